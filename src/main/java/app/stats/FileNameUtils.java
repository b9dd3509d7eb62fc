package app.stats;

import com.quaritor.base.db.FileEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks a file name not yet taken: "name.ext", else "name(1).ext", "name(2).ext", ...
 */
public class FileNameUtils {

    /**
     * A file in a folder, as name and extension.
     */
    public static class FileInfo {
        public String name;
        public String extension;
    }

    /**
     * A unique name among the names of the given records.
     */
    public static String resolveDuplicateName(String fileName, List<FileEntity> files) {
        Set<String> taken = new HashSet<>();
        for (FileEntity file : files) {
            taken.add(file.fileName);
        }
        return unique(fileName, taken);
    }

    /**
     * A unique name among the given files of a folder.
     */
    public static String resolveDuplicateFileName(String fileName, List<FileInfo> files) {
        Set<String> taken = new HashSet<>();
        for (FileInfo file : files) {
            taken.add(file.name);
        }
        return unique(fileName, taken);
    }

    private static String unique(String fileName, Set<String> taken) {
        // Comparison is exact and case-sensitive; a name that is free is returned unchanged.
        if (!taken.contains(fileName)) {
            return fileName;
        }
        // Only the last dot splits, so "a.tar.gz" becomes "a.tar(1).gz"; a name without a dot gets
        // the number at its end.
        int dot = fileName.lastIndexOf(".");
        String base = dot == -1 ? fileName : fileName.substring(0, dot);
        String ext = dot == -1 ? "" : fileName.substring(dot);
        int i = 1;
        // Takes the lowest free number; a "(1)" already in the name is not parsed, so taken
        // "a(1).txt" gives "a(1)(1).txt".
        while (taken.contains(base + "(" + i + ")" + ext)) {
            i++;
        }
        return base + "(" + i + ")" + ext;
    }
}
