/*
 * Renders text into a square QR code bitmap with ZXing. The writer produces a module matrix at the
 * requested size, which is copied pixel by pixel into an ARGB_8888 bitmap.
 */
package net.quavaro.hosting.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成（ZXing）
 */
public class ZXingCodeUtil {

    private static final int SIZE = 500;

    /**
     * A black-on-white QR code of the text, 500 x 500 pixels; null when the text cannot be
     * encoded.
     */
    public static Bitmap generateQRCode(String content) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets Chinese and other non-ASCII text be encoded. MARGIN sets the quiet zone
        // around the code to one module.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // Null is encoded as the empty string. Any encoding failure, whether a WriterException
            // or an IllegalArgumentException, is logged and makes the method return null.
            matrix = new QRCodeWriter().encode(content == null ? "" : content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        // The size is read back from the matrix rather than assumed to be SIZE.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels go in row-major order: pixel (x, y) sits at y * width + x, which matches
                // setPixels with a stride of width.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
