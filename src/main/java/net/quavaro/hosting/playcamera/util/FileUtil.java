/*
 * Copies an asset file or folder to disk. deepFile walks the asset tree recursively:
 * AssetManager.list gives a folder's children and an empty array for a file. A non-empty listing
 * is therefore treated as a folder and copied child by child, while anything else is streamed to
 * disk by copyAsset. An error at any depth is printed and stops only that branch of the walk.
 */
package net.quavaro.hosting.playcamera.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * Copies the asset at assetPath to destPath: a file as a file, a folder with everything in it.
     * Missing parent folders of the destination are made. Errors are printed and leave what was
     * copied so far.
     */
    public static void deepFile(Context context, String assetPath, String destPath) {
        AssetManager assets = context.getAssets();
        try {
            String[] children = assets.list(assetPath);
            if (children != null && children.length > 0) {
                new File(destPath).mkdirs();
                for (String child : children) {
                    // Asset paths are always joined with "/", while the destination uses the
                    // platform separator.
                    deepFile(context, assetPath + "/" + child, destPath + File.separator + child);
                }
            } else {
                copyAsset(assets, assetPath, new File(destPath));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copyAsset(AssetManager assets, String assetPath, File dest) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null) {
            // Lets a single file be copied to a destination whose folders do not exist yet.
            parent.mkdirs();
        }
        InputStream in = assets.open(assetPath);
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buf = new byte[4096];
            int len;
            // Copies in 4 KB chunks until read signals the end of the stream with -1.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }
}
