/*
 * Runs the editing screen end to end. It starts from the launcher intent, loads a real red PNG
 * through the gallery result, drags the brush across the photo's centre and presses next.
 */
package com.talrino.photo.editor.erase.autobackgroundchanger.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void launcherOpensAPhotoErasesUnderTheBrushAndGoesOn() throws Exception {
        // The bitmap is static and other tests set it, so it is cleared first, which makes the
        // cancel check meaningful.
        MainActivity.bitmap = null;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Checks that the manifest makes MainActivity the launcher screen.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        BackgroundActivityTest.press(activity.galleryButton);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        Intent picked = new Intent().setData(Uri.fromFile(BackgroundActivityTest.writePng(200, 200, Color.RED)));
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, picked);
        assertNull(MainActivity.bitmap);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, picked);
        assertEquals(MainActivity.bitmap, ((BitmapDrawable) activity.brushView.getDrawable()).getBitmap());
        // Runs pending main-looper work before the image matrix is read below.
        BackgroundActivityTest.idle();

        // Drag so that the circle, yOffset above the finger, passes over the photo's centre.
        float[] centre = {100, 100};
        // Maps the 200 by 200 photo's centre pixel to view coordinates.
        activity.brushView.getImageMatrix().mapPoints(centre);
        float y = centre[1] + activity.brushView.yOffset;
        activity.brushView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, centre[0] - 5, y, 0));
        // Makes a 10-point stroke from x − 5 to x + 5 that crosses the centre.
        activity.brushView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, centre[0] + 5, y, 0));
        assertEquals(centre[0] + 5, activity.brushView.centerX, 0.01);
        assertEquals(0, Color.alpha(MainActivity.bitmap.getPixel(100, 100)));
        // Row 190 stays red, so only pixels near the stroke are cleared, not the whole bitmap.
        assertEquals(Color.RED, MainActivity.bitmap.getPixel(100, 190));

        BackgroundActivityTest.press(activity.nextButton);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BackgroundActivity.class.getName(), next.getComponent().getClassName());
    }
}
