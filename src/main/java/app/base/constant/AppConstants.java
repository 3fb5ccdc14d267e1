package app.base.constant;

import android.os.Environment;

import java.io.File;

/**
 * App-wide constants.
 */
public class AppConstants {

    public static class FilePath {
        /**
         * Text log of the tab bar last loaded from the server.
         */
        public static final String TAB_LOG = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "bearbill" + File.separator + "tab_log.txt";
    }
}
