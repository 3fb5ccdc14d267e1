/*
 * Blurs a bitmap for Glide by shrinking it by the sampling factor, running three
 * horizontal-then-vertical box-blur passes over one int pixel array, and writing that array back.
 * equals, hashCode and updateDiskCacheKey all derive from ID, radius and sampling. Glide therefore
 * treats instances with the same two values as one transformation in its caches.
 */
package app.clean;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs the picture: it is scaled down, box-blurred three times with the
 * given radius (a close match to a gaussian blur) and handed back at the small size.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "app.clean.BlurTransformation.1";
    private static final int DEFAULT_SAMPLING = 4;

    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius) {
        this(context, radius, DEFAULT_SAMPLING);
    }

    public BlurTransformation(Context context, int radius, int sampling) {
        // Both values are clamped to at least 1, because sampling divides the size in transform.
        // With radius 1 each average still spans three pixels.
        this.radius = Math.max(1, radius);
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A 1080x720 picture with sampling 4 becomes 270x180. The floor of 1 keeps very small
        // pictures from reaching zero size.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap scaled = Bitmap.createScaledBitmap(toTransform, width, height, true);
        // The scaled bitmap may be the input itself (same size) or immutable. setPixels needs a
        // separate mutable bitmap, so those cases get an ARGB_8888 copy.
        Bitmap result = scaled.isMutable() && scaled != toTransform ? scaled : scaled.copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            boxBlurHorizontal(pixels, width, height, radius);
            boxBlurVertical(pixels, width, height, radius);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static void boxBlurHorizontal(int[] pixels, int w, int h, int r) {
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            // The row is copied first, so each average reads the pass's input rather than pixels
            // already overwritten to its left.
            System.arraycopy(pixels, offset, row, 0, w);
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = average(row, x - r, x + r, 1, 0, w);
            }
        }
    }

    private static void boxBlurVertical(int[] pixels, int w, int h, int r) {
        int[] col = new int[h];
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                col[y] = pixels[y * w + x];
            }
            for (int y = 0; y < h; y++) {
                pixels[y * w + x] = average(col, y - r, y + r, 1, 0, h);
            }
        }
    }

    private static int average(int[] line, int from, int to, int step, int min, int size) {
        int a = 0, red = 0, g = 0, b = 0, n = 0;
        // The window is clipped to the line: at x = 0 with radius 2, only indices 0 to 2 are
        // averaged (n = 3). Each pass costs about width × height × (2r+1) reads.
        for (int i = Math.max(min, from); i <= Math.min(size - 1, to); i += step) {
            int c = line[i];
            // The unsigned shift keeps alpha from sign-extending. Each channel is averaged
            // separately with integer division, so 0xFF000000 and 0xFFFFFFFF give 0xFF7F7F7F.
            a += (c >>> 24);
            red += (c >> 16) & 0xff;
            g += (c >> 8) & 0xff;
            b += c & 0xff;
            n++;
        }
        if (n == 0) {
            return 0;
        }
        return ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }
}
