/*
 * Shows toasts and one shared loading dialog. showLoading reuses a single static dialog and posts
 * a 15-second dismiss task on a static Handler. dismissLoading closes the dialog, drops it and
 * cancels that task, so the next show creates a fresh dialog.
 */
package com.braviza.finance.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.braviza.finance.view.LoadingDialog;

public class LoadingHelper {

    /**
     * Created on the first showLoading and kept until dismissLoading, so while it exists a later
     * call's context and isCancelable have no effect.
     */
    static LoadingDialog dialog;

    private static Handler handler;
    private static Thread dismissTask;

    static {
        if (handler == null) {
            // new Handler() binds to the Looper of the thread that first loads this class, so that
            // thread must have one, normally the main thread.
            handler = new Handler();
        }
        dismissTask = new LoadingDismissTask();
    }

    /**
     * 消息超过10个字符时使用长时间显示
     * */
    public static void showToast(Context context, int res) {
        showToast(context, context.getString(res));
    }

    public static void showToast(Context context, String msg) {
        // Null or empty text shows nothing.
        if (msg == null || msg.equals("")) {
            return;
        }
        if (msg.length() > 10) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLoading(Context context) {
        showLoading(context, "", "", true);
    }

    public static void showLoading(Context context, String title, String msg, boolean isCancelable) {
        try {
            if (dialog == null) {
                dialog = LoadingDialog.create(context, isCancelable);
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.setTitle(title);
            dialog.setMessage(msg);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A watchdog dismisses the dialog after 15 s. It is posted again on every call, even when
        // showing failed, in place of an earlier post.
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, 15 * 1000);
    }

    public static void dismissLoading() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
                handler.removeCallbacks(dismissTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
