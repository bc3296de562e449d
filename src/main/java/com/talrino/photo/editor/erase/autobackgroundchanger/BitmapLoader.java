package com.talrino.photo.editor.erase.autobackgroundchanger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file as a mutable bitmap that can be erased to transparency. Large images are
 * sampled down by a power of two until neither side is over MAX_SIDE pixels.
 */
public class BitmapLoader {

    static final int MAX_SIDE = 1024;

    /** Returns null where the file does not decode. */
    public Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) > MAX_SIDE * options.inSampleSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            bitmap.setHasAlpha(true);
        }
        return bitmap;
    }
}
