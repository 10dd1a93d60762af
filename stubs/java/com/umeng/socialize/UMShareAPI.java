/* Stand-in for the Umeng share SDK (com.umeng.socialize), written from this project's callers: the
 * per-screen share API. No platform app is here to return a result, so there is nothing to hand on
 * from onActivityResult and nothing to release. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
