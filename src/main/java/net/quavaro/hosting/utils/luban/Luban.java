/*
 * Compresses an image file by decoding it at a reduced sample size and re-encoding it as JPEG at
 * quality 60, on a worker thread. Results come back through a listener on the main thread. The
 * builder methods only store the file, size threshold, target directory and listener, and the
 * worker reads them when it runs, so they must be set before launch. A file at or below the
 * threshold is returned as is, and a file that cannot be decoded is reported as an error.
 */
package net.quavaro.hosting.utils.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：按边长缩小取样并以 JPEG 重新编码，在后台线程进行，结果回到主线程。
 * Use: Luban.with(context).load(file).ignoreBy(kb).setTargetDir(dir).setCompressListener(l).launch()
 */
public class Luban {

    private static final int QUALITY = 60;

    private final Context context;
    private File file;
    /**
     * Threshold in KB; 100 unless ignoreBy changes it.
     */
    private int ignoreSize = 100;
    private String targetDir;
    private OnCompressListener listener;
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread calls
     * launch.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    /**
     * Files of at most this many KB are handed back unchanged.
     */
    public Luban ignoreBy(int size) {
        this.ignoreSize = size;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Compresses on a background thread; onStart, then onSuccess or onError, run on the main
     * thread.
     */
    public void launch() {
        if (listener != null) {
            // onStart runs synchronously on the thread that calls launch, before the worker
            // starts.
            listener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from compress, not only IOException, is caught and passed to
                    // onError. The listener field is read again on the main thread when each
                    // callback runs.
                    final File result = compress();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private File compress() throws IOException {
        if (file == null || !file.exists()) {
            throw new IOException("no image file");
        }
        // The KB threshold is multiplied as a long, so a large threshold cannot overflow int. A
        // 100 KB threshold keeps files of up to 102400 bytes unchanged.
        if (file.length() <= ignoreSize * 1024L) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels; the second pass
        // decodes at the chosen sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // BitmapFactory rounds inSampleSize down to a power of two, so a computed 3 decodes as 2.
        options.inSampleSize = computeSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        // Without a target directory, output goes to the app's cache directory; mkdirs creates any
        // missing parents.
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        dir.mkdirs();
        // The name is the current time in milliseconds plus a random 0 to 999, added as numbers,
        // followed by .jpg.
        File out = new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            // The stream is closed and the decoded bitmap recycled even when compress throws. The
            // source file is only read, never written.
            stream.close();
            bitmap.recycle();
        }
        return out;
    }

    /**
     * Sample size from the sides: photos of common aspect keep a short side near 1000-1280 px.
     */
    private static int computeSize(int width, int height) {
        // Odd sides are rounded up to even before the ratio is taken.
        width = width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        // A failed bounds decode leaves the sides at 0 or below, which gives a sample size of 1;
        // the second decode then yields null, which becomes the "not an image" error.
        if (longSide <= 0) {
            return 1;
        }
        // scale is the short side over the long side, so 0.5625 is a 9:16 picture and 0.75 a 3:4
        // one.
        float scale = (float) shortSide / longSide;
        if (scale <= 1 && scale > 0.5625) {
            // A 4000 x 3000 image has scale 0.75 and long side 4000. That is under 4990, so it is
            // sampled by 2 to 2000 x 1500.
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide < 10240) {
                return 4;
            } else {
                return longSide / 1280 == 0 ? 1 : longSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            // Between 9:16 and 1:2, the long side is divided by 1280. A 1920 x 1080 image is
            // exactly 0.5625, lands here, and gets 1920 / 1280 = 1.
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else {
            // For longer strips, 3000 x 1000 has scale 1/3 and gets ceil(3000 / 3840) = 1, while
            // 12000 x 3000 gets ceil(12000 / 5120) = 3.
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }
    }
}
