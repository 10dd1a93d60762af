/*
 * Writes bitmaps as JPEG files, decodes size-limited thumbnails from file or content URIs, reads a
 * photo's EXIF rotation and turns a bitmap to match, and empties cache folders. A typical photo
 * passes through getBitmapDegree on its path and then rotateBitmapByDegree on the decoded bitmap.
 * Methods that make a new bitmap recycle the one passed in, so callers must keep only the returned
 * bitmap.
 */
package net.quavaro.hosting.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.quavaro.hosting.App;

/**
 * 图片的保存、缩略图、旋转与缓存清理
 */
public class BitmapUtil {

    /**
     * Saves the bitmap as a JPEG of the given quality (0-100) into App.CACHE/takephoto/, named by
     * the current time, and returns the file; null when it cannot be written.
     */
    public static File saveBitmap(Bitmap bitmap, int quality) {
        // App.CACHE is joined by string concatenation, so it must end with a path separator.
        File dir = new File(App.CACHE + "takephoto/");
        dir.mkdirs();
        // Named by the current millisecond, so two saves within the same millisecond write to the
        // same file.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The file is returned whether or not compress reports success; only an IOException
            // gives null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Saves the bitmap as a JPEG named fileName in the folder; with overwrite false an existing
     * file is kept and counts as saved. True when the file is there afterwards.
     */
    public static boolean saveBitmapToSD(Bitmap bitmap, String dirPath, String fileName, boolean overwrite) {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(dirPath);
        dir.mkdirs();
        File file = new File(dir, fileName);
        // An existing file counts as saved without its content being checked, so with overwrite
        // false the older image is kept.
        if (file.exists() && !overwrite) {
            return true;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The result is compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Decodes the image downscaled so that its longer side is about the given size in pixels
     * (never upscaled). Throws NullPointerException when the image cannot be read.
     */
    public static Bitmap createThumbnailBitmap(Uri uri, int size, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        decode(uri, options, context);
        int longer = Math.max(options.outWidth, options.outHeight);
        // The decoder reports -1 when it cannot read the source, so any side that is not positive
        // means there is no readable image.
        if (longer <= 0) {
            throw new NullPointerException("not an image: " + uri);
        }
        int sample = 1;
        // Picks the largest power of two that still leaves the longer side at least size: for a
        // 4000-pixel side at size 900, 4000/2 and 4000/4 pass and 4000/8=500 fails, so sample is 4
        // and the decode is about 1000 pixels.
        while (longer / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The second pass reuses the same options, now decoding pixels at the chosen sample size.
        Bitmap bitmap = decode(uri, options, context);
        if (bitmap == null) {
            throw new NullPointerException("not an image: " + uri);
        }
        longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Power-of-two sampling leaves the longer side between size and twice size, so an exact
        // scale finishes the job: a 1000x750 decode at size 900 scales by 0.9 to 900x675.
        if (longer > size && size > 0) {
            float scale = (float) size / longer;
            // Math.max keeps each side at least one pixel when a very thin image would round to
            // zero.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return the same object when the size is unchanged, and
            // recycling it would destroy the result.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    private static Bitmap decode(Uri uri, BitmapFactory.Options options, Context context) {
        // file: URIs are decoded straight from their path; any other scheme, such as content:, is
        // opened through the content resolver.
        if ("file".equals(uri.getScheme())) {
            return BitmapFactory.decodeFile(uri.getPath(), options);
        }
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (FileNotFoundException e) {
            // A source that cannot be opened gives null, which createThumbnailBitmap turns into a
            // NullPointerException.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The rotation (0, 90, 180 or 270) recorded in the photo's EXIF data; 0 when there is none.
     */
    public static int getBitmapDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag counts as normal; mirrored and other orientations also fall through to
            // 0 below.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * The bitmap turned clockwise by the degrees; the original is recycled when a new one is made.
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        // Any multiple of 360, such as 720 or -360, returns the same object and recycles nothing.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated;
        try {
            rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
        // createBitmap may return the source itself, which must not be recycled.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Deletes the files in the folder and its subfolders (the folders stay) and returns how many
     * files were deleted.
     */
    public static int clearCacheFolder(File dir) {
        int deleted = 0;
        if (dir != null && dir.isDirectory()) {
            // listFiles returns null on an I/O error, and that case is treated as an empty folder.
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        // Recurses into subfolders and adds their counts; the subfolder itself is
                        // kept.
                        deleted += clearCacheFolder(child);
                    } else if (child.delete()) {
                        deleted++;
                    }
                }
            }
        }
        return deleted;
    }
}
