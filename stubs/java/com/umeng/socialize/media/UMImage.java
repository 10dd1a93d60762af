/* Stand-in for the Umeng share SDK (com.umeng.socialize), written from this project's callers: an
 * image to share, given by URL or by drawable resource. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String mUrl;
    private final int mResourceId;

    public UMImage(Context context, String url) {
        mUrl = url;
        mResourceId = 0;
    }

    public UMImage(Context context, int resourceId) {
        mUrl = null;
        mResourceId = resourceId;
    }
}
