/*
 * Stand-in for org.kymjs.kjframe.http.HttpParams (KJFrame, not served by any registry):
 * the parameters of one request. Text values and files are kept in insertion order; the
 * stand-in KJHttp sends them as an application/x-www-form-urlencoded (UTF-8) body when no file
 * is held, as multipart/form-data otherwise, and as a query string for GET.
 * A null value is kept as the empty string.
 */
package org.kymjs.kjframe.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private final Map<String, File> fileParams = new LinkedHashMap<>();

    public HttpParams() {
    }

    public synchronized void put(String key, String value) {
        urlParams.put(key, value == null ? "" : value);
    }

    public synchronized void put(String key, int value) {
        urlParams.put(key, String.valueOf(value));
    }

    /** A file to upload under key; it makes the body multipart/form-data. */
    public synchronized void put(String key, File file) {
        if (file == null) {
            urlParams.put(key, "");
        } else {
            fileParams.put(key, file);
        }
    }

    /**
     * The text parameters as "&amp;key=value" pairs (URL-encoded, UTF-8), ready to be appended
     * to a URL that already has a query; empty when there are none.
     */
    public synchronized StringBuilder getUrlParams() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : urlParams.entrySet()) {
            sb.append('&').append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb;
    }

    /** Snapshot of the text parameters. */
    public synchronized Map<String, String> getTextParams() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(urlParams));
    }

    /** Snapshot of the file parameters. */
    public synchronized Map<String, File> getFileParams() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(fileParams));
    }

    public synchronized boolean hasFiles() {
        return !fileParams.isEmpty();
    }

    @Override
    public synchronized String toString() {
        StringBuilder sb = getUrlParams();
        for (Map.Entry<String, File> e : fileParams.entrySet()) {
            sb.append('&').append(encode(e.getKey())).append('=').append(e.getValue().getPath());
        }
        return sb.toString();
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
