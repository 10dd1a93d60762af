/*
 * Stand-in for org.kymjs.kjframe.KJBitmap (KJFrame, not served by any registry). Hands image
 * display on to glide 3.7.0 (loads through the application context, on the main thread) and
 * image saving on to the stand-in KJHttp download.
 * A url may be anything Glide loads (http(s) URL, local file path); an empty or null url shows
 * the error image if one is given (else the loading image, else nothing).
 */
package org.kymjs.kjframe;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.kymjs.kjframe.http.HttpCallBack;

public class KJBitmap {

    private static volatile Context appContext;

    public KJBitmap() {
    }

    public void display(View view, String url) {
        show(view, url, 0, 0);
    }

    /** Shows loadRes while loading. */
    public void displayWithLoadBitmap(View view, String url, int loadRes) {
        show(view, url, loadRes, 0);
    }

    /** Shows errorRes when the image cannot be had. */
    public void displayWithErrorBitmap(View view, String url, int errorRes) {
        show(view, url, 0, errorRes);
    }

    public void displayLoadAndErrorBitmap(View view, String url, int loadRes, int errorRes) {
        show(view, url, loadRes, errorRes);
    }

    /** Shows the image for url, or defaultRes while it loads or when it cannot be had. */
    public void displayCacheOrDefult(View view, String url, int defaultRes) {
        show(view, url, defaultRes, defaultRes);
    }

    /**
     * Downloads url into the file path (through KJHttp.download) and tells callback:
     * onSuccess(byte[]) once the file is written, onFailure otherwise. The flag is accepted for
     * the callers' sake; the image is always fetched again.
     */
    public void saveImage(Context context, String url, String path, boolean flag, HttpCallBack callback) {
        remember(context);
        new KJHttp().download(path, url, callback);
    }

    /** Clears Glide's memory cache now and its disk cache on a background thread. */
    public void cleanCache() {
        final Context context = context(null);
        if (context == null) {
            return;
        }
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }, "KJBitmap-clean").start();
    }

    void show(final View view, String url, int loadRes, int errorRes) {
        if (view == null) {
            return;
        }
        Context context = context(view.getContext());
        if (url == null || url.length() == 0) {
            int res = errorRes != 0 ? errorRes : loadRes;
            if (view instanceof ImageView) {
                Glide.clear(view);
                if (res != 0) {
                    ((ImageView) view).setImageResource(res);
                } else {
                    ((ImageView) view).setImageDrawable(null);
                }
            } else if (res != 0) {
                view.setBackgroundResource(res);
            }
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (loadRes != 0) {
            request = request.placeholder(loadRes);
        }
        if (errorRes != 0) {
            request = request.error(errorRes);
        }
        if (view instanceof ImageView) {
            request.into((ImageView) view);
        } else {
            request.into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource,
                                            GlideAnimation<? super GlideDrawable> animation) {
                    view.setBackground(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (errorDrawable != null) {
                        view.setBackground(errorDrawable);
                    }
                }
            });
        }
    }

    private static void remember(Context context) {
        if (context != null && appContext == null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    /** The application context: from the given context, one seen before, or the running app. */
    static Context context(Context given) {
        remember(given);
        if (appContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Application) {
                    appContext = (Application) app;
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return appContext;
    }
}
