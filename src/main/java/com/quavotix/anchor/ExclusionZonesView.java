package com.quavotix.anchor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Preview of the advanced zone around the anchor at the centre: the big radius between the start
 * and end bearing (clockwise from north, wrapping past 0), the small radius everywhere else.
 */
public class ExclusionZonesView extends View {

    /** The small radius as a share of the big one in the drawing. */
    private static final float SMALL_SHARE = 0.5f;

    private final Paint bigPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint smallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int startAngle;
    private int endAngle;

    public ExclusionZonesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bigPaint.setColor(ContextCompat.getColor(context, R.color.zonePreviewBig));
        smallPaint.setColor(ContextCompat.getColor(context, R.color.zonePreviewSmall));
    }

    /**
     * Any int works; onDraw wraps the span into one turn.
     */
    public void setAngles(int start, int end) {
        this.startAngle = start;
        this.endAngle = end;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The largest radius that fits the shorter side of the view.
        float radius = Math.min(centerX, centerY);
        // Canvas angles start at 3 o'clock, bearings at north: bearing b is canvas angle b - 90.
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // The sweep is the clockwise span, kept in 0..359. For start 300 and end 60 it is ((-240 %
        // 360) + 360) % 360 = 120. Equal angles sweep 0 and draw no big sector.
        canvas.drawArc(bounds, startAngle - 90, ((endAngle - startAngle) % 360 + 360) % 360, true, bigPaint);
        // Drawn after the arc, so the small circle covers the centre of the sector.
        canvas.drawCircle(centerX, centerY, radius * SMALL_SHARE, smallPaint);
    }
}
