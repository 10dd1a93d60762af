/*
 * Shows short or long toasts through the application context held by App, so a toast can be raised
 * without an Activity.
 */
package net.quavaro.hosting.utils;

import android.widget.Toast;

import net.quavaro.hosting.App;

/**
 *         Toast工具类
 *
 */
public class Ctoast {

    public static final int tshort = Toast.LENGTH_SHORT;
    public static final int tlong = Toast.LENGTH_LONG;

    public static void show(final String msg, final int tlength) {
        // Null or empty text, or a missing App instance or context, makes the call return silently
        // instead of throwing.
        if (msg == null||msg.length()==0||App.getInstance()==null||App.getInstance().getApplicationContext()==null)
            return;

        Toast.makeText(App.getInstance().getApplicationContext(), msg,
                tlength).show();
    }

    public static void show(final int msgId, final int tlength) {
        // A resource id of 0 is treated as no message and skipped.
        if (msgId == 0||App.getInstance()==null||App.getInstance().getApplicationContext()==null)
            return;

        Toast.makeText(
                App.getInstance().getApplicationContext(),
                msgId, tlength).show();
    }

    /**
     * Shows a fixed network-error text as a long toast.
     */
    public static void showNetWrong() {
        Toast.makeText(App.getInstance().getApplicationContext(),
                "网络异常，请重试。", tlong).show();
    }
}
