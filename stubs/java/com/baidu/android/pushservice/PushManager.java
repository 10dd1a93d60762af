/* Stand-in for the Baidu push SDK (com.baidu.android.pushservice), written from this project's
 * callers. There is no push service here: starting work registers nothing and no message comes. */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    /** Would bind the app to the push service with its API key; there is none to bind to. */
    public static void startWork(Context context, int loginType, String apiKey) {
    }

    /** Would keep the notification style for pushes naming this id; no push ever arrives. */
    public static void setNotificationBuilder(Context context, int notificationBuilderId,
                                              CustomPushNotificationBuilder builder) {
    }
}
