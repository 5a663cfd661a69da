// Stand-in for com.github.pengrad:mapscaleview, which is not served here: a view that works out
// the map scale from the zoom and latitude and shows it as a bar of a round metric distance with
// its label.
package com.github.pengrad.mapscaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class MapScaleView extends View {

    // Ground metres per 256-dp map tile pixel at the equator and zoom 0.
    private static final double EQUATOR_METRES_PER_DP = 156543.03392;
    private static final int DEFAULT_MAX_WIDTH_DP = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String text = "";
    private float barLengthPx;

    public MapScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(2 * density);
        paint.setTextSize(12 * density);
    }

    /** Shows the largest distance of 1, 2 or 5 times a power of ten that fits the view's width. */
    public void update(float zoom, double latitude) {
        double metresPerDp = EQUATOR_METRES_PER_DP * Math.cos(Math.toRadians(latitude)) / Math.pow(2, zoom);
        float maxWidthDp = getWidth() > 0 ? getWidth() / density : DEFAULT_MAX_WIDTH_DP;
        double maxMetres = metresPerDp * maxWidthDp;
        double power = Math.pow(10, Math.floor(Math.log10(maxMetres)));
        double metres = power;
        if (5 * power <= maxMetres) {
            metres = 5 * power;
        } else if (2 * power <= maxMetres) {
            metres = 2 * power;
        }
        barLengthPx = (float) (metres / metresPerDp * density);
        text = metres >= 1000
                ? String.format(Locale.US, "%s km", trim(metres / 1000))
                : String.format(Locale.US, "%s m", trim(metres));
        invalidate();
    }

    private static String trim(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** The distance the bar stands for, with its unit. */
    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float baseline = getHeight() - paint.getStrokeWidth();
        canvas.drawLine(0, baseline, barLengthPx, baseline, paint);
        canvas.drawText(text, 0, baseline - 4 * density, paint);
    }
}
