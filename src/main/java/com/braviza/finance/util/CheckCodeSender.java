package com.braviza.finance.util;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.braviza.finance.R;

/**
 * The "get code" button: a click asks the listener to send a code; once the code is sent, start
 * disables the button and counts the seconds down on it until another code may be asked for.
 */
public class CheckCodeSender implements View.OnClickListener, Runnable {
    private final Activity activity;
    private final TextView button;
    /**
     * Bound to the looper of the thread that constructs this, so construct it on the main thread.
     */
    private final Handler handler = new Handler();
    private CodeSendListener listener;
    private CharSequence idleText;
    private int secondsLeft;

    /**
     * The tag names the flow the code is for (register, reset, bind, recharge).
     */
    public CheckCodeSender(Activity activity, String tag, TextView button) {
        this.activity = activity;
        this.button = button;
        button.setOnClickListener(this);
    }

    public void setCodeSendListener(CodeSendListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener must be set before the first click; it is called without a null check.
        listener.onSendCode();
    }

    /**
     * Disables the button for 60 seconds; the button shows the seconds left. The countdown ends
     * early once the activity is finishing.
     */
    public void start() {
        // Stops first so a second start neither doubles the posted ticks nor saves the countdown
        // text as the idle text.
        stop();
        idleText = button.getText();
        secondsLeft = 60;
        button.setEnabled(false);
        run();
    }

    @Override
    public void run() {
        if (secondsLeft > 0 && !activity.isFinishing()) {
            // The value shows before it drops: 60, 59 and so on down to 1, and the button comes
            // back one second after 1 is shown.
            button.setText(activity.getString(R.string.check_code_countdown, secondsLeft--));
            handler.postDelayed(this, 1000);
        } else {
            // A finishing activity ends the ticks here instead of posting another.
            stop();
        }
    }

    /**
     * Ends the countdown and gives the button back its text and its click.
     */
    public void stop() {
        handler.removeCallbacks(this);
        // idleText is null when no countdown ran, so the text is left alone while the button is
        // still enabled.
        if (idleText != null) {
            button.setText(idleText);
            idleText = null;
        }
        button.setEnabled(true);
    }

    /**
     * Told when the user asks for a code while the button is idle.
     */
    public interface CodeSendListener {
        void onSendCode();
    }
}
