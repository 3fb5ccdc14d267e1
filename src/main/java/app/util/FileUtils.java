package app.util;

import app.base.util.io.ByteFileWriter;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static void writeFile(String content, String fileName) {
        File file = new File(fileName);
        // Content is written to a new temporary file beside the target, which then replaces it,
        // so the old content stays if writing fails. If the parent directory is missing,
        // createTempFile throws, and that is only printed.
        File tmp = null;
        try {
            tmp = File.createTempFile("tmp", ".tmp", file.getAbsoluteFile().getParentFile());
            ByteFileWriter.write(content.getBytes(), tmp.getPath());
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot replace " + fileName);
            }
        } catch (IOException e) {
            if (tmp != null) {
                tmp.delete();
            }
            e.printStackTrace();
        }
    }
}
