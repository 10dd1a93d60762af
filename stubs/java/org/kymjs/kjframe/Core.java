/*
 * Stand-in for org.kymjs.kjframe.Core (KJFrame, not served by any registry): the shared
 * KJHttp and KJBitmap, and Builder, a chained form of KJBitmap.display.
 */
package org.kymjs.kjframe;

import android.view.View;

public final class Core {

    private static KJHttp kjHttp;
    private static KJBitmap kjBitmap;

    private Core() {
    }

    public static synchronized KJHttp getKJHttp() {
        if (kjHttp == null) {
            kjHttp = new KJHttp();
        }
        return kjHttp;
    }

    public static synchronized KJBitmap getKJBitmap() {
        if (kjBitmap == null) {
            kjBitmap = new KJBitmap();
        }
        return kjBitmap;
    }

    /** new Core.Builder().view(v).url(u).loadBitmapRes(r).doTask() shows u in v. */
    public static class Builder {
        private View view;
        private String url;
        private int loadBitmapRes;

        public Builder() {
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** Image shown while loading and when loading fails. */
        public Builder loadBitmapRes(int res) {
            this.loadBitmapRes = res;
            return this;
        }

        public void doTask() {
            getKJBitmap().show(view, url, loadBitmapRes, loadBitmapRes);
        }
    }
}
