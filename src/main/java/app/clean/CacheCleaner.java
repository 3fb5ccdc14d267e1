package app.clean;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Random;

/**
 * The "junk / memory" figures shown on the lock screens and the floating ball, and the junk-clean
 * job the main page runs on the "to_clean" event (it empties the app's own cache folders).
 */
public class CacheCleaner {
    private static final CacheCleaner INSTANCE = new CacheCleaner();
    private static final Random RANDOM = new Random();

    public static CacheCleaner getInstance() {
        return INSTANCE;
    }

    /**
     * A percent between 40 and 99 for the memory ball.
     */
    public static int randomCleanPercent(Context context) {
        return 40 + RANDOM.nextInt(60);
    }

    /**
     * A junk size in bytes between 100 MB and 1 GB.
     */
    public static long randomCleanSize(Context context) {
        long mb = 100 + RANDOM.nextInt(925);
        return mb * 1024L * 1024L;
    }

    /**
     * 1536 → "1.50KB", 0 → "0B".
     */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0B";
        }
        DecimalFormat format = new DecimalFormat("#0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return format.format(size / 1024d) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024d * 1024)) + "MB";
        }
        return format.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    /**
     * Deletes the files under the app's cache folders off the main thread, then tells the user how
     * much was freed.
     */
    public void startClean(final Activity activity) {
        final Context context = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                long freed = clearDir(context.getCacheDir());
                freed += clearDir(context.getExternalCacheDir());
                final long total = freed;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "已清理 " + formatSize(total), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, "cache-clean").start();
    }

    private static long clearDir(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        long freed = 0;
        File[] children = dir.listFiles();
        if (children == null) {
            return 0;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                freed += clearDir(child);
                child.delete();
            } else {
                long length = child.length();
                if (child.delete()) {
                    freed += length;
                }
            }
        }
        return freed;
    }
}
