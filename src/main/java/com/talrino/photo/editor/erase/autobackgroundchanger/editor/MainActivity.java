/*
 * Keeps the photo being edited in one static bitmap that three paths share. The gallery result
 * replaces it, the brush listener erases into it in place on each move, and the next screen reads
 * it. Each button acts on ACTION_UP inside its touch listener rather than in a click listener, and
 * dims itself while pressed.
 */
package com.talrino.photo.editor.erase.autobackgroundchanger.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.talrino.photo.editor.erase.autobackgroundchanger.BitmapLoader;
import com.talrino.photo.editor.erase.autobackgroundchanger.PathResolver;
import com.talrino.photo.editor.erase.autobackgroundchanger.R;

/**
 * The editing screen that starts the app. The gallery button opens a photo into bitmap, shown in
 * the BrushView; dragging on it erases the photo under the brush circle; next goes on to
 * BackgroundActivity with the cut-out.
 */
public class MainActivity extends Activity {

    /**
     * Static so the cut-out outlives this activity and BackgroundActivity can show it without an
     * intent extra. It stays null until a photo loads, and a photo that fails to decode sets it
     * back to null.
     */
    public static Bitmap bitmap;
    BrushView brushView;
    ImageButton galleryButton;
    ImageButton nextButton;
    BitmapLoader bitmapLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmapLoader = new BitmapLoader();
        setContentView(R.layout.activity_main);

        brushView = findViewById(R.id.brushView);
        galleryButton = findViewById(R.id.gallery);
        nextButton = findViewById(R.id.next);

        galleryButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // setAlpha(int) here is the image alpha from 0 to 255, so 150 dims the icon while
                // the finger is down and 255 restores it.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        galleryButton.setAlpha(150);
                        break;
                    case MotionEvent.ACTION_UP:
                        galleryButton.setAlpha(255);
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
                        break;
                }
                // Returning false lets the button's own touch handling run as well.
                return false;
            }
        });
        nextButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        nextButton.setAlpha(150);
                        break;
                    case MotionEvent.ACTION_UP:
                        nextButton.setAlpha(255);
                        startActivity(new Intent(MainActivity.this, BackgroundActivity.class));
                        break;
                }
                return false;
            }
        });
        // The marker follows the finger, and the stroke is erased from the photo under its circle.
        brushView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        brushView.centerX = event.getX();
                        brushView.centerY = event.getY();
                        brushView.startStroke(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        brushView.centerX = event.getX();
                        brushView.centerY = event.getY();
                        brushView.addStrokePoint(event.getX(), event.getY());
                        // Erasing runs after the new point is added, so the cleared stroke reaches
                        // the latest position.
                        erase();
                        break;
                }
                brushView.invalidate();
                return true;
            }
        });
    }

    /**
     * Clears brushView.path from bitmap with a round stroke as wide as the brush circle. The inverse
     * of the image matrix takes the view's points onto the bitmap's pixels.
     */
    void erase() {
        // There is nothing to erase before a photo loads, or after one fails to decode.
        if (bitmap == null) {
            return;
        }
        Matrix inverse = new Matrix();
        // The image matrix maps bitmap pixels to view points, and its inverse maps them back. For
        // example, with the photo shown at twice its size, a brush radius of 33 view points clears
        // a stroke 33 bitmap pixels wide.
        brushView.getImageMatrix().invert(inverse);
        Canvas canvas = new Canvas(bitmap);
        canvas.concat(inverse);
        Paint paint = new Paint();
        // CLEAR sets the covered pixels to fully transparent, which setHasAlpha(true) in
        // BitmapLoader lets show through.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * brushView.circleRadius);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        canvas.drawPath(brushView.path, paint);
    }

    /**
     * Request code 1 comes from the gallery chooser; the picked photo becomes bitmap.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result but RESULT_OK, such as a cancel, leaves the current bitmap and view as they
        // are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The view shows the same bitmap object that erase() draws into, so erasing
                    // changes what is on screen once the view is invalidated.
                    bitmap = bitmapLoader.loadBitmap(PathResolver.getPath(this, data.getData()));
                    brushView.setImageBitmap(bitmap);
                    break;
            }
        }
    }
}
