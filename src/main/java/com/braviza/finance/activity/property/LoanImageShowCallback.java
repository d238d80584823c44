/*
 * Holds a local image path together with the image view and text view it belongs to. On a
 * successful response, it asks LoanActivity to show that cached image in those views.
 */
package com.braviza.finance.activity.property;

import android.widget.ImageView;
import android.widget.TextView;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.ResponseCallback;

class LoanImageShowCallback extends ResponseCallback {

    final LoanActivity activity;

    final String path;

    final ImageView imageView;

    final TextView textView;

    LoanImageShowCallback(LoanActivity activity, String path, ImageView imageView, TextView textView) {
        // The explicit super() call is the same as the implicit no-argument base constructor.
        super();
        this.activity = activity;
        this.path = path;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // The path and views captured at construction are passed on as they are.
        activity.showCachedImage(path, imageView, textView);
    }

}
