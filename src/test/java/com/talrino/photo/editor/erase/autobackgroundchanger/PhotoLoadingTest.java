/*
 * Checks the two helpers that turn a picked photo into a bitmap. Paths come from a faked content
 * resolver, and decoding uses real PNG files written by BackgroundActivityTest.writePng.
 */
package com.talrino.photo.editor.erase.autobackgroundchanger;

import static com.talrino.photo.editor.erase.autobackgroundchanger.editor.BackgroundActivityTest.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;

import java.io.File;
import java.util.Arrays;

/**
 * NATIVE graphics mode makes Robolectric decode bitmaps at their real size, which the width and
 * height checks rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoLoadingTest {

    @Test
    public void resolvesContentUrisAndNothingElse() {
        Context context = RuntimeEnvironment.getApplication();
        Uri picked = Uri.parse("content://gallery/images/b.png");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][] {{"/pictures/b.png"}});
        // The shadow resolver answers a query on this exact Uri with the one-row cursor.
        shadowOf(context.getContentResolver()).setCursor(picked, row);
        assertEquals("/pictures/b.png", PathResolver.getPath(context, picked));
        // An http Uri is neither file nor content, so null comes back without any query.
        assertNull(PathResolver.getPath(context, Uri.parse("http://example.org/c.png")));
    }

    @Test
    public void samplesLargeImagesDownToAMutableBitmapAndGivesNullForNoImage() throws Exception {
        // For 3000 by 1000, 3000 > 1024 doubles the sample to 2 and 3000 > 2048 doubles it to 4.
        // Then 3000 ≤ 4096 stops the loop, giving 750 by 250.
        Bitmap bitmap = new BitmapLoader().loadBitmap(writePng(3000, 1000, Color.BLUE).getPath());
        assertEquals(750, bitmap.getWidth());
        assertEquals(250, bitmap.getHeight());
        assertTrue(bitmap.isMutable());

        // An empty file decodes to nothing, so loadBitmap returns null.
        File text = File.createTempFile("not", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        assertNull(new BitmapLoader().loadBitmap(text.getPath()));
    }
}
