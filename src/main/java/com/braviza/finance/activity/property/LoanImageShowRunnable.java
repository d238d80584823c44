/*
 * Displays a local image file in the given ImageView with the shared fade options, and hides the
 * paired text view. Because it is a Runnable, it can be posted to a handler or view to run later.
 */
package com.braviza.finance.activity.property;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braviza.finance.util.ImageLoaderHelper;

class LoanImageShowRunnable implements Runnable {

    final LoanActivity activity;

    final TextView textView;

    final String path;

    final ImageView imageView;

    LoanImageShowRunnable(LoanActivity activity, TextView textView, String path, ImageView imageView) {
        this.activity = activity;
        this.textView = textView;
        this.path = path;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // INVISIBLE rather than GONE keeps the text view's space in the layout, so the surrounding
        // views do not shift when it hides.
        textView.setVisibility(View.INVISIBLE);
        DisplayImageOptions displayImageOptions = ImageLoaderHelper.buildFadeOptions();
        ImageLoader.getInstance().displayImage("file://" + path, imageView, displayImageOptions);
    }

}
