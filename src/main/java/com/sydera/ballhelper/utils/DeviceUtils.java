/*
 * Builds the device string sent with each claim and share report by joining four parts with
 * commas; a part that is null prints as the word null.
 */
package com.sydera.ballhelper.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtils {

    /**
     * The Android id, brand, model and Android release of this device.
     */
    public static String getDeviceInfo(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId + "," + Build.BRAND + "," + Build.MODEL + "," + Build.VERSION.RELEASE;
    }
}
