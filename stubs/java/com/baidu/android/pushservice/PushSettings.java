/* Stand-in for the Baidu push SDK (com.baidu.android.pushservice), written from this project's
 * callers: push service settings (nothing to set without a push service). */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {

    /**
     * Does nothing here, unlike the Baidu SDK, which turns on its debug logging.
     */
    public static void enableDebugMode(Context context, boolean debugEnabled) {
    }
}
