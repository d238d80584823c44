package com.braviza.finance;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braviza.finance.api.AccountApi;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.net.HttpHandler;
import com.braviza.finance.net.ResponseCallback;
import com.braviza.finance.util.LoadingHelper;
import com.loopj.android.http.AsyncHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;

import server.StubServer;

/**
 * What the tests share: the server replacement, waiting for replies on the main looper, following
 * the screens the app starts, and reading a screen as a user sees it.
 */
public final class TestSupport {

    // The client's requests run in a pool that counts them, so that a test can wait for them.
    static {
        // The client is a private field, reached by reflection.
        AsyncHttpClient client = (AsyncHttpClient) ReflectionHelpers.getField(HttpHandler.getInstance(), "client");
        // With no core threads and a SynchronousQueue, each request gets its own thread at once
        // and never queues behind another.
        client.setThreadPool(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>()) {
            @Override
            public void execute(Runnable request) {
                // Counted before the hand-off, so OUT is never 0 while a request is accepted but
                // not yet running.
                EarlierRequests.OUT.incrementAndGet();
                super.execute(() -> {
                    try {
                        request.run();
                    } finally {
                        // In finally so that a request that throws still leaves the count and ends
                        // any wait on it.
                        EarlierRequests.OUT.decrementAndGet();
                    }
                });
            }
        });
    }

    private TestSupport() {
    }

    /**
     * Run by Robolectric as each test begins, before it clears the main looper: the requests an
     * earlier test left out end, so that their replies, which belong to a session the server
     * forgets, are cleared with the looper and log nobody out.
     */
    public static final class EarlierRequests implements TestEnvironmentLifecyclePlugin {
        /** Requests the client has out, each counted from its start until its reply is posted. */
        static final AtomicInteger OUT = new AtomicInteger();

        @Override
        public void onSetupApplicationState() {
            // Waits at most 60 s, then lets the test begin even with requests still out.
            long end = System.currentTimeMillis() + 60000;
            while (OUT.get() > 0 && System.currentTimeMillis() < end) {
                // 20 000 000 ns = 20 ms between checks.
                LockSupport.parkNanos(20000000);
            }
        }
    }

    /**
     * Starts the server replacement once per JVM and clears its state, and the loading dialog
     * the cleared replies of an earlier test would have dismissed.
     * Its expert message is blanked, so that home shows no dialog over the one a test is after.
     */
    public static void server() {
        // Cleared before the reset, as no earlier reply will dismiss that dialog now.
        ReflectionHelpers.setStaticField(LoadingHelper.class, "dialog", null);
        StubServer.start();
        StubServer.reset();
        StubServer.setExpertMessage("", "", "", "");
    }

    /**
     * A user the server knows, logged in on the device through the app's own login call. Other
     * tests begin behind this, as a user would after the login screen.
     */
    public static void loggedIn(String mobile, String password) {
        StubServer.createUser(mobile, password);
        logIn(mobile, password);
    }

    /**
     * Logs a user the server already knows in on the device, keeping the server's state of them.
     * The requests out, and those their replies start, end first: the new session ends the one
     * that signed them.
     */
    public static void logIn(String mobile, String password) {
        // The looper must be idle too, since a reply it runs can start new requests.
        waitFor(() -> EarlierRequests.OUT.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        // An array, so the anonymous callback can set it.
        final boolean[] done = {false};
        AccountApi.loginByMobile(RuntimeEnvironment.getApplication(), mobile, password, false, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse rsp) {
                done[0] = true;
            }
        });
        // Only onSuccess sets done, so a failed login waits out the 60 s timeout.
        waitFor(() -> done[0]);
    }

    /** Runs the API call and waits for its reply: the response, or the server's message. */
    public static Object call(Consumer<ResponseCallback> api) {
        // null means no reply yet, so a failure with a null message also waits out the timeout.
        final Object[] out = {null};
        api.accept(new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse rsp) {
                out[0] = rsp;
            }

            @Override
            public void onFailure(String code, String msg) {
                out[0] = msg;
            }
        });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    /** Runs the main looper until the condition holds; fails after 60 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 60000;
        try {
            while (true) {
                // Idling first delivers the replies that request threads posted to the main
                // looper.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // Checked after the condition, so a condition met on the last pass still counts.
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the app started, or null. */
    public static Intent nextStarted() {
        // Each call takes the intent off Robolectric's list, so two calls give two different
        // screens or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the screen the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // The intent must name a component class, since an implicit intent has none.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup creates, starts, resumes and shows the activity.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The screen's name and its visible texts, one per line. */
    public static String screen(Activity activity) {
        return activity.getClass().getSimpleName() + "\n" + texts(activity.getWindow().getDecorView());
    }

    /** The visible texts under the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // isShown is false when the view or any parent is hidden, so the whole hidden subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
