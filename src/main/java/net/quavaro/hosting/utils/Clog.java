/*
 * Groups logging helpers: three tag strings, a public log method whose body is empty so its calls
 * produce no output, and a private putMsg. putMsg sends text as the text form field of an HTTP
 * POST through the KJHttp client.
 */
package net.quavaro.hosting.utils;

import net.quavaro.hosting.utils.sign.PostUtil;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Clog {

    public static final String debug = "mydebug";
    public static final String error = "error";
    public static final String check = "check";

    public static void log(String msg) {
    }

    private static void putMsg(String msg) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("text", msg);
        PostUtil.postDefultStr(httpParams, System.currentTimeMillis() + "", "", null);
        // The random query value makes every request URL different. The success callback only
        // calls the parent handler.
        Core.getKJHttp().post("http://debug-log.example/apphosting/appDebugController/loggerLog.action?n=" + Math.random(), httpParams, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

            }
        });
    }

}
