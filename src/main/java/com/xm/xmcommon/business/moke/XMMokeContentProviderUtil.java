package com.xm.xmcommon.business.moke;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** Reads a keep-alive status from the keep-alive process's provider; the default when it gives none. */
public class XMMokeContentProviderUtil {
    public static String getString(Context context, String key, String def) {
        Uri uri = Uri.parse("content://" + context.getPackageName() + ".xm.moke/" + key);
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }
}
