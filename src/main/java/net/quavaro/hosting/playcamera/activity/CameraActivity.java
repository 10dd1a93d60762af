/*
 * Runs two child screens in sequence and relays the second one's answer. onCreate starts the
 * camera only on a fresh launch. After the system recreates this activity, the saved photo path is
 * restored and the camera's pending result still arrives in onActivityResult. There the request
 * code tells the camera step from the crop step, and the original shot is deleted once cropping
 * returns, whatever the outcome.
 */
package net.quavaro.hosting.playcamera.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

import net.quavaro.hosting.App;

/**
 * Takes an ID card picture with the system camera (ACTION_IMAGE_CAPTURE) into
 * App.CACHE/takephoto/, has ClipPictureActivity crop it to the card and hands its answer back to
 * the caller unchanged: result code ClipPictureActivity.RESULT_PICTURE with the cropped file's path
 * in the extra "result". A cancelled or failed shot ends with RESULT_CANCELED and no data.
 */
public class CameraActivity extends Activity {

    /**
     * These request codes tell onActivityResult which child screen answered.
     */
    private static final int REQUEST_TAKE_PICTURE = 1;
    private static final int REQUEST_CLIP_PICTURE = 2;
    private static final String STATE_PHOTO_FILE = "photoFile";

    /** The file the camera writes into; kept across a restart while the camera app is in front. */
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated, the camera is already running and will still deliver its
        // result. So only the path is restored, and the early return keeps a second camera from
        // being launched.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_PHOTO_FILE);
            if (path != null) {
                photoFile = new File(path);
            }
            return;
        }
        File photoDir = new File(App.CACHE + "takephoto/");
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        // A millisecond timestamp name keeps successive shots from overwriting each other.
        photoFile = new File(photoDir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full picture into photoFile, which is why the
        // result's data intent is never read.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        try {
            startActivityForResult(intent, REQUEST_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            // With no camera app to handle the intent, the caller gets RESULT_CANCELED at once.
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString(STATE_PHOTO_FILE, photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TAKE_PICTURE:
                // File.length returns 0 for a missing file, so an OK result that left no picture
                // is treated like a cancel.
                if (resultCode == RESULT_OK && photoFile != null && photoFile.length() > 0) {
                    Intent clip = new Intent(this, ClipPictureActivity.class);
                    clip.putExtra("path", photoFile.getAbsolutePath());
                    startActivityForResult(clip, REQUEST_CLIP_PICTURE);
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
            case REQUEST_CLIP_PICTURE:
                // The shot itself is not handed back, only the cropped copy.
                if (photoFile != null) {
                    photoFile.delete();
                }
                // The caller receives exactly what the crop screen set: RESULT_PICTURE with
                // "result", or RESULT_CANCELED.
                setResult(resultCode, data);
                finish();
                break;
        }
    }
}
