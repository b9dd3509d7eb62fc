/*
 * Turns a File into a content URI from the app's FileProvider under authority packageName +
 * ".fileprovider"; the file must lie in a path that provider exposes.
 */
package app.util.document;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUris {
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".fileprovider",
                file
        );
    }
}
