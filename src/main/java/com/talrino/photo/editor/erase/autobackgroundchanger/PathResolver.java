package com.talrino.photo.editor.erase.autobackgroundchanger;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked image's Uri into a file path: a file Uri gives its own path, a content Uri the
 * DATA column of its row. Any other Uri, or a content Uri with no row, gives null.
 */
public class PathResolver {

    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                return cursor.moveToFirst()
                        ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                        : null;
            } finally {
                cursor.close();
            }
        }
        return null;
    }
}
