package common.app.config;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public class FileConfig {

    public static class Dirs {
        /** Pictures taken with the camera for a web page's upload. */
        public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath()
                + File.separator + "bearbill" + File.separator + "image";
    }
}
