/*
 * Draws an overlay on top of the ImageView's own content to mark where a touch-driven tool acts,
 * chosen by mode. In circle mode a yellow ring is drawn yOffset above (centerX, centerY). In path
 * mode the recorded stroke and a red cross at that shifted point are drawn, and in cross mode the
 * cross sits crossOffset above the point instead. startStroke and addStrokePoint build path,
 * onDraw reads it, and setMode switches between modes.
 */
package com.talrino.photo.editor.erase.autobackgroundchanger.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class BrushView extends ImageView {
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    /**
     * The cast truncates the density, e.g. 2.75 becomes 2, so every size below is a whole multiple
     * of its base value; at density 2, yOffset is 200 and circleRadius is 66 pixels.
     */
    int density = (int) metrics.density;

    int alpha = 200;

    /**
     * Used only in cross mode, in place of yOffset; because it is final, it stays at 66*density
     * even when yOffset is changed.
     */
    public final float crossOffset = 66 * density;

    public float yOffset = 100 * density;

    public float centerX = 166 * density;
    public float centerY = 200 * density;

    public float circleRadius = 33 * density;
    public float dotRadius = 3 * density;

    public float crossHalfSize = 33 * density;
    /**
     * Mode values run from 0 to 3; setMode takes a raw int, and any other value draws at most the
     * red dot.
     */
    private int MODE_NONE = 0;
    private int MODE_CIRCLE = 1;
    private int MODE_CROSS = 2;
    private int MODE_PATH = 3;
    private int mode = MODE_CIRCLE;

    public Path path = new Path();

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrushView(Context context) {
        super(context);
    }

    // Stroke points are shifted up by yOffset
    public void startStroke(float x, float y) {
        // Reset drops the previous stroke, so path holds only the current one; e.g. a touch at
        // (300, 500) with yOffset 200 starts the path at (300, 300).
        path.reset();
        path.moveTo(x, y - yOffset);
    }

    public void addStrokePoint(float x, float y) {
        // Must follow startStroke, because lineTo on an empty path starts the line from (0, 0).
        path.lineTo(x, y - yOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // The restore at the end matches this save, so the parent's canvas state is kept.
            canvas.save();
        } catch (IllegalStateException e) {
        }
        if (mode != MODE_NONE) {
            if (mode == MODE_PATH) {
                Paint pp = new Paint();
                pp.setColor(Color.argb(alpha, 255, 255, 0));
                pp.setStrokeWidth(3 * density);
                pp.setStyle(Paint.Style.STROKE);
                canvas.drawPath(path, pp);
            }

            // The dot is drawn at the unshifted center and marks the touch point beneath the
            // shifted shape.
            if (yOffset > 0 || mode == MODE_CROSS) {
                Paint pp = new Paint();
                pp.setColor(Color.argb(255, 255, 0, 0));
                pp.setAntiAlias(true);
                canvas.drawCircle(centerX, centerY, dotRadius, pp);
            }

            if (mode == MODE_CIRCLE) {
                Paint pp = new Paint();
                pp.setColor(Color.argb(alpha, 255, 255, 0));
                pp.setAntiAlias(true);
                pp.setStrokeWidth(3 * density);
                pp.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(centerX, centerY - yOffset, circleRadius, pp);
            } else if (mode == MODE_PATH) {
                Paint pp = new Paint();
                pp.setColor(Color.argb(alpha, 255, 0, 0));
                pp.setStyle(Paint.Style.STROKE);
                pp.setStrokeWidth(4 * density);
                pp.setAntiAlias(true);
                // This second setStrokeWidth overrides the 4*density set above, so the cross lines
                // are 1*density wide.
                pp.setStrokeWidth(1 * density);
                canvas.drawLine(centerX - crossHalfSize, centerY - yOffset, centerX + crossHalfSize, centerY - yOffset, pp);
                canvas.drawLine(centerX, centerY - crossHalfSize - yOffset, centerX, centerY + crossHalfSize - yOffset, pp);
            } else if (mode == MODE_CROSS){
                Paint pp = new Paint();
                pp.setColor(Color.argb(alpha, 255, 0, 0));
                pp.setStyle(Paint.Style.STROKE);
                pp.setStrokeWidth(4 * density);
                pp.setAntiAlias(true);
                pp.setStrokeWidth(1 * density);
                canvas.drawLine(centerX - crossHalfSize, centerY - crossOffset, centerX + crossHalfSize, centerY - crossOffset, pp);
                canvas.drawLine(centerX, centerY - crossHalfSize - crossOffset, centerX, centerY + crossHalfSize - crossOffset, pp);
            }
        } else {
            // With MODE_NONE only a transparent fill is drawn, so just the ImageView content
            // shows.
            canvas.drawColor(Color.TRANSPARENT);
        }
        canvas.restore();
    }

    public void setMode(int mode) {
        // Only stores the mode; the change appears on the next onDraw, e.g. after invalidate().
        this.mode = mode;
    }
}
