/*
 * Stand-in for com.foamtrace.photopicker.PhotoPickerActivity (PhotoPicker library, not served
 * by any registry). It has no screen of its own: it hands on to the system's picker
 * (ACTION_GET_CONTENT for images, several at once in MULTI mode), copies each picked image into
 * the app's cache (folder "photopicker") and finishes with RESULT_OK and "select_result": the
 * paths passed in by PhotoPickerIntent.setSelectedPaths followed by the new ones, at most
 * setMaxTotal in all (one new picture in SINGLE mode). Cancelled, or no picker: RESULT_CANCELED.
 */
package com.foamtrace.photopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_result";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private static final String TAG = "PhotoPicker";
    private static final int REQUEST_PICK = 1;

    private ArrayList<String> selected;
    private int mode;
    private int maxTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        mode = in.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        maxTotal = in.getIntExtra(EXTRA_SELECT_COUNT, 9);
        ArrayList<String> given = in.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        selected = given == null ? new ArrayList<String>() : new ArrayList<String>(given);
        if (savedInstanceState != null) {
            return; // the picker is already open
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == MODE_MULTI);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no picture picker: " + e);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> result = new ArrayList<>(selected);
                int added = 0;
                for (Uri uri : uris) {
                    if ((maxTotal > 0 && result.size() >= maxTotal) || (mode == MODE_SINGLE && added == 1)) {
                        break;
                    }
                    String path = toFile(uri);
                    if (path != null) {
                        result.add(path);
                        added++;
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent out = new Intent();
                        out.putStringArrayListExtra(EXTRA_RESULT, result);
                        setResult(RESULT_OK, out);
                        finish();
                    }
                });
            }
        }, "PhotoPicker-copy").start();
    }

    /** A local path for uri: a file: uri's own path, else a copy in the cache. */
    private String toFile(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "photopicker");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Every copy gets a .jpg name whatever the picked image's type. The library hands back the
        // path the picture already has on the device rather than a copy.
        File file = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot copy " + uri + ": " + e);
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
