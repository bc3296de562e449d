package com.talrino.photo.editor.erase.autobackgroundchanger;

import static com.talrino.photo.editor.erase.autobackgroundchanger.editor.BackgroundActivityTest.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoLoadingTest {

    /** Each picture lies at /pictures/ plus the Uri's last segment. */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"/pictures/" + uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void resolvesContentUrisAndNothingElse() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        assertEquals("/pictures/b.png", PathResolver.getPath(context, Uri.parse("content://gallery/images/b.png")));
        assertNull(PathResolver.getPath(context, Uri.parse("http://example.org/c.png")));
    }

    @Test
    public void samplesLargeImagesDownToAMutableBitmapAndGivesNullForNoImage() throws Exception {
        Bitmap bitmap = new BitmapLoader().loadBitmap(writePng(3000, 1000, Color.BLUE).getPath());
        assertEquals(750, bitmap.getWidth());
        assertEquals(250, bitmap.getHeight());
        assertTrue(bitmap.isMutable());

        File text = File.createTempFile("not", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        assertNull(new BitmapLoader().loadBitmap(text.getPath()));
    }
}
