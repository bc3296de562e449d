/*
 * Drives BackgroundActivity through Robolectric: each test presses its buttons or feeds touch
 * events, then checks the background, the collage transform, or the files and intents produced.
 * The press, idle and writePng helpers are also used by MainActivityTest and PhotoLoadingTest.
 */
package com.talrino.photo.editor.erase.autobackgroundchanger.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talrino.photo.editor.erase.autobackgroundchanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundActivityTest {

    BackgroundActivity activity;

    @Before
    public void setUp() {
        // This must be set before the activity is built, because showsTheCutOut expects the
        // collage to hold this very bitmap.
        MainActivity.bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        activity = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        // Runs anything setup posted to the main looper, such as fragment transactions, before a
        // test starts.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses and releases the view as a finger does. */
    static void press(View view) {
        // Dispatching real touch events reaches OnTouchListeners, which performClick would bypass.
        // Buttons built like MainActivity's act on ACTION_UP in such a listener.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Writes a PNG of one colour and returns its file. */
    public static File writePng(int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored and every pixel keeps the given
            // colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The support library wraps each fragment's own view in a frame. */
    static ViewGroup content(Fragment fragment) {
        return (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0);
    }

    static int backgroundPixel(View view) {
        // Reads pixel (1, 1), so the background must be a BitmapDrawable at least 2 by 2.
        return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void showsTheCutOut() {
        assertEquals(MainActivity.bitmap, ((BitmapDrawable) activity.collage.getDrawable()).getBitmap());
    }

    @Test
    public void presetPickerSetsTheChosenBackgroundAndIgnoresOtherIndices() {
        press(activity.selectBackgroundButton);
        // The preset row lives in the fragment placed in backgroudnContainer by the select button.
        ViewGroup row = content(activity.getSupportFragmentManager().findFragmentById(R.id.backgroudnContainer));
        // Child 2 is the third preset, so the fragment hands index 3.
        row.getChildAt(2).performClick();
        int background2 = Color.parseColor("#FBC02D");
        assertEquals(background2, backgroundPixel(activity.backgroundImageView));

        // 0 and 8 lie just outside 1 to 7 and must leave the background unchanged.
        activity.setBackgroundIndex(0);
        activity.setBackgroundIndex(8);
        assertEquals(background2, backgroundPixel(activity.backgroundImageView));
    }

    @Test
    public void colourDialogSetsTheColourAndCloses() {
        press(activity.colorButton);
        ColorFragment dialog = (ColorFragment) activity.getSupportFragmentManager().findFragmentByTag("Color Fragment");
        content(dialog).getChildAt(2).performClick();
        // dismiss() removes the fragment through a transaction, which runs only once the looper
        // idles.
        idle();
        assertEquals(Color.parseColor("#E53935"), ((ColorDrawable) activity.backgroundImageView.getBackground()).getColor());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Color Fragment"));
    }

    @Test
    public void galleryPictureBecomesTheBackgroundUnlessCancelled() throws Exception {
        press(activity.galleryButton);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        Intent picked = new Intent().setData(Uri.fromFile(writePng(20, 20, Color.MAGENTA)));

        // A cancelled result must not touch the background, even though it carries a picture.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, picked);
        assertNull(activity.backgroundImageView.getBackground());

        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, picked);
        assertEquals(Color.MAGENTA, backgroundPixel(activity.backgroundImageView));
    }

    /**
     * Builds an event with one pointer per x, y pair, with ids 0 and 1 in order; only two ids are
     * given, so at most two pairs fit.
     */
    static MotionEvent event(int action, float... xy) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, coords.length, new int[] {0, 1}, coords, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void collageFollowsDragAndPinch() {
        View collage = activity.collage;
        collage.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        // Moving from (10, 10) to (40, 30), 30 right and 20 down, translates the collage by
        // exactly that.
        collage.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 40, 30));
        collage.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 40, 30));
        assertEquals(30, collage.getTranslationX(), 0.01);
        assertEquals(20, collage.getTranslationY(), 0.01);

        // The pointer index goes in the action's upper bits, marking pointer 1 as the one going
        // down.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        collage.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        // With fingers at (10, 10) and (20, 10), the distance is 10 and the angle 0 degrees.
        collage.dispatchTouchEvent(event(pointerDown, 10, 10, 20, 10));
        // With fingers at (10, 10) and (10, 30), the distance is 20 and the angle 90 degrees, so
        // the scale is 1 × 20 / 10 = 2 and the rotation 0 + 90 − 0 = 90. The translation left by
        // the drag shifts both points alike, so neither value changes.
        collage.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 10, 10, 30));
        assertEquals(2, collage.getScaleX(), 0.01);
        assertEquals(90, collage.getRotation(), 0.01);
    }

    @Test
    public void saveWritesTheComposedPictureAndFinishes() {
        press(activity.saveButton);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Background Editor").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("photo\\d+\\.png"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved picture has the size of the composed layout, not of the cut-out.
        assertEquals(activity.finalImageLayout.getWidth(), picture.getWidth());
        assertEquals(activity.finalImageLayout.getHeight(), picture.getHeight());
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveSurvivesABlockedFolderAndOverwritesNoPhoto() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Background Editor");
        // A plain file where the folder should be keeps the folder from being made; saveImage must
        // still return without throwing.
        folder.createNewFile();
        activity.saveImage();
        assertTrue(folder.delete() && folder.mkdir());
        for (int i = 0; i < 1000; i++) {
            new File(folder, "photo" + i + ".png").createNewFile();
        }
        activity.saveImage();
        // 1000 existing files plus one new one shows the save found a name not already taken.
        assertEquals(1001, folder.list().length);
    }

    @Test
    public void shareHandsTheWrittenFileToTheChooserAndFinishes() {
        press(activity.shareButton);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        File written = new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg");
        assertEquals(Uri.fromFile(written), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(written.length() > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishes() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
