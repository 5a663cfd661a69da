package app.shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode rasterizes the drawing, so pixels in the bitmap can be read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShadowPainterTest {

    private static int alphaAt(Bitmap bitmap, int x, int y) {
        return Color.alpha(bitmap.getPixel(x, y));
    }

    @Test
    public void drawsCornerAndEdgeShadows() {
        ShadowPainter painter = new ShadowPainter(Color.BLUE);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Top-left corner of a card whose corner circle is 20..60; the shadow reaches 10 further out.
        painter.drawCorner(canvas, new Matrix(), new RectF(20, 20, 60, 60), 10, 180, 90);
        assertEquals(0, alphaAt(bitmap, 29, 29)); // inside the corner itself: clipped out
        assertTrue(alphaAt(bitmap, 24, 24) > 30); // just outside it: the dark part of the shadow
        // A blue channel above zero shows the shadow is tinted with the constructor's colour.
        assertTrue(Color.blue(bitmap.getPixel(24, 24)) > 0);
        assertEquals(0, alphaAt(bitmap, 55, 55)); // other quadrants are left alone

        // Edge along y 80..90: it grows up by the elevation and fades to clear at its top.
        painter.drawEdge(canvas, new Matrix(), new RectF(10, 80, 90, 90), 6);
        // y 89 is inside the edge rectangle near its bottom, where the shadow is darkest.
        assertTrue(alphaAt(bitmap, 50, 89) > 50);
        // y 75 is above the rectangle (80 - 6 = 74 is the top of the growth), so it is fainter
        // than y 85 inside.
        assertTrue(alphaAt(bitmap, 50, 75) < alphaAt(bitmap, 50, 85));
        // Below the rectangle nothing is drawn: the edge grows upwards only.
        assertEquals(0, alphaAt(bitmap, 50, 95));
        // x 5 is left of the rectangle's x 10, so the edge is not widened sideways.
        assertEquals(0, alphaAt(bitmap, 5, 85));
    }
}
