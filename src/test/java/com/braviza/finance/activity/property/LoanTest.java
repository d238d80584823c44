/*
 * Robolectric tests of the loan flow reached from the assets tab, run against a stub server whose
 * loan status each test sets. Tapping borrow asks the server for the status and then starts the
 * loan form, starts the loan-investment screen or shows a confirm dialog; the borrow helper
 * captures whichever screen was started. Photo tests write JPEGs to the cache directory and feed
 * them to the form as a picker result. Native graphics mode lets those bitmaps be really encoded,
 * decoded and measured.
 */
package com.braviza.finance.activity.property;

import static com.braviza.finance.TestSupport.nextStarted;
import static com.braviza.finance.TestSupport.open;
import static com.braviza.finance.TestSupport.server;
import static com.braviza.finance.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.api.TradeApi;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.account.AccountResp;
import com.braviza.finance.data.response.tx.UploadFileResp;
import com.braviza.finance.fragment.PropertyTest;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.util.StorageUtil;
import com.braviza.finance.view.ConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoanTest {

    /**
     * The mobile number of the user PropertyTest sets up; loan statuses are set per number.
     */
    private static final String M = PropertyTest.MOBILE;
    /**
     * A static field because the wait lambdas assign to it, which they cannot do with a local
     * variable.
     */
    private static Intent started;
    private final PropertyTest tab = new PropertyTest();

    @Before
    public void setUp() {
        server();
        PropertyTest.user(true, true);
        tab.showTab();
    }

    @Test
    public void borrowOpensTheScreenOfTheLoanStatus() {
        Intent form = borrow();
        assertEquals(LoanActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("none", form.getStringExtra("status"));

        StubServer.setLoanStatus(M, "reject", "The ID card photo is blurred");
        LoanActivity rejected = open(borrow());
        // A rejection opens the form, shows the reason in a confirm dialog and offers the submit
        // button again.
        assertEquals("The ID card photo is blurred", dialogMessage());
        assertTrue(rejected.findViewById(R.id.submit).isShown());

        StubServer.setLoanStatus(M, "new", "");
        tab.click(R.id.borrow);
        // While the request is under review no screen starts; the tab shows a dialog instead, so
        // nextStarted stays null.
        waitFor(() -> "Your loan request is being reviewed".equals(dialogMessage()));
        assertEquals(null, nextStarted());

        StubServer.setLoanStatus(M, "approved", "");
        assertEquals(LoanInvestActivity.class.getName(), borrow().getComponent().getClassName());
    }

    @Test
    public void formShowsTheAmountAndEachPhotoFromTheCacheOrTheServerAndBackCloses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The front photo goes to the server, while the back photo is placed straight into the
        // local file store under "cached.jpg", so the form has to fetch one and read the other
        // from disk.
        String uploaded = upload(picture("front.jpg", 300));
        assertTrue(picture("back.jpg", 300).renameTo(new File(TradeApi.getFilePath(context, "cached.jpg"))));
        final boolean[] sent = {false};
        // The loan request names the two photos and leaves the third empty, which is why the third
        // hint still shows below.
        TradeApi.requestLoan(context, uploaded, "cached.jpg", "", new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse rsp) {
                sent[0] = true;
            }
        });
        waitFor(() -> sent[0]);
        StubServer.setLoanStatus(M, "reject", "The photo holding the ID card is missing");

        LoanActivity a = open(borrow());
        waitFor(() -> a.idFrontImage.getDrawable() != null && a.idBackImage.getDrawable() != null);
        // Fetching the uploaded photo also stores it at its local path.
        assertTrue(new File(TradeApi.getFilePath(context, uploaded)).isFile());
        assertEquals("You may borrow up to 1500.00 CNY", a.<TextView>findViewById(R.id.desc).getText().toString());
        // The limit appears in two formats: with two decimals in the description and with one in
        // the amount field.
        assertEquals("1500.0CNY", a.<TextView>findViewById(R.id.money).getText().toString());
        assertFalse(a.idFrontHint.isShown() || a.idBackHint.isShown());
        assertTrue(a.photoHint.isShown());

        a.findViewById(R.id.actionbar_left_btn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pickedPhotosAreShrunkUploadedAndShown() throws Exception {
        LoanActivity a = open(borrow());
        // The head frame uploads a profile picture, whose success is seen at the end through the
        // cached account's header.
        pick(a, R.id.head_layout, picture("head.jpg", 200));
        // A 2000-pixel-wide source gives a 2000 by 1333 image, wider than the 1280 pixels checked
        // below.
        pick(a, R.id.add_id_front_layout, picture("front.jpg", 2000));
        waitFor(() -> a.idFrontImage.getDrawable() != null);
        assertTrue(a.idCardCoverUrl.startsWith("f"));
        assertFalse(a.idFrontHint.isShown());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(StorageUtil.getDirPath(a) + "/small.jpg", bounds);
        assertTrue(bounds.outWidth > 0 && bounds.outWidth <= 1280);
        // The header is set asynchronously, so the test waits for it on the cached account.
        waitFor(() -> BaseResponse.load(a, AccountResp.class).getHeader() != null);
        assertTrue(BaseResponse.load(a, AccountResp.class).getHeader().contains("/account/header/"));
    }

    @Test
    public void submitWithTheThreePhotosSendsTheRequestThatTheReviewApproves() throws Exception {
        LoanActivity a = open(borrow());
        pick(a, R.id.add_id_front_layout, picture("front.jpg", 300));
        pick(a, R.id.add_id_back_layout, picture("back.jpg", 300));
        pick(a, R.id.add_photo_layout, picture("photo.jpg", 300));
        // Waiting until all three hints are hidden lets all three photos settle before submit.
        waitFor(() -> !a.idFrontHint.isShown() && !a.idBackHint.isShown() && !a.photoHint.isShown());
        a.findViewById(R.id.submit).performClick();
        waitFor(a::isFinishing);
        assertEquals("Your loan request has been sent", ShadowToast.getTextOfLatestToast());

        tab.click(R.id.borrow);
        waitFor(() -> "Your loan request is being reviewed".equals(dialogMessage()));
        // The next borrow tap meets the review dialog, and the borrow after that starts the
        // investment screen, so by then the request stands approved.
        assertEquals(LoanInvestActivity.class.getName(), borrow().getComponent().getClassName());
    }

    @Test
    public void investShowsTheLoanAndBuysOrSellsByTheFirstAction() {
        StubServer.setLoanStatus(M, "approved", "");
        LoanInvestActivity a = invest();
        assertEquals("1500.00 0.0000 0.00", a.rmbView.getText() + " " + a.sakView.getText() + " " + a.profitView.getText());
        // The action button offers a buy while the loan holds nothing and a sale after the buy.
        // Repayment is shown in the buy state and hidden in the sell state.
        assertEquals("Buy SAK with the loan", a.buySellView.getText().toString());
        assertTrue(a.repaymentView.isShown());
        a.buySellView.performClick();
        waitFor(a::isFinishing);
        assertEquals("The loan now holds 230.7692 SAK", ShadowToast.getTextOfLatestToast());

        LoanInvestActivity b = invest();
        assertEquals("Sell the loan's SAK", b.buySellView.getText().toString());
        assertFalse(b.repaymentView.isShown());
        b.buySellView.performClick();
        waitFor(b::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" CNY"));
    }

    @Test
    public void repaymentRepaysAndTheRightButtonAndBackWork() {
        StubServer.setLoanStatus(M, "approved", "");
        LoanInvestActivity a = invest();
        a.findViewById(R.id.actionbar_right_btn).performClick();
        // The right action-bar button opens the loan form with the approved status, in which the
        // submit button is hidden.
        waitFor(() -> (started = nextStarted()) != null);
        assertEquals("approved", started.getStringExtra("status"));
        assertFalse(open(started).findViewById(R.id.submit).isShown());
        a.findViewById(R.id.actionbar_left_btn).performClick();
        assertTrue(a.isFinishing());

        LoanInvestActivity b = invest();
        // Repaying is tried on a fresh screen in the buy state, where the repayment view is shown.
        b.repaymentView.performClick();
        waitFor(b::isFinishing);
        assertEquals("The loan has been repaid", ShadowToast.getTextOfLatestToast());
    }

    private static LoanInvestActivity invest() {
        LoanInvestActivity a = open(LoanInvestActivity.class);
        // A non-null tag on the buy/sell view is taken as the sign that the loan data has arrived.
        waitFor(() -> a.buySellView.getTag() != null);
        return a;
    }

    private static String dialogMessage() {
        // Returns the confirm dialog's message, or null when the latest dialog is another kind or
        // there is none, since instanceof is false for null.
        return ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                ? ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString() : null;
    }

    /** Puts the file on the server through the app's upload call; the server's name for it. */
    private static String upload(File file) {
        final String[] name = {null};
        TradeApi.uploadFile(RuntimeEnvironment.getApplication(), file.getPath(), new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse rsp) {
                name[0] = ((UploadFileResp) rsp).getFileName();
            }
        });
        waitFor(() -> name[0] != null);
        return name[0];
    }

    /** Taps borrow on the assets tab, which asks the server for the loan status; the screen it opens. */
    private Intent borrow() {
        tab.click(R.id.borrow);
        waitFor(() -> (started = nextStarted()) != null);
        return started;
    }

    /** Taps the frame, takes the album in the popup and hands back the file as the picker would. */
    private static void pick(LoanActivity a, int frame, File file) {
        a.findViewById(frame).performClick();
        assertTrue(a.photoPicker.isShowing());
        a.photoPicker.getContentView().findViewById(R.id.album).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // The result carries a file URI, as an album pick would, and is delivered to the
        // activity's result handler.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A JPEG of the given width, 3:2, in the app's storage. */
    private static File picture(String name, int width) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), name);
        // Integer division sets the height: 300 wide gives 200 high, and 200 wide gives 133.
        Bitmap bitmap = Bitmap.createBitmap(width, width * 2 / 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }
}
