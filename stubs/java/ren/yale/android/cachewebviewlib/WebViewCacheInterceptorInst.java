/*
 * Stand-in for ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst (CacheWebView
 * library, not served by any registry). It keeps no cache of its own: loadUrl hands the URL to
 * the WebView, and interceptRequest answers null, so the WebView loads every request itself
 * (its own HTTP cache applies).
 */
package ren.yale.android.cachewebviewlib;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public class WebViewCacheInterceptorInst {

    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();

    private WebViewCacheInterceptorInst() {
    }

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    /** null: the WebView loads the request itself. */
    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        return null;
    }

    /** null: the WebView loads the URL itself. */
    public WebResourceResponse interceptRequest(String url) {
        return null;
    }
}
