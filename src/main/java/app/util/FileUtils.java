package app.util;

import app.base.util.io.ByteFileWriter;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static void writeFile(String content, String fileName) {
        File file = new File(fileName);
        // Deleting first makes the file start empty. If the parent directory is missing,
        // createNewFile throws, and that is only printed.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            ByteFileWriter.write(content.getBytes(), fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
