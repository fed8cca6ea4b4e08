/*
 * Gathers the server endpoints that claims and share reports are posted to, and the folder on
 * external storage that downloads are saved in; HOST ends in a slash, so each path joins on
 * directly.
 */
package com.sydera.ballhelper;

import android.os.Environment;

public class Constants {
    // The app's server; here the stand-in of stubs/server on this machine.
    public static final String HOST = "http://localhost:18086/";
    public static final String URL_SUBMIT = HOST + "submit";
    public static final String URL_SHARE_SUCCESS = HOST + "share";
    public static final String FILE_SAVE_PATH = Environment.getExternalStorageDirectory().getPath() + "/ballhelper/";
}
