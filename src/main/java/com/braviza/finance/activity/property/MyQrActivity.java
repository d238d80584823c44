/*
 * Shows the user's wallet address as text and as a QR code, with the account's header image in the
 * logo view. loadWallet first renders any cached WalletResp, then asks SakApi for a fresh one with
 * a callback holding this activity. showWallet needs both a wallet response and a non-empty cached
 * account. It draws the first wallet address through createQrBitmap, or shows a toast when that
 * address is empty. saveShareImage captures the share layout as a JPEG.
 */
package com.braviza.finance.activity.property;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.braviza.finance.R;
import com.braviza.finance.api.AccountApi;
import com.braviza.finance.api.SakApi;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.data.response.sak.WalletResp;
import com.braviza.finance.util.DensityUtils;
import com.braviza.finance.util.LoadingHelper;
import com.braviza.finance.util.StorageUtil;
import com.braviza.finance.view.ActionBar;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.Hashtable;

public class MyQrActivity extends BaseActivity {

    private ActionBar actionBar;
    private LinearLayout shareLayout;
    private FrameLayout qrLayout;
    private ImageView logoView;
    private ImageView qrCodeView;
    private TextView purseAddressView;
    /**
     * Set by showWallet on every call that finds a cached account, even when the address is empty.
     */
    String purseAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_code);

        initViews();
        initLayout();
        initListeners();
    }

    private void initViews() {
        //noinspection ConstantConditions
        actionBar = getView(R.id.action_bar);
        //noinspection ConstantConditions
        shareLayout = getView(R.id.share_layout);
        //noinspection ConstantConditions
        qrLayout = getView(R.id.qr_layout);
        //noinspection ConstantConditions
        qrCodeView = getView(R.id.qr_code);
        //noinspection ConstantConditions
        logoView = getView(R.id.logo);
        //noinspection ConstantConditions
        purseAddressView = getView(R.id.purse_address);
    }

    private void initLayout() {
        actionBar.setTitle(R.string.property_my_qr_code);

        // The QR frame is square: screen width minus 30dp on each side. If 30dp is 90px on a
        // 1080px-wide screen, the frame is 900×900.
        int sideSpace = DensityUtils.dpToPx(this, 30);
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) qrLayout.getLayoutParams();
        layoutParams.width = DensityUtils.getScreenWidth(this) - 2 * sideSpace;
        layoutParams.height = layoutParams.width;
        layoutParams.leftMargin = sideSpace;
        layoutParams.topMargin = sideSpace;
        layoutParams.bottomMargin = sideSpace;
        qrLayout.setLayoutParams(layoutParams);

        // Runs after the frame is sized, so the cached wallet is drawn into the final layout.
        loadWallet();
    }

    private void initListeners() {
        actionBar.setLeftListener(new MyQrBackListener(this));
        actionBar.setRightIcon(R.drawable.my_invite_share, new MyQrShareListener(this));
    }

    private void loadWallet() {
        WalletResp response = BaseResponse.load(this, WalletResp.class);
        if (response != null) {
            showWallet(response);
        }
        SakApi.getWallet(this, new MyQrWalletCallback(this));
    }

    void showWallet(WalletResp response) {
        if (response != null) {
            AccountResp account = BaseResponse.load(this, AccountResp.class);
            if (account != null && !account.isEmpty()) {
                // The assignment inside the condition stores the address before it is tested, so
                // purseAddress holds the value even when it is empty.
                if (!TextUtils.isEmpty(purseAddress = response.getFirstWallet())) {
                    purseAddressView.setText(purseAddress);

                    // Requested bitmap side in pixels, independent of the frame size computed in
                    // initLayout.
                    int qr_width = 500;
                    Bitmap bitmap = createQrBitmap(purseAddress, qr_width);
                    qrCodeView.setImageBitmap(bitmap);

                    AccountApi.loadImage(this, logoView, account.getHeader());
                } else {
                    LoadingHelper.showToast(this, R.string.qr_code_empty);
                }
            }
        }
    }

    /**
     * Encodes content as a QR matrix of the requested square size and paints it into an ARGB
     * bitmap. Returns null if encoding throws WriterException.
     */
    public Bitmap createQrBitmap(String content, int qr_width) {
        Bitmap qrBitmap = null;
        try {
            Hashtable<EncodeHintType, Object> hintTypeStringHashtable;
            hintTypeStringHashtable = new Hashtable<>();
            hintTypeStringHashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // UTF-8 keeps non-ASCII content intact, and level H is the highest QR error
            // correction, recovering about 30% damage.
            hintTypeStringHashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix bitMatrix = new MultiFormatWriter().encode
                    (content, BarcodeFormat.QR_CODE, qr_width, qr_width, hintTypeStringHashtable);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set modules become opaque black; all others stay 0, which is fully
                        // transparent. The index is row-major, so with width 500, (x=3, y=2) is
                        // 1003.
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }
            qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return qrBitmap;
    }

    /**
     * Captures the share layout as a JPEG at quality 80, writes it to share_image.jpg in app
     * storage and returns the path. Returns "" when no bitmap is cached or the write throws.
     */
    final String saveShareImage() {
        String path = "";
        shareLayout.setDrawingCacheEnabled(true);
        // Enabling and building the cache is needed before getDrawingCache yields a bitmap.
        shareLayout.buildDrawingCache();
        Bitmap bm = shareLayout.getDrawingCache();

        if (bm != null && !bm.isRecycled()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            try {
                path = StorageUtil.getStoragePath(this) + "/share_image.jpg";
                FileOutputStream fos = new FileOutputStream(path);
                try {
                    fos.write(baos.toByteArray());
                } finally {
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
