/*
 * Base for the tests that need the network. Each test gets a fresh local server on the port that
 * Constants.HOST names, answering any GET with the three bytes apk, and a freshly started
 * MainActivity. Helpers type a link into a tab and press its confirm button, run the main looper
 * until a condition or toast appears, and register a package as installed.
 */
package com.sydera.ballhelper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/** Starts the server stand-in and the app for each test. */
public abstract class ServerTest {
    protected AppServer server;
    protected MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The port must match Constants.HOST or the app's requests go nowhere; tearDown stops the
        // server so that the next test can bind the port again.
        server = new AppServer(18086, "apk".getBytes(StandardCharsets.UTF_8));
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper, where xUtils posts its callbacks, until done holds. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten-second limit. Each round sleeps 20 ms so that the server thread can answer, then
        // runs whatever callbacks were posted.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected void waitForToast(String text) throws InterruptedException {
        // Compares with the latest toast only, so an earlier toast with the same text also
        // satisfies it; callers reset ShadowToast between attempts.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The root view of tab 0 (lollipop), 1 (dragon egg), 2 or 3. */
    protected View screen(int tab) {
        // The content container's children are in the order MainActivity added its fragments,
        // which is the tab order.
        return ((ViewGroup) activity.findViewById(R.id.content)).getChildAt(tab);
    }

    protected void submit(int tab, String link) {
        ((EditText) screen(tab).findViewById(R.id.editUrl)).setText(link);
        // Clicks confirm without switching tabs: performClick calls the listener even when the
        // fragment is hidden.
        screen(tab).findViewById(R.id.btnConfirm).performClick();
    }

    protected void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering only the package name is enough for getPackageInfo to find it.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }
}
