/*
 * A custom title bar that inflates view_action_bar and controls its left button, title and right
 * button. Each setter null-checks the view it touches, makes it visible where needed, and sets
 * text, icons, listeners, sizes or visibility. The right button can also run a refresh animation.
 */
package com.braviza.finance.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.util.DensityUtils;

public class ActionBar extends RelativeLayout {

    /**
     * Kept to resolve string resources in the text setters.
     */
    private Context context;
    private Button leftButton;
    private TextView titleView;
    private Button rightButton;
    private RelativeLayout rootLayout;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_action_bar, this);
        rootLayout = (RelativeLayout) findViewById(R.id.layout);
        leftButton = (Button) findViewById(R.id.actionbar_left_btn);
        titleView = (TextView) findViewById(R.id.actionbar_title);
        // Each lookup returns null when the inflated layout lacks that id, which is why every
        // setter null-checks.
        rightButton = (Button) findViewById(R.id.actionbar_right_btn);
    }

    /**
     * Shows the left button with text and a red point drawn on its right side.
     */
    public void setLeftTextWithRedPoint(int messageRes, final OnClickListener listener) {
        if (leftButton != null) {
            leftButton.setVisibility(View.VISIBLE);
            Drawable redPoint = getResources().getDrawable(R.drawable.red_point);
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // own minimum width and height.
            redPoint.setBounds(0, 0, redPoint.getMinimumWidth(), redPoint.getMinimumHeight());
            leftButton.setCompoundDrawables(null, null, redPoint, null);
            // A negative padding of 10 px pulls the red point toward the text.
            leftButton.setCompoundDrawablePadding(-10);
            String message = context.getString(messageRes);
            leftButton.setText(message);

            LayoutParams params = (LayoutParams) leftButton.getLayoutParams();
            // The button grows to fit text plus badge.
            params.width = LayoutParams.WRAP_CONTENT;
            // The width stays WRAP_CONTENT afterwards, because setLeftText does not reset layout
            // params.
            leftButton.setLayoutParams(params);

            leftButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            leftButton.setOnClickListener(listener);
        }
    }

    /**
     * Resolves the resource through the stored context and delegates to setLeftText, so the red
     * point is removed there too.
     */
    public void setLeftTextRes(int messageRes, final OnClickListener listener) {
        String message = context.getString(messageRes);
        setLeftText(message, listener);
    }

    /**
     * Clears any compound drawable, so a red point set earlier disappears; the background becomes
     * transparent.
     */
    public void setLeftText(String message, final OnClickListener listener) {
        if (leftButton != null) {
            leftButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            leftButton.setText(message);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setCompoundDrawables(null, null, null, null);
            leftButton.setOnClickListener(listener);
        }
    }

    public void setLeftTextColor(int color) {
        if (leftButton != null) {
            leftButton.setTextColor(color);
        }
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setLeftVisible(int visible) {
        if (leftButton != null) {
            leftButton.setVisibility(visible);
        }
    }

    /**
     * Also makes the button visible, keeping its current text.
     */
    public void setLeftListener(OnClickListener listener) {
        if (leftButton != null) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(listener);
        }
    }

    /**
     * Exposed for changes the setters don't cover; may be null if the layout lacks the id.
     */
    public Button getLeftButton(){
        return leftButton;
    }

    public Button getRightButton(){
        return rightButton;
    }

    public void setRightTextColor(int color) {
        if (rightButton != null) {
            rightButton.setTextColor(color);
        }
    }

    /**
     * Also shows the button, leaving its text and icon as they are.
     */
    public void setRightListener(OnClickListener listener) {
        if (rightButton != null) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(listener);
        }
    }

    /**
     * Replaces any text with an icon on the button's right side, sized like the red point, on a
     * transparent background.
     */
    public void setRightIcon(int iconRes, final OnClickListener listener) {
        if (rightButton != null) {
            Drawable icon = getResources().getDrawable(iconRes);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            rightButton.setCompoundDrawables(null, null, icon, null);
            rightButton.setText("");
            rightButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(listener);
        }
    }

    /**
     * Leaves any compound drawable from setRightIcon in place, so text and icon can show together.
     */
    public void setRightText(String message, final OnClickListener listener) {
        if (rightButton != null) {
            rightButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            rightButton.setText(message);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(listener);
        }
    }

    /**
     * Resolves the resource through the stored context and delegates to setRightText.
     */
    public void setRightTextRes(int messageRes, final OnClickListener listener) {
        String message = context.getString(messageRes);
        setRightText(message, listener);
    }

    public void setTitle(int titleRes) {
        if (titleView != null) {
            titleView.setText(titleRes);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Shows the title with an icon to its right, 5 dp apart, and makes the whole title clickable.
     */
    public void setTitleWithIcon(int iconRes, String title, final OnClickListener listener) {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            Drawable icon = getResources().getDrawable(iconRes);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, icon, null);
            titleView.setCompoundDrawablePadding(DensityUtils.dpToPx(getContext(), 5));
            titleView.setText(title);
            titleView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            titleView.setOnClickListener(listener);
        }
    }

    public void setTitleListener(OnClickListener listener){
        if (titleView != null) {
            titleView.setOnClickListener(listener);
        }
    }

    /**
     * Colors only the inner rootLayout, so setBackgroundColor on this bar tints the inflated
     * layout, not the bar itself.
     */
    @Override
    public void setBackgroundColor(int color){
        rootLayout.setBackgroundColor(color);
    }

    public void setRightVisible(int visible){
        if (rightButton != null) {
            rightButton.setVisibility(visible);
        }
    }

    /**
     * Plays the deal_refresh animation on the right button at a constant rate through
     * LinearInterpolator, until stopRightRefresh clears it.
     */
    public void startRightRefresh() {
        if (rightButton != null) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.deal_refresh);
            anim.setInterpolator(new LinearInterpolator());
            rightButton.startAnimation(anim);
        }
    }

    public void stopRightRefresh() {
        if (rightButton != null) {
            rightButton.clearAnimation();
        }
    }

    /**
     * setTextSize(int) takes scaled pixels, so the value is in sp.
     */
    public void setLeftTextSize(int sp) {
        if (leftButton != null) {
            leftButton.setTextSize(sp);
        }
    }

    /**
     * As with setLeftTextSize, the value is in sp.
     */
    public void setTitleTextSize(int sp) {
        if (titleView != null) {
            titleView.setTextSize(sp);
        }
    }

    public void setRightTextSize(int sp) {
        if (rightButton != null) {
            rightButton.setTextSize(sp);
        }
    }

}
