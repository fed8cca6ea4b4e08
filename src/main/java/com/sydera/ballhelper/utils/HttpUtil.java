/*
 * Wraps xUtils requests. Post sends a map as form fields, and DownLoadFile saves a GET response to
 * a file. Neither blocks: both hand their result to the given callback.
 */
package com.sydera.ballhelper.utils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.Map;

public class HttpUtil {

    /**
     * Posts each entry of param as a form field; the callback runs on the main thread.
     */
    public static void Post(String url, Map<String, Object> param, Callback.CommonCallback<String> callback) {
        RequestParams params = new RequestParams(url);
        // Each value goes in as an Object, so xUtils decides how it is encoded; an empty map posts
        // no fields.
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            params.addBodyParameter(entry.getKey(), entry.getValue());
        }
        x.http().post(params, callback);
    }

    /**
     * Saves the file at url to path and hands it to the callback.
     */
    public static void DownLoadFile(String url, String path, Callback.CommonCallback<File> callback) {
        RequestParams params = new RequestParams(url);
        // Setting a save path makes xUtils write the body to that file instead of returning it as
        // text.
        params.setSaveFilePath(path);
        x.http().get(params, callback);
    }
}
