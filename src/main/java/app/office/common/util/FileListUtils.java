/*
 * True only for a non-null list that has at least one element.
 */
package app.office.common.util;

import java.util.List;

/**
 * Helpers on file lists.
 */
public class FileListUtils {

    public static boolean hasFiles(List<?> files) {
        return files != null && !files.isEmpty();
    }
}
