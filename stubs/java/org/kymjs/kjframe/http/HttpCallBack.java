/*
 * Stand-in for org.kymjs.kjframe.http.HttpCallBack (KJFrame, not served by any registry).
 * The stand-in KJHttp calls these on the main thread, in this order: onPreStart, onLoading
 * (downloads), then onSuccess or onFailure, then onFinish. Every method is a no-op unless
 * overridden, except onSuccess(byte[]), which hands the body on to onSuccess(String) as UTF-8
 * text.
 */
package org.kymjs.kjframe.http;

import java.nio.charset.StandardCharsets;

public abstract class HttpCallBack {

    /** Before the request is sent. */
    public void onPreStart() {
    }

    /** Download progress: count is the total length (-1 when unknown), current the bytes so far. */
    public void onLoading(long count, long current) {
    }

    /** The response body as UTF-8 text. */
    public void onSuccess(String t) {
    }

    /**
     * The raw response body (for a download: the bytes written to the file). By default handed
     * on to onSuccess(String).
     */
    public void onSuccess(byte[] t) {
        if (t != null) {
            onSuccess(new String(t, StandardCharsets.UTF_8));
        }
    }

    /**
     * The request failed: errorNo is the HTTP status, or -1 when no response came (connection
     * refused, timeout, I/O error); strMsg tells why.
     */
    public void onFailure(int errorNo, String strMsg) {
    }

    /** After onSuccess or onFailure. */
    public void onFinish() {
    }
}
