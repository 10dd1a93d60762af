/*
 * Stores strings and JSON objects under string keys, one file per key in a single folder, written
 * as UTF-8 and read back whole. put with a null value deletes the entry; reads return null when
 * the file is missing, cannot be read or is not a JSON object. I/O errors are printed and
 * swallowed rather than thrown.
 */
package net.quavaro.hosting.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * A small key-value cache kept as one file a key in a folder, so values outlive the process.
 */
public class ACache {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // Creates the folder and any parents on every get, so later writes can open files in it.
        dir.mkdirs();
    }

    public static ACache get(File dir) {
        return new ACache(dir);
    }

    private File fileOf(String key) {
        // The file is named by the key's hashCode in decimal; key "a" hashes to 97, so it is
        // stored in file "97".
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        File file = fileOf(key);
        // A null value deletes the file instead of writing one, so a later read returns null.
        if (value == null) {
            file.delete();
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(value.getBytes(UTF8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void put(String key, JSONObject value) {
        put(key, value == null ? null : value.toString());
    }

    /**
     * The stored text, or null when nothing is stored under the key.
     */
    public String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length up front; the cast to int limits this to
            // files under 2 GB.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            // read may return fewer bytes than requested, so the loop continues until the buffer
            // is full or the stream ends; off then holds the count of bytes actually read.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(data, 0, off, UTF8);
        } catch (IOException e) {
            e.printStackTrace();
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

    public JSONObject getAsJSONObject(String key) {
        String text = getAsString(key);
        if (text == null) {
            return null;
        }
        try {
            // Text that is not a JSON object returns null, as a missing key does, so a caller
            // cannot tell the two cases apart.
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean remove(String key) {
        // False when no file existed for the key or it could not be deleted.
        return fileOf(key).delete();
    }
}
