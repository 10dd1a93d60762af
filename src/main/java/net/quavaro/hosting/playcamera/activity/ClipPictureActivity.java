/*
 * Does all its work in onCreate and finishes straight away, showing only a toast on failure. clip
 * reads the file twice, first for its size and then at a reduced sample size. It takes the centred
 * card-shaped region, then scales it to MAX_SIDE and rotates it by readDegree in one createBitmap
 * call. The result is written as a new JPEG, and both bitmaps are recycled in the finally block
 * whether or not writing succeeded.
 */
package net.quavaro.hosting.playcamera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.quavaro.hosting.App;

/**
 * Crops the picture named by the extra "path" to the proportions of an ID card (85.6 x 54 mm),
 * centred, turned upright by its EXIF orientation and scaled down to at most MAX_SIDE pixels on
 * its long side, and saves it as a JPEG in App.CACHE/takephoto/. The path of that file goes back
 * in the extra "result" with result code RESULT_PICTURE; a missing or unreadable picture ends
 * with RESULT_CANCELED.
 */
public class ClipPictureActivity extends Activity {

    /** The result code callers wait for (they start this screen with request code 7). */
    public static final int RESULT_PICTURE = 8;
    /**
     * About 1.585, the width over the height of a card held landscape.
     */
    private static final float CARD_RATIO = 85.6f / 54f;
    private static final int MAX_SIDE = 1280;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        File clipped = path == null ? null : clip(path);
        if (clipped == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("result", clipped.getAbsolutePath());
            setResult(RESULT_PICTURE, data);
        }
        finish();
    }

    /**
     * Returns the cropped copy of the picture at path, or null when it cannot be read or written.
     */
    private File clip(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // A missing or non-image file leaves no positive size.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        // Decode at the smallest power-of-two reduction that still leaves the long side at least
        // MAX_SIDE, so a large photo is never held in memory at full size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Example: for a 4000 x 3000 photo, 4000 / 2 = 2000 is at least 1280, so the sample size
        // becomes 2. Then 4000 / 4 = 1000 is below 1280, which stops the loop, and the picture
        // decodes at about 2000 x 1500.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }

        int width = source.getWidth();
        int height = source.getHeight();
        // The card lies along the long side of the picture.
        float ratio = width >= height ? CARD_RATIO : 1f / CARD_RATIO;
        int cropWidth = width;
        // The full width is tried first. For 2000 x 1500, height = round(2000 / 1.585) = 1262,
        // which fits, so the crop is 2000 x 1262 at y = 119. For a portrait 1500 x 2000 the first
        // try gives 2378, which is too tall, so the height becomes 2000 and the width round(2000 x
        // 0.631) = 1262.
        int cropHeight = Math.round(width / ratio);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratio);
        }
        int x = (width - cropWidth) / 2;
        int y = (height - cropHeight) / 2;

        Matrix matrix = new Matrix();
        // The scale only ever shrinks. For the 2000 x 1262 crop, scale = 1280 / 2000 = 0.64,
        // giving about 1280 x 808; a crop already within MAX_SIDE keeps scale 1.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(cropWidth, cropHeight));
        matrix.postScale(scale, scale);
        // Rotation is applied after the crop, so the card's proportions are judged on the picture
        // as stored, before it is turned upright.
        int degree = readDegree(path);
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        // The matrix is applied, with filtering, only to the cropped region of source.
        Bitmap clipped = Bitmap.createBitmap(source, x, y, cropWidth, cropHeight, matrix, true);

        File dir = new File(App.CACHE + "takephoto/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A new name each time, so earlier crops in the same folder are kept.
        File out = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.flush();
        } catch (IOException e) {
            // The finally block still closes the stream and frees both bitmaps before null is
            // returned.
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            // createBitmap can hand back source itself when nothing changes, and that bitmap must
            // not be recycled twice.
            if (clipped != source) {
                clipped.recycle();
            }
            source.recycle();
        }
        return out;
    }

    /** The rotation that turns the picture upright, from its EXIF orientation (0 when none). */
    private static int readDegree(String path) {
        try {
            // A picture without the tag reads as ORIENTATION_NORMAL.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and transposed orientations are not turned and count as upright.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An EXIF block that cannot be read means no rotation.
            return 0;
        }
    }
}
