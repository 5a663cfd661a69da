package shadow;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Background of a ShadowView: a rounded rectangle in the background colour casting a shadow of
 * maxShadowSize, shifted down by half its size. With compat padding the card is inset so the
 * shadow fits inside the bounds (see ShadowPadding); without it the card fills the bounds.
 */
class RoundRectDrawableWithShadow extends Drawable {

    private static final int SHADOW_COLOR = 0x44000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cardBounds = new RectF();
    private ColorStateList background;
    private float radius;
    private float maxShadowSize;
    private boolean useCompatPadding;

    RoundRectDrawableWithShadow(ColorStateList background, float radius, float maxShadowSize) {
        this.background = background;
        this.radius = radius;
        this.maxShadowSize = maxShadowSize;
    }

    /** Corner overlap only changes the view's padding (ShadowPadding), not the drawing. */
    void setRadius(float radius, boolean useCompatPadding, boolean preventCornerOverlap) {
        this.radius = radius;
        this.useCompatPadding = useCompatPadding;
        invalidateSelf();
    }

    float getRadius() {
        return radius;
    }

    float getMaxShadowSize() {
        return maxShadowSize;
    }

    void setMaxShadowSize(float maxShadowSize) {
        this.maxShadowSize = maxShadowSize;
        invalidateSelf();
    }

    ColorStateList getBackground() {
        return background;
    }

    void setBackground(ColorStateList background) {
        this.background = background;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        cardBounds.set(getBounds());
        if (useCompatPadding) {
            // The inset matches ShadowPadding: maxShadowSize at the sides and 1.5 times that at
            // top and bottom, leaving room for the downward shadow. With shadow 8, bounds of 100
            // by 100 leave an 84 by 76 card.
            cardBounds.inset(maxShadowSize, maxShadowSize * 1.5f);
        }
        // Without a background list the colour is 0, fully transparent.
        paint.setColor(background == null ? 0 : background.getDefaultColor());
        // The shadow blurs over maxShadowSize and drops by half of it. The 1.5 factor in the inset
        // covers that drop.
        paint.setShadowLayer(maxShadowSize, 0f, maxShadowSize / 2f, SHADOW_COLOR);
        canvas.drawRoundRect(cardBounds, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, since the shadow and the rounded corners leave pixels that are not
        // fully opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
