/*
 * Drives the two claim screens end to end against the local server started by ServerTest. Each
 * test types a link, submits it and runs the main looper until the outcome appears. The tests
 * check what the server recorded and which dialog text shows. They check that bad or repeated
 * links give only a toast, with no request and no dialog. They also check what the dialog's button
 * does with and without the companion package installed.
 */
package com.sydera.ballhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.sydera.ballhelper.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ClaimTest extends ServerTest {

    private Dialog claim(int tab, String link) throws InterruptedException {
        submit(tab, link);
        // The server answers on another thread and xUtils posts the callback to the main looper,
        // so the dialog exists only after waitFor has run that looper.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void lollipopClaimReachesServerAndShowsItsDialog() throws Exception {
        Dialog dialog = claim(0, "http://t.cn/RzVbXyZ");
        // Map.of compares every field exactly, so an extra form field would fail this; tab 0 sends
        // type 2.
        assertEquals(Map.of("type", "2", "url", "http://t.cn/RzVbXyZ", "device", DeviceUtils.getDeviceInfo(activity)),
                server.claims.get(0));
        assertEquals(activity.getString(R.string.txt_bang_success), text(dialog, R.id.txtHint));
        assertEquals(activity.getString(R.string.txt_download), text(dialog, R.id.btnDownLoad));
    }

    @Test
    public void dragonEggClaimReachesServerAndShowsItsDialog() throws Exception {
        // The query string and the non-ASCII character check that the url survives encoding by the
        // app and decoding by the server unchanged.
        Dialog dialog = claim(1, "http://t.cn/EggA1?x=1&y=二");
        assertEquals("3", server.claims.get(0).get("type"));
        assertEquals("http://t.cn/EggA1?x=1&y=二", server.claims.get(0).get("url"));
        assertEquals(activity.getString(R.string.txt_egg_success), text(dialog, R.id.txtHint));
    }

    @Test
    public void linkNotStartingWithTcnIsRefusedWithoutRequest() throws Exception {
        // Three near misses: https instead of http, nothing after the slash, and a wrong host.
        // Each must be refused before any request is sent.
        for (String link : new String[]{"https://t.cn/abc", "http://t.cn/", "http://t.cm/abc"}) {
            // Cleared each round so that the previous link's toast cannot satisfy waitForToast.
            ShadowToast.reset();
            submit(0, link);
            waitForToast("请输入正确的url链接");
        }
        // Checked after all three, so that none of them reached the server.
        assertTrue(server.claims.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void linkClaimedTwiceToastsServerMessage() throws Exception {
        // The first claim's dialog is closed and the dialog record cleared, so the null check
        // below sees only the second attempt.
        claim(0, "http://t.cn/Twice").dismiss();
        ShadowDialog.reset();
        // Same link on the other tab: the server refuses it by url alone, whatever the type.
        submit(1, "http://t.cn/Twice");
        waitForToast("该链接已领取过");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, server.claims.size());
    }

    @Test
    public void dialogWithoutCompanionDownloadsAndStartsInstaller() throws Exception {
        // Points the first screen's private URL field at the local server by reflection, so the
        // button fetches the bytes the server was given in setUp.
        Field fragments = MainActivity.class.getDeclaredField("fragments");
        fragments.setAccessible(true);
        Object bang = ((Object[]) fragments.get(activity))[0];
        Field url = bang.getClass().getDeclaredField("URL");
        url.setAccessible(true);
        url.set(bang, Constants.HOST + "app-release.apk");

        Dialog dialog = claim(0, "http://t.cn/Download");
        // The click closes the dialog at once and starts the download; the installer intent
        // appears only after the download callback has run.
        dialog.findViewById(R.id.btnDownLoad).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        File file = new File(Constants.FILE_SAVE_PATH + "app-release.apk");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(file.getPath(), intent.getData().getPath());
        // The saved file holds exactly the bytes served, the three letters apk.
        assertEquals("apk", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void dialogWithCompanionOffersShareAndCloseDismisses() throws Exception {
        // With this package installed, the dialog offers sharing instead of the download.
        install("com.sydera.iphoneassess");
        Dialog dialog = claim(0, "http://t.cn/Companion");
        assertEquals(activity.getString(R.string.txt_bang_success_share), text(dialog, R.id.txtHint));
        assertEquals("分享好友", text(dialog, R.id.btnDownLoad));
        // The close icon only dismisses the dialog. The button below is clicked on the dismissed
        // dialog's view and still opens the share sheet.
        dialog.findViewById(R.id.imgClose).performClick();
        assertFalse(dialog.isShowing());

        dialog.findViewById(R.id.btnDownLoad).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet.findViewById(R.id.txtWinXin));
        assertTrue(sheet.isShowing());
        // Sharing needs a further tap in the sheet, so no activity has been started yet.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
