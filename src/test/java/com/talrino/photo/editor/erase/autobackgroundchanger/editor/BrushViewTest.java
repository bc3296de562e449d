/*
 * Renders a BrushView laid out at 400 by 400 into a bitmap once per mode and checks a few pixels
 * by colour, so each mode draws only its own parts.
 */
package com.talrino.photo.editor.erase.autobackgroundchanger.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushViewTest {

    /**
     * One view serves every draw call, so the stroke started before mode 3 is still set when mode
     * 0 draws.
     */
    BrushView view = new BrushView(RuntimeEnvironment.getApplication());

    Bitmap draw(int mode) {
        view.setMode(mode);
        view.layout(0, 0, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static boolean isRed(int pixel) {
        return Color.alpha(pixel) > 0 && Color.red(pixel) == 255 && Color.green(pixel) == 0;
    }

    static boolean isYellow(int pixel) {
        return Color.alpha(pixel) > 0 && Color.red(pixel) == 255 && Color.green(pixel) == 255;
    }

    @Test
    public void drawsEachModeAsItsCommentsSay() {
        // At density 1: centre (166, 200), yOffset 100, crossOffset 66, circle radius 33.
        Bitmap circle = draw(1);
        // (199, 100) is radius 33 right of the centre and yOffset 100 above it, on the circle's
        // outline.
        assertTrue(isYellow(circle.getPixel(199, 100)));
        assertTrue(isRed(circle.getPixel(166, 200)));
        assertEquals(0, circle.getPixel(199, 200));

        Bitmap cross = draw(2);
        // 200 − 66 puts the cross at y 134, and either neighbouring row is accepted for rounding.
        assertTrue(isRed(cross.getPixel(150, 134)) || isRed(cross.getPixel(150, 133)));
        assertTrue(isRed(cross.getPixel(166, 200)));
        assertEquals(0, cross.getPixel(150, 100));

        view.startStroke(20, 350);
        view.addStrokePoint(120, 350);
        Bitmap path = draw(3);
        // The stroke runs along y 350 from x 20 to 120. It is drawn yOffset higher, at y 250, and
        // is checked midway at x 70 but not at y 350 itself.
        assertTrue(isYellow(path.getPixel(70, 250)));
        assertTrue(isRed(path.getPixel(150, 100)));
        assertEquals(0, path.getPixel(70, 350));

        Bitmap none = draw(0);
        assertEquals(0, none.getPixel(166, 200));
        assertEquals(0, none.getPixel(199, 100));
        assertEquals(0, none.getPixel(70, 250));
    }
}
