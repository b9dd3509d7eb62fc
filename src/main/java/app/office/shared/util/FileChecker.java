package app.office.shared.util;

import java.io.File;

/**
 * Whether a listed file can be imported.
 */
public class FileChecker {

    /**
     * A file that is not a readable, non-empty regular file cannot be imported.
     */
    public static boolean isInvalid(File file) {
        // Directories and empty files are rejected as well as unreadable ones.
        return file == null || !file.isFile() || !file.canRead() || file.length() == 0;
    }
}
