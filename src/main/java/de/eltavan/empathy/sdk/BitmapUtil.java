/*
 * Bitmap helpers. One scales an image to fit inside a maximum box while keeping its aspect ratio.
 * The other reads a whole stream into memory and decodes it.
 */
package de.eltavan.empathy.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtil {

    private BitmapUtil() {
    } // Utility class

    /**
     * With a 400x200 bitmap and a 100x100 box, the ratios are 2 and 1, so the height becomes 100/2
     * = 50 and the result is 100x50. A 200x400 bitmap becomes 50x100. Smaller images are scaled
     * up. If either maximum is zero or negative, the bitmap is returned unchanged.
     */
    static Bitmap resize(Bitmap bitmap, int maxWidth, int maxHeight) {
        if(maxHeight > 0 && maxWidth > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            if(ratioMax > ratioBitmap) {
                finalWidth = (int) ((float) maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float) maxWidth / ratioBitmap);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
            return bitmap;
        } else {
            return bitmap;
        }
    }

    static Bitmap fromInputStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        int nRead;
        byte[] data = new byte[8192];

        // Reading stops when read returns zero or less. The collected bytes are decoded, and
        // BitmapFactory returns null if they are no valid image.
        while ((nRead = inputStream.read(data)) > 0) {
            buffer.write(data, 0, nRead);
        }

        buffer.close();
        byte[] pixels = buffer.toByteArray();
        return BitmapFactory.decodeByteArray(pixels, 0, pixels.length);
    }
}
