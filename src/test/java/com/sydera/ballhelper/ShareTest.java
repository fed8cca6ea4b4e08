/*
 * Checks the share sheet opened from a claim screen's share icon. With no client installed, each
 * row toasts an install hint, starts nothing and leaves the sheet open until cancel. With the
 * client for the last two rows installed, the zone row sends a text intent to that package, closes
 * the sheet and reports the share to the server.
 */
package com.sydera.ballhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.sydera.ballhelper.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends ServerTest {

    private Dialog openSheet(int tab) {
        screen(tab).findViewById(R.id.imgShare).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void missingClientToastsItsHintAndSharesNothing() {
        Dialog sheet = openSheet(0);
        int[] rows = {R.id.txtWinXin, R.id.txtFriend, R.id.txtQQ, R.id.txtZone};
        // The first two rows need one client and the last two another, so the hints come in pairs.
        String[] hints = {"请安装微信客户端", "请安装微信客户端", "请安装QQ客户端", "请安装QQ客户端"};
        for (int i = 0; i < rows.length; i++) {
            sheet.findViewById(rows[i]).performClick();
            assertEquals(hints[i], ShadowToast.getTextOfLatestToast());
        }
        // No row started an activity, so a missing client is caught before any intent is sent.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.txtCancel).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void shareHandsLinkToClientAndReportsIt() throws Exception {
        // Installs only the client that the zone row posts through; the other client stays
        // missing.
        install("com.tencent.mobileqq");
        Dialog sheet = openSheet(1);
        sheet.findViewById(R.id.txtZone).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("com.tencent.mobileqq", intent.getPackage());
        assertEquals("球球大作战龙蛋免费领", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text ends with the link after the description, so only its end is compared.
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.app.example/game/489868.html"));
        assertFalse(sheet.isShowing());
        waitForToast("分享成功");
        // Tab 1 reports type 3, and a share record has no url field.
        assertEquals(Map.of("type", "3", "device", DeviceUtils.getDeviceInfo(activity)), server.shares.get(0));
    }
}
