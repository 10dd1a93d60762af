/*
 * Stand-in for org.kymjs.kjframe.bitmap.BitmapCreate (KJFrame, not served by any registry):
 * decodes an image file scaled down to fit the requested size (power-of-two sampling), using
 * Android's BitmapFactory.
 */
package org.kymjs.kjframe.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapCreate {

    private BitmapCreate() {
    }

    /**
     * Decodes the file at filePath so that it is not much larger than reqWidth x reqHeight
     * (a value of 0 or less means no limit on that side). Returns null when the file cannot be
     * decoded.
     */
    public static Bitmap bitmapFromFile(String filePath, int reqWidth, int reqHeight) {
        if (filePath == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (width <= 0 || height <= 0) {
            return sample;
        }
        if (reqWidth <= 0 && reqHeight <= 0) {
            return sample;
        }
        // Halve while the halved image still covers the requested size on every limited side.
        while ((reqWidth <= 0 || width / (sample * 2) >= reqWidth)
                && (reqHeight <= 0 || height / (sample * 2) >= reqHeight)) {
            sample *= 2;
        }
        return sample;
    }
}
