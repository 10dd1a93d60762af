/*
 * Connects a WebView's browser events to the app's UI. Load progress drives an optional
 * ProgressBar, and location requests, JavaScript alerts and confirms become modal AlertDialogs
 * built on the given context. Every dialog path first checks the activity: when it is null or
 * finishing, location is refused, and alerts and confirms fall back to WebChromeClient's default
 * handling, so no dialog is shown on a closing screen.
 */
package net.quavaro.hosting.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * WebChromeClient of the app's web pages: shows the page's load progress in the bar (hidden when
 * done), lets the pages use the location (the house map), and shows JavaScript alerts and confirms
 * as dialogs of the activity.
 */
public class UIWebViewChromeClient extends WebChromeClient {

    private final ProgressBar progressBar;
    private final Context context;
    private final Activity activity;

    public UIWebViewChromeClient(ProgressBar progressBar, Context context, Activity activity) {
        this.progressBar = progressBar;
        this.context = context;
        this.activity = activity;
        // WebView reports progress in percent, so the bar's maximum matches 100.
        if (progressBar != null) {
            progressBar.setMax(100);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            // Reaching 100 hides the bar, and any lower value shows it again, so the next page
            // load brings it back.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        if (activity == null || activity.isFinishing()) {
            // The third argument false means the refusal is not remembered, so the page is asked
            // again next time.
            callback.invoke(origin, false, false);
            return;
        }
        // The dialog cannot be cancelled, which forces a button press, so the callback is invoked
        // exactly once with the user's answer.
        new AlertDialog.Builder(context)
                .setMessage(origin + " 请求获取您的位置")
                .setCancelable(false)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
        // The dialog's answer arrives later through the button listeners, not through this return.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        if (activity == null || activity.isFinishing()) {
            return super.onJsAlert(view, url, message, result);
        }
        // Returning true below tells WebView the app shows the alert itself; the page waits until
        // result.confirm runs from the button.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        if (activity == null || activity.isFinishing()) {
            return super.onJsConfirm(view, url, message, result);
        }
        // The dialog cannot be cancelled, so the script's confirm always receives either confirm
        // or cancel.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                })
                .show();
        return true;
    }
}
