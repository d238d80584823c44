/*
 * Shows the user's invitation code as a row of boxed characters, plus how-to steps and tips. It
 * also builds a second copy of this content inside a share scroll view, which saveShareImage
 * renders to a JPEG file. onCreate binds the views before initData, because both fill methods
 * write into those fields. The code comes from a cached AccountResp loaded through
 * BaseResponse.load, and the tips and share tip come from the "invitation" intent extra. The
 * on-screen copy shows one step and the joined tips; the share copy shows three steps and the
 * invitation's share tip.
 */
package com.braviza.finance.activity.property;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.data.InvitationData;
import com.braviza.finance.data.InvitationTip;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.util.DensityUtils;
import com.braviza.finance.util.StorageUtil;
import com.braviza.finance.view.ActionBar;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.List;

public class MyInviteActivity extends BaseActivity {

    private ActionBar actionBar;
    private LinearLayout inviteLayout;
    private ScrollView scrollView;
    private TextView tipsView;
    private LinearLayout stepLayout;
    /**
     * Parcelable read from the intent; when it is null, both tips views keep their inflated text.
     */
    InvitationData invitation;
    private String bonus;

    /**
     * Views of the share copy, filled by fillShareContent and captured by saveShareImage.
     */
    private ScrollView shareScroll;
    private LinearLayout shareInviteLayout;
    private LinearLayout shareStepLayout;
    private TextView shareTipsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite);
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        //noinspection ConstantConditions
        actionBar = getView(R.id.action_bar);

        shareScroll = getView(R.id.share_scroll);
        shareInviteLayout = getView(R.id.share_invite_layout);
        shareStepLayout = getView(R.id.share_step_layout);
        shareTipsView = getView(R.id.share_tips);

        scrollView = getView(R.id.scroll);
        inviteLayout = getView(R.id.invite_layout);
        stepLayout = getView(R.id.step_layout);
        tipsView = getView(R.id.tips);
    }

    private void initData() {
        actionBar.setTitle(R.string.invite_friend);

        bonus = getIntent().getStringExtra("bonus");
        invitation = getIntent().getParcelableExtra("invitation");

        fillContent();
        fillShareContent();
    }

    private void initListeners() {
        actionBar.setLeftListener(new MyInviteBackListener(this));
        actionBar.setRightIcon(R.drawable.my_invite_share, new MyInviteShareListener(this));
    }

    private void fillContent() {
        AccountResp response = BaseResponse.load(this, AccountResp.class);
        // Without a cached, non-empty account, the code row keeps its inflated content.
        if (response != null && !response.isEmpty()) {
            renderCode(inviteLayout, response.getInvitationCode());
        }
        renderSteps(stepLayout, new int[]{R.string.invite_step_share});
        if (invitation != null) {
            List<InvitationTip> tips = invitation.getInvitationTips();
            // Each tip is followed by a newline, so tips "a" and "b" give "a\nb\n". A null tip
            // list gives an empty string.
            String tipsContent = "";
            if (tips != null) {
                for (InvitationTip tip : tips) {
                    tipsContent += (tip.content + "\n");
                }
            }
            setTextOrEmpty(tipsView, tipsContent);
        }
    }

    final void fillShareContent() {
        AccountResp response = BaseResponse.load(this, AccountResp.class);
        if (response != null && !response.isEmpty()) {
            renderCode(shareInviteLayout, response.getInvitationCode());
        }
        renderSteps(shareStepLayout, new int[]{R.string.invite_step_download, R.string.invite_step_reg_login, R.string.invite_step_fill_invite});
        if (invitation != null) {
            setTextOrEmpty(shareTipsView, invitation.invitation_tip_share);
        }
    }

    private void setTextOrEmpty(TextView textView, String text) {
        textView.setText(text);
    }

    /**
     * Clears the layout first, so a second call replaces the row instead of appending to it. Each
     * character gets its own white 30sp TextView with weight 1, so code "AB12" yields four boxes
     * that share the row width equally. An empty or null code leaves the layout empty.
     */
    private void renderCode(LinearLayout inviteLayout, String code) {
        inviteLayout.removeAllViews();
        if (!TextUtils.isEmpty(code)) {
            int count = code.length();
            for (int i = 0; i < count; i++) {
                char c = code.charAt(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Puts a 3dp margin on every side of each box, converted to pixels for this
                // screen.
                int value = DensityUtils.dpToPx(this, 3);
                params.setMargins(value, value, value, value);
                params.weight = 1;
                params.gravity = Gravity.CENTER;
                TextView numView = new TextView(this);
                numView.setGravity(Gravity.CENTER);
                numView.setText(c + "");
                numView.setTextColor(Color.WHITE);
                numView.setTextSize(30);
                numView.setBackgroundResource(R.drawable.my_invite_num_bg);
                inviteLayout.addView(numView, params);
            }
        }
    }

    /**
     * Clears the layout, then adds one full-width TextView per string resource, each with a 1dp
     * gap above it and 20dp horizontal, 5dp vertical padding.
     */
    private void renderSteps(LinearLayout stepLayout, int[] steps) {
        stepLayout.removeAllViews();
        int stepCount = steps.length;
        for (int i = 0; i < stepCount; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            params.topMargin = DensityUtils.dpToPx(this, 1);
            TextView stepView = new TextView(this);
            int paddingX = DensityUtils.dpToPx(this, 20);
            int paddingY = DensityUtils.dpToPx(this, 5);
            stepView.setPadding(paddingX, paddingY, paddingX, paddingY);
            // A single step is centered. With two or more, every step is left-aligned so the lines
            // start at the same edge.
            if (steps.length > 1) {
                stepView.setGravity(Gravity.LEFT);
            } else {
                stepView.setGravity(Gravity.CENTER);
            }
            stepView.setText(steps[i]);
            stepView.setTextColor(getResources().getColor(R.color.common_text_color));
            stepView.setTextSize(16);
            stepView.setBackgroundColor(getResources().getColor(R.color.invite_yellow));
            stepLayout.addView(stepView, params);
        }
    }

    /**
     * Renders the share scroll view to a JPEG at quality 80 and writes it into app storage. It
     * returns the path, or "" when there is no cached bitmap or the write fails.
     */
    final String saveShareImage() {
        String path = "";
        // The cache has to be enabled and built before getDrawingCache returns a bitmap of the
        // scroll view.
        shareScroll.setDrawingCacheEnabled(true);
        shareScroll.buildDrawingCache();
        Bitmap bm = shareScroll.getDrawingCache();

        if (bm != null && !bm.isRecycled()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            // The cache bitmap is recycled after compressing, so the drawing cache is dropped and
            // the next share builds it again.
            bm.recycle();
            shareScroll.destroyDrawingCache();
            try {
                // The file name is fixed, so each save overwrites the previous image.
                path = StorageUtil.getStoragePath(this) + "/share_image.jpg";
                FileOutputStream fos = new FileOutputStream(path);
                try {
                    fos.write(baos.toByteArray());
                } finally {
                    // Closed in finally so the stream is released even if write throws; that
                    // exception is then caught below and the path is reset.
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                path = "";
            }
        }
        return path;
    }
}
