/*
 * Stand-in for org.kymjs.kjframe.KJHttp (KJFrame, not served by any registry). Hands every
 * request on to okhttp 2.7.5 (com.squareup.okhttp) and delivers the HttpCallBack on the main
 * thread (Handler(Looper.getMainLooper())): onPreStart, onLoading (downloads), onSuccess or
 * onFailure, onFinish.
 * - post: body application/x-www-form-urlencoded; charset=UTF-8 when the params hold no file,
 *   multipart/form-data otherwise.
 * - get: the params, if any, as a query string.
 * - download: streams the response into a file, then onSuccess(byte[]) with the file's bytes.
 * Responses are not cached, so removeCache has nothing to drop. destroy cancels the requests
 * this instance has in flight; their callbacks are no longer delivered.
 */
package org.kymjs.kjframe;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Each request carries the instance's current tag object and goes through one okhttp client shared
 * by all instances. Its results reach the main thread through post, which runs them only while
 * that tag is still current, so destroy both cancels the calls and silences answers already
 * queued. onPreStart runs at once when the request starts on the main thread and is posted
 * otherwise. A URL or body that cannot be built fails through failEarly, which still calls
 * onPreStart, then onFailure with code -1, then onFinish. An HTTP error reports its status code
 * with the body text, or with the status message when the body is empty. download posts onLoading
 * after each chunk of up to 8192 bytes, with okhttp's content length, which is -1 when unknown.
 */
public class KJHttp {

    private static final String TAG = "KJHttp";
    private static final MediaType FORM =
            MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private static OkHttpClient sharedClient;
    private static Handler mainHandler;

    /** Tag of this instance's calls; replaced by destroy so late answers are dropped. */
    private volatile Object tag = new Object();

    public KJHttp() {
    }

    static synchronized OkHttpClient client() {
        if (sharedClient == null) {
            sharedClient = new OkHttpClient();
            sharedClient.setConnectTimeout(15, TimeUnit.SECONDS);
            sharedClient.setReadTimeout(30, TimeUnit.SECONDS);
            sharedClient.setWriteTimeout(30, TimeUnit.SECONDS);
        }
        return sharedClient;
    }

    static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** POST url with params (form-urlencoded, or multipart when a file is held). */
    public void post(String url, HttpParams params, HttpCallBack callback) {
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url).post(body(params));
        } catch (RuntimeException e) {
            failEarly(callback, e);
            return;
        }
        execute(builder, callback, null);
    }

    /** GET url. */
    public void get(String url, HttpCallBack callback) {
        get(url, null, callback);
    }

    /** GET url with params appended as a query string. */
    public void get(String url, HttpParams params, HttpCallBack callback) {
        String full = url;
        if (params != null) {
            String query = params.getUrlParams().toString();
            if (query.length() > 0) {
                query = query.substring(1);
                full = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
            }
        }
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(full).get();
        } catch (RuntimeException e) {
            failEarly(callback, e);
            return;
        }
        execute(builder, callback, null);
    }

    /** GET url into the file storeFilePath (parent folders are made). */
    public void download(String storeFilePath, String url, HttpCallBack callback) {
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url).get();
        } catch (RuntimeException e) {
            failEarly(callback, e);
            return;
        }
        execute(builder, callback, new File(storeFilePath));
    }

    /** Responses are never cached by this stand-in, so there is nothing to remove. */
    public void removeCache(String url) {
    }

    /** Cancels this instance's requests in flight; their callbacks are dropped. */
    public void destroy() {
        Object old = tag;
        tag = new Object();
        client().cancel(old);
    }

    private static RequestBody body(HttpParams params) {
        if (params == null) {
            return RequestBody.create(FORM, "");
        }
        if (!params.hasFiles()) {
            String form = params.getUrlParams().toString();
            if (form.length() > 0) {
                form = form.substring(1);
            }
            return RequestBody.create(FORM, form.getBytes(StandardCharsets.UTF_8));
        }
        MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Map.Entry<String, String> e : params.getTextParams().entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
            File file = e.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = type == null ? OCTET : MediaType.parse(type);
            multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
        }
        return multipart.build();
    }

    private void failEarly(final HttpCallBack callback, final Exception e) {
        Log.w(TAG, "bad request: " + e);
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPreStart();
                    callback.onFailure(-1, String.valueOf(e.getMessage()));
                    callback.onFinish();
                }
            }
        });
    }

    private void execute(Request.Builder builder, final HttpCallBack callback, final File target) {
        final Object callTag = tag;
        final Request request = builder.tag(callTag).build();
        if (callback != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onPreStart();
                }
            });
        }
        Call call = client().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                deliverFailure(callTag, callback, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ResponseBody body = response.body();
                try {
                    if (!response.isSuccessful()) {
                        String text = body.string();
                        deliverFailure(callTag, callback, response.code(),
                                text.isEmpty() ? response.message() : text);
                        return;
                    }
                    final byte[] data;
                    if (target == null) {
                        data = body.bytes();
                    } else {
                        data = save(callTag, callback, body, target);
                    }
                    post(callTag, new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(data);
                                callback.onFinish();
                            }
                        }
                    });
                } catch (IOException e) {
                    deliverFailure(callTag, callback, -1, String.valueOf(e.getMessage()));
                } finally {
                    try {
                        body.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    private byte[] save(Object callTag, final HttpCallBack callback, ResponseBody body, File target)
            throws IOException {
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        final long count = body.contentLength();
        long current = 0;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                final long now = current;
                post(callTag, new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onLoading(count, now);
                        }
                    }
                });
            }
        } finally {
            out.close();
        }
        return readFile(target);
    }

    private static byte[] readFile(File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream((int) Math.max(0, file.length()));
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return bytes.toByteArray();
    }

    private void deliverFailure(Object callTag, final HttpCallBack callback, final int code,
                                final String msg) {
        post(callTag, new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(code, msg);
                    callback.onFinish();
                }
            }
        });
    }

    /** Runs r on the main thread unless this instance was destroyed since the call started. */
    private void post(final Object callTag, final Runnable r) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callTag == tag) {
                    r.run();
                }
            }
        });
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler().post(r);
        }
    }
}
