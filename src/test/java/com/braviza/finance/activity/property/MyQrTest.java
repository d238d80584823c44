/*
 * Robolectric tests of the screen that shows the logged-in user's wallet address as a QR code and
 * shares an image of it. The first test decodes the drawn code with the ZXing reader and follows
 * the share popup. The second caches a wallet reply with no wallets and expects a toast at once.
 * Native graphics mode lets the QR bitmap and the saved share image hold real pixels.
 */
package com.braviza.finance.activity.property;

import static com.braviza.finance.TestSupport.loggedIn;
import static com.braviza.finance.TestSupport.open;
import static com.braviza.finance.TestSupport.server;
import static com.braviza.finance.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.sak.WalletResp;
import com.braviza.finance.util.StorageUtil;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyQrTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server();
        loggedIn("13800000001", "pass1234");
    }

    /** The text of the QR code the screen drew, read on a white ground as a camera would. */
    private static String decode(ImageView view) throws Exception {
        // Assumes the image view holds a bitmap drawable; the cast fails otherwise.
        Bitmap bm = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        // Zero pixels, fully transparent, become opaque white, because the luminance source
        // ignores alpha and would read them as black, leaving no light ground around the code.
        for (int i = 0; i < px.length; i++) {
            px[i] = px[i] == 0 ? 0xffffffff : px[i];
        }
        RGBLuminanceSource source = new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px);
        // HybridBinarizer reduces the luminance to black and white, and decode throws when it
        // finds no QR code, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void showsTheWalletAddressAsAQrCodeAndSharesItsImage() throws Exception {
        MyQrActivity activity = open(MyQrActivity.class);
        TextView address = activity.findViewById(R.id.purse_address);
        // The address arrives from the server, so the test waits for the text before comparing it
        // with the decoded code.
        waitFor(() -> address.getText().length() > 0);
        assertTrue(address.getText().toString().startsWith("SAK"));
        assertEquals(address.getText().toString(), decode(activity.findViewById(R.id.qr_code)));
        assertNotNull(((ImageView) activity.findViewById(R.id.logo)).getDrawable());

        activity.findViewById(R.id.actionbar_right_btn).performClick();
        // Idling 100 ms lets the share image be saved and the popup show before either is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Bitmap saved = BitmapFactory.decodeFile(StorageUtil.getStoragePath(context) + "/share_image.jpg");
        // The saved image's width must match the share layout's width.
        assertEquals(activity.findViewById(R.id.share_layout).getWidth(), saved.getWidth());
        GridView grid = popup.getContentView().findViewById(R.id.share_gridView);
        // Clearing toasts makes the null check mean that the share item itself raised none.
        ShadowToast.reset();
        grid.performItemClick(null, 1, grid.getItemIdAtPosition(1)); // WeChat moments
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void aWalletReplyWithoutAddressToastsQrCodeEmpty() {
        // A reply with an empty wallet list is cached before the screen opens, and the toast is
        // asserted without waiting, so it comes from that cached reply.
        new Gson().fromJson("{\"state\":\"ok\",\"data\":{\"wallets\":[]}}", WalletResp.class).save(context);
        open(MyQrActivity.class);
        assertEquals(context.getString(R.string.qr_code_empty), ShadowToast.getTextOfLatestToast());
    }
}
