/*
 * Shows a web page in a WebView and lets the page supply data for sharing it. onCreate builds the
 * address to load from the intent extra, applies settings and the JavaScript bridge, installs a
 * client that routes navigation and resource requests, then starts the load. Links to detail
 * addresses open a new instance of this activity, and any other link loads in place through the
 * cache interceptor. The page's script stores a share title and image through the "quavaro"
 * bridge, and the share button then opens a share panel for the loaded address. Resume, pause and
 * destroy are forwarded to the WebView.
 */
package net.quavaro.hosting.web;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class MyWebViewActivity extends ActivityBase {
    /**
     * Intent extra key for the address to open; the detail-link handling below also uses it to
     * pass a link to a new instance.
     */
    public static final String EXTRA_URL = "extra_url";

    /**
     * Address loaded in onCreate and also the link that is shared; it is set once and not updated
     * by in-place navigation.
     */
    private String url;

    /**
     * Filled only by the page through the two-argument setShareAction; both stay null until the
     * page calls it.
     */
    private String shareTitle, shareImgUrl;
    private WebView mWebView;
    private ImageView share;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_webview);

        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing until the page has supplied both a title and an image
                // address.
                if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareImgUrl)) {
                    setShareAction();
                }
            }
        });

        findViewById(R.id.activity_seacherarea_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the WebView history first and closes the activity only when there is no
                // page left to go back to.
                if (mWebView.canGoBack()) mWebView.goBack();
                else finish();
            }
        });

        // The intent must carry extras, since getExtras() is dereferenced directly. With an empty
        // extra and no stored location, the address becomes WEB_URL + "?debug=1&userid=" + the
        // user id + "&latitude=0&longitude=0"; with a stored location, its latitude and longitude
        // replace the zeros.
        if (TextUtils.isEmpty(getIntent().getExtras().getString(EXTRA_URL))) {
            if (App.getInstance().curWebLocatonInfo == null) {
                url = Config.WEB_URL + "?debug=1&userid=" + Find_User_Company_Utils.FindUser().getUserid()
                        + "&latitude=0&longitude=0";
            } else {
                url = Config.WEB_URL + "?debug=1&userid=" + Find_User_Company_Utils.FindUser().getUserid()
                        + "&latitude=" + App.getInstance().curWebLocatonInfo.getmLatitude() + "&longitude=" + App.getInstance().curWebLocatonInfo.getmLongitude();
            }
        } else if (getIntent().getExtras().getString(EXTRA_URL).startsWith(Config.WEB_DETAIL)){
            // Detail addresses load exactly as given, without the user and location query, and
            // only they show the share button.
            url = getIntent().getExtras().getString(EXTRA_URL);
            share.setVisibility(View.VISIBLE);
        } else {
            // Other addresses get the same query appended starting with "?", so the extra is
            // expected to carry no query of its own.
            if (App.getInstance().curWebLocatonInfo == null) {
                url = getIntent().getExtras().getString(EXTRA_URL) + "?debug=1&userid=" + Find_User_Company_Utils.FindUser().getUserid()
                        + "&latitude=0&longitude=0";
            } else {
                url = getIntent().getExtras().getString(EXTRA_URL) + "?debug=1&userid=" + Find_User_Company_Utils.FindUser().getUserid()
                        + "&latitude=" + App.getInstance().curWebLocatonInfo.getmLatitude() + "&longitude=" + App.getInstance().curWebLocatonInfo.getmLongitude();
            }
        }

        mWebView = (WebView) findViewById(R.id.ui_webview);
        // Settings and the bridge are applied before any page is loaded.
        initSettings();

        mWebView.setWebChromeClient(new UIWebViewChromeClient((ProgressBar) findViewById(R.id.progress_bar), this, this));

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                //第一个参数为Request消息，里面包含Uri、method、header等成员变量，通过getUrl()获取该URI
                //返回false代表WebView将保持默认状态，返回为true的是不调用系统默认的网页加载策略
                if (request.getUrl().toString().startsWith(Config.WEB_DETAIL)) {
                    // Detail links open in a new instance of this activity instead of replacing
                    // the current page. Returning true below stops the WebView from also loading
                    // the link itself.
                    Bundle bundleA = new Bundle();
                    bundleA.putString(EXTRA_URL, request.getUrl().toString());
                    ActUtil.add_activity(MyWebViewActivity.this, MyWebViewActivity.class, bundleA, ActUtil.left, false, 0x7);
                } else {
                    // Any other link loads in this WebView through the cache interceptor rather
                    // than by default loading, so it is cached like the first page.
                    WebViewCacheInterceptorInst.getInstance()
                            .loadUrl(mWebView, request.getUrl().toString());
                }
                return true;
            }

            // String-based variant used on older API levels; it routes links the same way as the
            // request-based one above.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                //第一个参数为WebView容器，第二个参数为URL
                //返回false代表WebView将保持默认状态，返回为true的是不调用系统默认的网页加载策略
                if (url.startsWith(Config.WEB_DETAIL)) {
                    Bundle bundleA = new Bundle();
                    bundleA.putString(EXTRA_URL, url);
                    ActUtil.add_activity(MyWebViewActivity.this, MyWebViewActivity.class, bundleA, ActUtil.left, false, 0x7);
                } else {
                    WebViewCacheInterceptorInst.getInstance()
                            .loadUrl(mWebView, url);
                }
                return true;
            }

            // Every resource request goes to the cache interceptor. A null result tells the
            // WebView to fetch the resource from the network itself.
            @Nullable
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                //使用WebViewCacheInterceptor的方法
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                //使用WebViewCacheInterceptor的方法
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
            }

            /**
             * 加载每一个url中的资源都会执行此代码
             * @param view
             * @param url
             */
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                //加载资源不自己加载，让原生URL加载
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                //6.0以上执行，断网或者网络连接超时，调用此方法

                int errorCode = error.getErrorCode();
                String description = error.getDescription().toString();
                String failUrl = request.getUrl().toString();

                super.onReceivedError(view, request, error);
            }

        });

        // The first load goes through the interceptor just as in-page links do.
        WebViewCacheInterceptorInst.getInstance()
                .loadUrl(mWebView, url);

    }

    private void initSettings() {
        WebSettings webSettings = mWebView.getSettings();

        // 支持JS
        webSettings.setJavaScriptEnabled(true);

        // 支持DOM存储的API
        webSettings.setDomStorageEnabled(true);

        // 允许文件系统的访问
        webSettings.setAllowFileAccess(true);

        //支持区域设置的视图端口元标记，使页面适合 WebView
        webSettings.setUseWideViewPort(true);

        //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true);

        // 支持缩放
        webSettings.setSupportZoom(true);

        // 不使用内置缩放控件
        webSettings.setBuiltInZoomControls(false);

        // 不显示缩放按钮
        webSettings.setDisplayZoomControls(false);

        // 设置WebView编码方式为支持中文这种UTF-8
        webSettings.setDefaultTextEncodingName("UTF-8");

        // 设置是否允许通过file url加载的Javascript读取本地文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // File URLs may still load because of setAllowFileAccess above, but script in them
            // cannot read other files or other origins.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance();

        }

        // https与http的兼容问题,当加载url中既有https又有http
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources instead of
            // blocking all of them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Exposes this activity to page script as the global object quavaro. From API 17 on, only
        // methods marked @JavascriptInterface are callable from script, here the two
        // setShareAction overloads.
        mWebView.addJavascriptInterface(this, "quavaro");

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            // Forwarding pause and resume lets the WebView suspend and restart its timers and
            // media along with the activity.
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mWebView != null) {
            // The null check covers an onCreate that failed before the WebView was assigned.
            mWebView.destroy();
        }
    }

    @JavascriptInterface
    public void setShareAction(String title, String shareImgUrl) {
        // Runs on the bridge thread when called by script; it only stores the values, which the
        // share button reads later on the UI thread.
        this.shareTitle = title;
        this.shareImgUrl = shareImgUrl;
    }

    @JavascriptInterface
    public void setShareAction() {
        // The panel settings and share content are built on the calling thread, whether the bridge
        // thread or the UI thread; only the opening of the panel is posted.
        ShareBoardConfig config = new ShareBoardConfig();
        //设置分享面板上的位置
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        //设置图标按钮的背景样式
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        //设置是否显示取消按钮，默认为true
        config.setCancelButtonVisibility(false)
                //设置指示器
                .setIndicatorVisibility(false);

        UMImage image = new UMImage(this, shareImgUrl);

        // Shares the address opened in onCreate, which may differ from the page shown after
        // in-place navigation.
        UMWeb web = new UMWeb(url);

        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(" ");//描述

        // The page's script calls this on the JavaBridge thread; the panel opens on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ShareAction(MyWebViewActivity.this)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.DINGTALK, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText("")
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .open(config);
            }
        });

    }

    /**
     * Reports the share outcome: success and failure show a short toast, cancel only logs, and
     * start does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Ctoast.show("分享成功！",Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Ctoast.show("分享失败！",Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Clog.log("取消分享");
        }
    };
}
