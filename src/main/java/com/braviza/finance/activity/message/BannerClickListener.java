/*
 * Opens a clicked banner's link in WebShowActivity, reading the Banner from the view tag that
 * createBannerView set. A view with no tag, or a banner with an empty link, does nothing.
 */
package com.braviza.finance.activity.message;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.braviza.finance.activity.WebShowActivity;
import com.braviza.finance.data.Banner;

class BannerClickListener implements View.OnClickListener {
    final MessageActivity activity;

    BannerClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Banner banner = (Banner) v.getTag();
        if (banner != null) {
            if (!TextUtils.isEmpty(banner.link_url)) {
                Intent intent = new Intent(activity, WebShowActivity.class);
                intent.putExtra("title", banner.title);
                intent.putExtra("leftClose", true);
                if (!banner.link_url.contains("http://")
                        && !banner.link_url.contains("https://")) {
                    banner.link_url = "http://" + banner.link_url;
                }
                intent.putExtra("url", banner.link_url);
                activity.startActivity(intent);
            }
        }
    }
}
