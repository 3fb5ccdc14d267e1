/*
 * Resolves the folder for downloaded files once, when Paths is first loaded. It prefers the app's
 * external Downloads folder and otherwise uses a "download" folder under internal storage,
 * creating it if missing.
 */
package module.core.download;

import android.os.Environment;

import com.gardetor.bearbill.QuavafenApplication;

import java.io.File;

/**
 * Where downloaded files (update APKs) are kept.
 */
public class DownloadPaths {

    public static class Paths {
        public static final String DOWNLOAD_DIR = downloadDir();

        private static String downloadDir() {
            File dir = null;
            try {
                dir = QuavafenApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            } catch (Exception e) {
                // no context yet
            }
            // getExternalFilesDir can return null, and the exception path also leaves dir null;
            // either way the internal folder keeps DOWNLOAD_DIR set.
            if (dir == null) {
                dir = new File(QuavafenApplication.getAppContext().getFilesDir(), "download");
            }
            dir.mkdirs();
            return dir.getAbsolutePath();
        }
    }
}
