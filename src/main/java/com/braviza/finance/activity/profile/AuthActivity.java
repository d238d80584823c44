/*
 * Collects a name, a credential number, an image verification code and a deal password, then sends
 * them to CardPayApi.createUserAccount through AuthSubmitListener. onCreate inflates the layout,
 * binds the views, sets the title and fetches the first verification image, then wires the back,
 * image-tap and submit listeners. The listener classes in this package read the package-private
 * fields directly, so initViews must bind those fields before any listener can fire.
 */
package com.braviza.finance.activity.profile;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.api.CardPayApi;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.view.ActionBar;

public class AuthActivity extends BaseActivity {
    private ActionBar actionBar;
    EditText realName;
    EditText credNumber;
    EditText verifyCode;
    ImageView verifyCodeImage;
    EditText dealPassword;
    private TextView submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        initViews();
        setupActionBar();
        bindListeners();
    }

    private void initViews() {
        actionBar = (ActionBar) getView(R.id.action_bar);
        realName = (EditText) getView(R.id.real_name);
        credNumber = (EditText) getView(R.id.cred_number);
        verifyCode = (EditText) getView(R.id.very_code);
        verifyCodeImage = (ImageView) getView(R.id.very_code_image);
        dealPassword = (EditText) getView(R.id.deal_password);
        submitButton = (TextView) getView(R.id.submit);
    }

    private void setupActionBar() {
        // Marks the result as cancelled up front, so ProfileActivity skips its request-300 branch
        // if the screen is left before a later setResult replaces this value.
        setResult(RESULT_CANCELED);
        actionBar.setTitle(R.string.auth);
        // Loads the first verification image as the screen opens; tapping the image calls
        // requestVerifyCode again through VerifyCodeClickListener.
        requestVerifyCode();
    }

    private void bindListeners() {
        actionBar.setLeftListener(new AuthBackClickListener(this));
        verifyCodeImage.setOnClickListener(new VerifyCodeClickListener(this));
        submitButton.setOnClickListener(new AuthSubmitListener(this));
    }

    final void requestVerifyCode() {
        // Each call asks CardPayApi for a new code image with the fixed "auth" argument and hands
        // the response to a new VerifyCodeImageCallback.
        CardPayApi.requestVerifyCode(this, "auth", new VerifyCodeImageCallback(this));
    }

    void showImage(String imagePath, ImageView image) {
        // Posts the image update to the UI thread so callbacks running on another thread can call
        // this; on the UI thread Android runs the task at once.
        runOnUiThread(new ImageRefreshTask(this, imagePath, image));
    }
}
