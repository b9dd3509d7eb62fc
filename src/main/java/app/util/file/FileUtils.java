package app.util.file;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: stream copy, display name of a content Uri, create/delete on disk.
 */
public class FileUtils {

    /**
     * Copies all of in to out and closes both.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Both streams are closed even when reading or writing fails; callers must not use them
        // afterwards.
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * The display name of a content Uri, or the last path segment of any other Uri.
     */
    public static String getFileName(Context context, Uri uri) {
        String name = null;
        if ("content".equals(uri.getScheme())) {
            // Any failure of the query falls through to the last path segment.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        // Only the name part: a provider's name never chooses the folder.
        return name == null ? null : new File(name).getName();
    }

    /**
     * True when the file exists or was created, with its parent folders.
     */
    public static boolean createOrExistsFile(File file) {
        if (file == null) return false;
        // An existing folder at this path gives false, not true.
        if (file.exists()) return file.isFile();
        File parent = file.getParentFile();
        // Parents come first, since createNewFile fails without them.
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try {
            // False also when the file appeared after the exists check.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes a file or a folder with its contents; true when nothing is left.
     */
    public static boolean delete(File file) {
        if (file == null) return false;
        if (!file.exists()) return true;
        File[] children = file.listFiles();
        if (children != null) {
            // Children go first, since a folder is only deleted when empty; their results are not
            // checked, but a leftover child makes the final delete fail.
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * True when the file is small enough for a WeChat file share (10 MB).
     */
    public static boolean isShareSizeAllowed(File file) {
        // 10 MiB is 10,485,760 bytes, and that size itself is allowed; a missing file has length 0
        // and passes.
        return file.length() <= 10L * 1024 * 1024;
    }
}
