/*
 * Base screen that, on create, colours the status bar with the action-bar colour, registers itself
 * with ActivityCollector and sets up Umeng analytics. It then reports each resume and pause as a
 * page start and end named after the concrete subclass. onDestroy undoes the registration, so the
 * collector holds the activity only between onCreate and onDestroy. Small helpers cast found views
 * to the caller's type and hide the soft keyboard.
 */
package com.braviza.finance.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.braviza.finance.R;
import com.braviza.finance.manager.ActivityCollector;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {

    /**
     * Read only inside onCreate, so a subclass must call setStatusBarTint(false) before
     * super.onCreate for it to have any effect.
     */
    private boolean statusBarTint = true;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (statusBarTint) {
            // API 21 and up colour the bar natively. API 19–20 make it translucent and let
            // SystemBarTintManager draw a tinted view behind it. Older versions keep the default
            // bar.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // 取消半透明状态栏
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // 由窗口绘制系统栏背景
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.common_actionbar_bg));
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setTintResource(R.color.common_actionbar_bg);
            }
        }
        ActivityCollector.getInstance().addActivity(this);

        // 友盟 移动统计分析          
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // flags |= bits sets only the translucent-status bit, and &= ~bits clears just that bit,
        // leaving the other window flags as they were.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    protected void setStatusBarTint(boolean tint) {
        statusBarTint = tint;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned, and an unknown id gives null.
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewIn(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    @Override
    protected void onResume() {
        // The simple class name is the page name, so each subclass is reported separately, and
        // onPause ends the same name.
        super.onResume();
        // 友盟统计SDK 界面开始    
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this); // 基础指标埋点
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计SDK 界面结束                
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this); // 基础指标埋点     
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy, the mirror of the addActivity call in onCreate.
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view getCurrentFocus returns null, and the resulting exception lands
            // in the catch, so the call does nothing.
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
