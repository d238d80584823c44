/*
 * Loan application screen. It shows the amount, the user's head photo, the ID card front and back
 * and a general photo, and lets the user pick new pictures and submit when the application is
 * editable. Amount, photo URLs, status and message come from Intent extras, and the status decides
 * both editable and whether a message dialog opens. Each photo is shown from a local file when
 * TradeApi already has one; otherwise it is downloaded through LoanImageShowCallback. Results from
 * picking photos are handed to the PhotoPopupWindow.
 */
package com.braviza.finance.activity.property;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.api.AccountApi;
import com.braviza.finance.api.TradeApi;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.view.ActionBar;
import com.braviza.finance.view.PhotoPopupWindow;

import java.io.File;

public class LoanActivity extends BaseActivity {

    private ActionBar actionBar;
    private TextView descView;
    private EditText moneyInput;
    private RelativeLayout headLayout;
    private TextView headTitle;
    ImageView headImage;
    private FrameLayout idFrontLayout;
    ImageView idFrontImage;
    TextView idFrontHint;
    private FrameLayout idBackLayout;
    ImageView idBackImage;
    TextView idBackHint;
    private FrameLayout photoLayout;
    ImageView photoImage;
    TextView photoHint;
    private TextView submitView;

    PhotoPopupWindow photoPicker;
    /**
     * Loan amount from the "money" extra; it is 0 when the extra is absent.
     */
    private float money;
    String headUrl;
    String idCardCoverUrl;
    String idCardBackUrl;
    String generalPhotoUrl;
    /**
     * Set to true only for status none or reject. For status new or approved, or any other or
     * missing status, it keeps its default false.
     */
    boolean editable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow);
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        actionBar = (ActionBar) getView(R.id.action_bar);
        descView = (TextView) getView(R.id.desc);
        moneyInput = (EditText) getView(R.id.money);
        headLayout = (RelativeLayout) getView(R.id.head_layout);
        headTitle = (TextView) getView(R.id.head_title);
        headImage = (ImageView) getView(R.id.head);
        idFrontLayout = (FrameLayout) getView(R.id.add_id_front_layout);
        idFrontImage = (ImageView) getView(R.id.id_front_image);
        idFrontHint = (TextView) getView(R.id.add_front_hint);
        idBackLayout = (FrameLayout) getView(R.id.add_id_back_layout);
        idBackImage = (ImageView) getView(R.id.id_back_image);
        idBackHint = (TextView) getView(R.id.add_back_hint);
        photoLayout = (FrameLayout) getView(R.id.add_photo_layout);
        photoImage = (ImageView) getView(R.id.photo_image);
        photoHint = (TextView) getView(R.id.photo_hint);
        submitView = (TextView) getView(R.id.submit);
    }

    private void initData() {
        actionBar.setTitle(R.string.property_my_borrow);
        // The picker is created here, before bindListeners runs, so its listener is in place
        // before any photo slot can be clicked.
        photoPicker = new PhotoPopupWindow(this, new LoanPhotoSelectListener(this));
        money = getIntent().getFloatExtra("money", 0);
        idCardCoverUrl = getIntent().getStringExtra("idCardCover");
        idCardBackUrl = getIntent().getStringExtra("idCardBack");
        generalPhotoUrl = getIntent().getStringExtra("generalPhoto");

        String status = getIntent().getStringExtra("status");
        String msg = getIntent().getStringExtra("msg");
        // A missing status is null and matches none of these literals, so editable stays false and
        // no dialog opens.
        if (TextUtils.equals(status, "none")) {
            // can edit, submit the data.
            editable = true;
        } else if (TextUtils.equals(status, "new")) {
            // can not edit here.
            editable = false;
            // Every listed status except none shows the server message in a dialog.
            TradeApi.showMessageDialog(this, msg);
        } else if (TextUtils.equals(status, "reject")) {
            editable = true;
            TradeApi.showMessageDialog(this, msg);
        } else if (TextUtils.equals(status, "approved")) {
            editable = false;
            TradeApi.showMessageDialog(this, msg);
        }
        descView.setText(String.format(getString(R.string.my_borrow_desc), money));
        // The input gets the float's default text with CNY added, so an amount of 500 shows as
        // "500.0CNY".
        moneyInput.setText(money + "CNY");
        AccountResp resp = BaseResponse.load(this, AccountResp.class);
        // The head photo is loaded only from stored account data. With none stored, headUrl stays
        // null and headTitle keeps its layout text.
        if (resp != null && !resp.isEmpty()) {
            headUrl = resp.getHeader();
            AccountApi.loadImage(this, headImage, resp.getHeader());
            if (TextUtils.isEmpty(headUrl)) {
                headTitle.setText(R.string.my_borrow_upload_head);
            } else {
                headTitle.setText(R.string.my_borrow_upload_head2);
            }
        }
        loadImage(idCardCoverUrl, idFrontImage, idFrontHint);
        loadImage(idCardBackUrl, idBackImage, idBackHint);
        loadImage(generalPhotoUrl, photoImage, photoHint);
        // change submit.
        if (editable) {
            submitView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the submit button but keeps its space in the layout, unlike GONE.
            submitView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * If TradeApi gives no local path for the URL, that photo slot is neither shown nor
     * downloaded.
     */
    private void loadImage(String url, ImageView imageView, TextView hintView) {
        String file = TradeApi.getFilePath(this, url);
        if (!TextUtils.isEmpty(file)) {
            File cachedFile = new File(file);
            // An existing regular file is shown at once. Otherwise the file is downloaded, and
            // LoanImageShowCallback receives the same URL, view and hint.
            if (cachedFile.exists() && cachedFile.isFile()) {
                // show cache.
                showCachedImage(url, imageView, hintView);
            } else {
                // download.
                TradeApi.downloadFile(this, url, new LoanImageShowCallback(this, url, imageView, hintView));
            }
        }
    }

    /**
     * The path is worked out again from the URL, so callers pass only the URL. runOnUiThread makes
     * the view work run on the UI thread whichever thread calls this method.
     */
    final void showCachedImage(String url, ImageView imageView, TextView hintView) {
        String file = TradeApi.getFilePath(this, url);
        if (!TextUtils.isEmpty(file)) {
            runOnUiThread(new LoanImageShowRunnable(this, hintView, file, imageView));
        }
    }

    private void bindListeners() {
        actionBar.setLeftListener(new LoanBackListener(this));
        headLayout.setOnClickListener(new LoanPickHeadListener(this));
        idFrontLayout.setOnClickListener(new LoanPickFrontListener(this));
        idBackLayout.setOnClickListener(new LoanPickBackListener(this));
        photoLayout.setOnClickListener(new LoanPickHandheldListener(this));
        submitView.setOnClickListener(new LoanSubmitClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to photoPicker with its raw request code and data, whatever
        // the request code is.
        super.onActivityResult(requestCode, resultCode, data);
        photoPicker.onActivityResult(requestCode, resultCode, data);
    }
}
