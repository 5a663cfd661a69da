/*
 * Draws soft shadows with gradients: drawCorner paints a radial quarter or arc, and drawEdge
 * paints a vertical linear band. Both fade through three alphas set by setShadowColor. Both mutate
 * the caller's RectF and use the static color and stop arrays, refilling them on each call. Each
 * draw saves the canvas, applies the caller's matrix, draws and restores, so the canvas state is
 * unchanged afterwards.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

/** Shadow painter. */
public class ShadowPainter {

  /**
   * Edge gradient colors, filled by drawEdge at evenly spaced stops of 0, 0.5 and 1.
   */
  private static final int[] rectColors = new int[3];
  private static final float[] rectStops = new float[] {0f, 0.5f, 1f};
  private static final int[] arcColors = new int[4];
  /**
   * The two middle stops are overwritten by drawCorner for each elevation and radius.
   */
  private static final float[] arcStops = new float[] {0f, 0f, 0.5f, 1f};

  private final Paint fillPaint;
  private final Paint arcPaint;
  private final Paint rectPaint;
  @ColorInt private int shadowColor;
  @ColorInt private int softColor;
  @ColorInt private int clearColor;
  @NonNull private final Path clipPath = new Path();
  private Paint clipPaint = new Paint();

  public ShadowPainter() {
    this(Color.BLACK);
  }

  public ShadowPainter(int color) {
    fillPaint = new Paint();
    setShadowColor(color);
    // Transparent paint used only to draw the corner clip path.
    clipPaint.setColor(Color.TRANSPARENT);
    arcPaint = new Paint(Paint.DITHER_FLAG);
    arcPaint.setStyle(Paint.Style.FILL);
    // The Paint copy constructor takes arcPaint's dither flag and fill style, so this must follow
    // arcPaint's setup.
    rectPaint = new Paint(arcPaint);
  }

  public Paint getFillPaint() {
    return fillPaint;
  }

  /** Corner shadow drawn on a canvas. */
  public void drawCorner(
      @NonNull Canvas canvas,
      @NonNull Matrix shadowMatrix,
      @NonNull RectF shadowBounds,
      int elevation,
      float startAngle,
      float sweepAngle) {

    // A negative sweep selects stroke mode: bounds are not grown, there is no clip, and the colors
    // run from center out to full shadow.
    boolean stroke = sweepAngle < 0;
    Path clipPath = this.clipPath;
    if (stroke) {
      // If stroke, don't clip the canvas.
      arcColors[0] = Color.TRANSPARENT;
      arcColors[1] = clearColor;
      arcColors[2] = softColor;
      arcColors[3] = shadowColor;
    } else {
      // The pie slice of the original bounds is recorded before the bounds grow, so the clip later
      // excludes the shaded shape itself.
      clipPath.rewind();
      clipPath.moveTo(shadowBounds.centerX(), shadowBounds.centerY());
      clipPath.arcTo(shadowBounds, startAngle, sweepAngle);
      clipPath.close();
      float f = -elevation;
      // Negative inset grows each side by elevation. For example, width 20 with elevation 4
      // becomes width 28 and radius 14.
      shadowBounds.inset(f, f);

      arcColors[0] = Color.TRANSPARENT;
      arcColors[1] = shadowColor;
      arcColors[2] = softColor;
      arcColors[3] = clearColor;
    }

    float drawRadius = shadowBounds.width() / 2;
    // A zero or negative radius would make RadialGradient throw, so drawing stops here.
    if (drawRadius <= 0f) {
      return;
    }
    // Continuing the example: 1 - 4/14 ≈ 0.714, so the gradient stays transparent inside that
    // fraction, and the soft stop falls halfway to the rim at ≈ 0.857.
    float shadowRatio = 1 - (elevation / drawRadius);
    arcStops[1] = shadowRatio;
    arcStops[2] = shadowRatio + ((1 - shadowRatio) / 2);
    RadialGradient radialGradient =
        new RadialGradient(
            shadowBounds.centerX(),
            shadowBounds.centerY(),
            drawRadius,
            arcColors,
            arcStops,
            Shader.TileMode.CLAMP);
    arcPaint.setShader(radialGradient);
    canvas.save();
    canvas.concat(shadowMatrix);
    // Scales y by height over width, so the circular gradient sized from the width is fitted to
    // the bounds' height proportion.
    canvas.scale(1, shadowBounds.height() / shadowBounds.width());
    if (!stroke) {
      // DIFFERENCE clipping keeps the shadow out of the pie slice itself.
      canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
      canvas.drawPath(clipPath, clipPaint);
    }
    canvas.drawArc(shadowBounds, startAngle, sweepAngle, true, arcPaint);
    canvas.restore();
  }

  /** Edge shadow drawn on a canvas. */
  public void drawEdge(
      @NonNull Canvas canvas,
      @NonNull Matrix shadowMatrix,
      @NonNull RectF shadowBounds,
      int elevation) {
    // Together with the offset, the top moves up by elevation and the bottom stays put. For
    // example, top 10 and bottom 20 with elevation 4 become 6 and 20.
    shadowBounds.bottom += elevation;
    shadowBounds.offset(0, -elevation);
    // Runs from clear at the top to full shadow at the bottom.
    rectColors[0] = clearColor;
    rectColors[1] = softColor;
    rectColors[2] = shadowColor;
    Shader verticalShader =
        new LinearGradient(
            shadowBounds.left,
            shadowBounds.top,
            shadowBounds.left,
            shadowBounds.bottom,
            rectColors,
            rectStops,
            Shader.TileMode.CLAMP);
    rectPaint.setShader(verticalShader);
    canvas.save();
    canvas.concat(shadowMatrix);
    canvas.drawRect(shadowBounds, rectPaint);
    canvas.restore();
  }

  /**
   * Sets the starting color of the shadow. The ending color for the shadow will be fully
   * transparent. Any alpha component of the input color will be ignored.
   */
  public void setShadowColor(@ColorInt int color) {
    // Alphas are out of 255: 68 is about 27% opacity and 20 about 8%, so shadow, soft and clear
    // form a fade.
    shadowColor = ColorUtils.setAlphaComponent(color, 68);
    softColor = ColorUtils.setAlphaComponent(color, 20);
    clearColor = ColorUtils.setAlphaComponent(color, 0);
    // getFillPaint callers fill with the same color the gradients start from.
    fillPaint.setColor(shadowColor);
  }
}
