/*
 * Stand-in for com.youth.banner.loader.ImageLoader (the "banner" library, not served by any
 * registry): how a Banner gets the view of one page (createImageView) and shows an image in it
 * (displayImage, given one entry of the list passed to Banner.setImages).
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
