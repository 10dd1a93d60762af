package net.quavaro.hosting.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;

import org.kymjs.kjframe.bitmap.BitmapCreate;

/**
 * Decodes one photo file off the main thread, scaled to the 576 by 384 bounds passed to the
 * decoder, returning null when memory runs out.
 */
public class ProcessProfilePhotoTask extends AsyncTask<File, ProcessProfilePhotoTask.ProcessingState,
        Bitmap> {
    public static final String TAG = "ProcessProfilePhotoTask";
    private boolean isTakePic;

    public enum ProcessingState { STARTING, PROCESSING_LARGE, FINISHED}
    public ProcessProfilePhotoTask(boolean isTakePic){
        this.isTakePic = isTakePic;
    }
    /**
     * The system calls this to perform work in a worker thread and delivers it the parameters
     * given to AsyncTask.execute()
     */
    @Override
    protected Bitmap doInBackground(File... files) {
        Bitmap bitmap = null;
        // Exactly one file is accepted; any other count fails before decoding starts.
        if(files.length != 1){
            throw new IllegalArgumentException("We expect to process only one file");
        }
        try {
            publishProgress(ProcessingState.PROCESSING_LARGE);
            String fileName = files[0].getAbsolutePath();

            Clog.log("photo decode:" + fileName);

            int degree = BitmapUtil.getBitmapDegree(fileName);
            bitmap = BitmapCreate.bitmapFromFile(fileName, 576, 384);
            // Rotation by the file's orientation applies only to taken pictures; picked images are
            // returned as decoded.
            if(isTakePic){
                if(bitmap == null){
                    Ctoast.show("内存不足", Toast.LENGTH_SHORT);
                    bitmap = null;

                }else{
                    bitmap = BitmapUtil.rotateBitmapByDegree(bitmap, degree);
                }
            }

        } catch (OutOfMemoryError e) {
            // The toast runs on this worker thread, which needs a Looper first; prepare throws if
            // the thread already has one, so it is only prepared when none exists yet.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            Ctoast.show("内存不足", Toast.LENGTH_SHORT);
            bitmap =null;
        }
        return bitmap;
    }

}
