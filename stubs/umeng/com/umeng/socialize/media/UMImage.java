package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the share SDK's image (the SDK is not served here): a thumbnail from a resource,
 * which the send intent of this stand-in does not carry.
 */
public class UMImage {
    final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
