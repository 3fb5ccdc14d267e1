/*
 * Decodes only the image bounds first and picks a power-of-two sample size. It then decodes the
 * smaller bitmap and JPEG-encodes it at quality 80.
 */
package app.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Reads a picture scaled down to fit the given size and gives it back as JPEG bytes.
 */
public class ImageCompressor {

    public static byte[] compress(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles while either side would still reach its limit after halving. For example,
        // 4000x3000 with a 1000x1000 limit gives sample 4, about 1000x750. Both limits must be
        // positive.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
