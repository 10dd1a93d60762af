/*
 * Wraps one shared OkHttpClient behind a singleton created on first use. Requests run on OkHttp's
 * own threads. Every outcome, including a non-2xx status that is turned into an IOException, ends
 * in exactly one sendSuccess or sendFailed. Both post the callback to the main looper through
 * mDelivery. The form, multipart and download paths differ only in how they build the request and
 * what they do with the body.
 */
package net.quavaro.hosting.http;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * okhttp 请求封装：表单 POST、带文件的 multipart POST 与文件下载。
 * Callbacks run on the main thread.
 */
public class OkHttpClientManager {

    /**
     * Created on the first getInstance call. The synchronized method stops two threads from
     * building two clients.
     */
    private static OkHttpClientManager mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);
        // Bound to the main looper, so callbacks run on the UI thread whatever thread the response
        // arrives on.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    /**
     * Posts the params form-urlencoded (UTF-8).
     */
    public void postAsyn(String url, final ResultCallback<String> callback, Map<String, String> params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty string, so the field is still present in the
                // form.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        deliverString(request, callback);
    }

    /**
     * Posts the params and the files as multipart/form-data, file i under the name fileKeys[i];
     * without files the params go form-urlencoded. Null params are skipped.
     */
    public void postAsyn(String url, final ResultCallback<String> callback, File[] files, String[] fileKeys, Param... params) throws IOException {
        RequestBody body;
        // With no files, a null or empty array, the same params are sent as a plain url-encoded
        // form.
        if (files == null || files.length == 0) {
            FormEncodingBuilder builder = new FormEncodingBuilder();
            if (params != null) {
                for (Param param : params) {
                    if (param != null) {
                        builder.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
                    }
                }
            }
            body = builder.build();
        } else {
            // Checked before any part is built. For example, 3 files with 2 keys throws, while
            // extra keys are ignored.
            if (fileKeys == null || fileKeys.length < files.length) {
                throw new IOException("each file needs a key");
            }
            MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
            if (params != null) {
                for (Param param : params) {
                    if (param != null) {
                        // Each param becomes its own part, named in Content-Disposition and given
                        // no content type.
                        builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + param.getKey() + "\""),
                                RequestBody.create(null, param.getValue() == null ? "" : param.getValue()));
                    }
                }
            }
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // A missing file aborts the whole post with an IOException, and nothing is sent.
                if (!file.exists()) {
                    throw new IOException("no such file: " + file);
                }
                String fileName = file.getName();
                // The content type is guessed from the file name's extension and falls back to
                // application/octet-stream.
                RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(fileName)), file);
                builder.addPart(Headers.of("Content-Disposition",
                        "form-data; name=\"" + fileKeys[i] + "\"; filename=\"" + fileName + "\""), fileBody);
            }
            body = builder.build();
        }
        Request request = new Request.Builder().url(url).post(body).build();
        deliverString(request, callback);
    }

    /**
     * Downloads the url into destDir/fileName; onResponse gets the saved file's path.
     */
    public void downloadAsyn(final String url, final String destDir, final String fileName, final ResultCallback<String> callback) {
        final Request request = new Request.Builder().url(url).build();
        // The body is copied to disk in 4096-byte chunks instead of being read into memory as a
        // whole.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                sendFailed(req, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // A non-2xx status becomes an IOException, so it reaches the single catch
                    // below and ends in onError.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = new File(destDir);
                    // The result is not checked. If the directory cannot be made, opening the file
                    // throws and the callback gets onError.
                    dir.mkdirs();
                    File file = new File(dir, fileName);
                    is = response.body().byteStream();
                    // An existing file with the same name is overwritten.
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[4096];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    // Success is posted only after the whole body is written and flushed.
                    sendSuccess(file.getAbsolutePath(), callback);
                } catch (IOException e) {
                    sendFailed(request, e, callback);
                } finally {
                    // Each stream is closed in its own try, so a failure closing one still closes
                    // the other.
                    try {
                        if (is != null) is.close();
                    } catch (IOException ignored) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    private void deliverString(final Request request, final ResultCallback<String> callback) {
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                sendFailed(req, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // string() reads the whole body into memory on the OkHttp thread, before it is
                    // handed to the main thread.
                    sendSuccess(response.body().string(), callback);
                } catch (IOException e) {
                    sendFailed(request, e, callback);
                }
            }
        });
    }

    /**
     * A null callback is allowed. The outcome is then posted and dropped.
     */
    private void sendFailed(final Request request, final Exception e, final ResultCallback<String> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(request, e);
                }
            }
        });
    }

    private void sendSuccess(final String result, final ResultCallback<String> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        });
    }

    private static String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = fileNameMap.getContentTypeFor(path);
        // Used when the platform's file name map has no type for the extension.
        return type == null ? "application/octet-stream" : type;
    }

    /**
     * Result of a request: either onError or onResponse is called once, on the main thread.
     */
    public static abstract class ResultCallback<T> {
        /**
         * For an error status, the exception message is "HTTP " plus the code, e.g. "HTTP 404".
         */
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    /**
     * One form field.
     */
    public static class Param {
        private final String key;
        private final String value;

        /**
         * The value may be null. Both posting paths then send it as an empty string.
         */
        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
