package app.anchor.tint;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

/**
 * Blends a contrast color into a color by a weight derived from a level relative to
 * the reference level; the input's alpha is kept in the output.
 * <p>
 * The {@code Context} constructor reads its settings from theme attributes and uses
 * the screen density as reference level.
 */
public class ColorTinter {
    /**
     * Rounds to 5 of 255, so the tint overlay is composited at about 2% opacity.
     */
    private static final int TINT_ALPHA = (int)Math.round(5.1);

    private final boolean enabled;
    private final int contrast;
    private final int tintColor;
    private final int targetColor;
    private final float referenceLevel;

    public ColorTinter(Context context) {
        this(
                MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
                MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0),
                MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0),
                MaterialColors.getColor(context, R.attr.colorSurface, 0),
                context.getResources().getDisplayMetrics().density
        );
    }

    public ColorTinter(boolean enabled, int contrast, int tintColor, int targetColor,
                       float referenceLevel) {
        this.enabled = enabled;
        this.contrast = contrast;
        this.tintColor = tintColor;
        this.targetColor = targetColor;
        this.referenceLevel = referenceLevel;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Weight is 0 when level or referenceLevel is not positive; otherwise it grows
     * with the logarithm of level / referenceLevel and is capped at 1.
     */
    public float computeWeight(float level) {
        // A non-positive reference level means no density is known, so nothing is blended in.
        if (referenceLevel <= 0f || level <= 0f) return 0f;
        float x = (float) Math.log1p(level / referenceLevel);
        // At level == referenceLevel: log1p(1) = 0.693, so (0.693 * 4.5 + 2) / 100 ≈ 0.051. Weight
        // starts near 0.02 for tiny levels and grows slowly.
        float raw = (x * 4.5f + 2.0f) / 100f;
        return Math.min(raw, 1f);
    }

    public int tint(int argb, float level) {
        float w = computeWeight(level);
        int inputA = Color.alpha(argb);
        // Blends the opaque color so the input alpha does not affect the mix; that alpha is put
        // back on return.
        int opaque = ColorUtils.setAlphaComponent(argb, 255);
        int result = MaterialColors.layer(opaque, contrast, w);
        // A tintColor of 0 means no overlay is applied.
        if (w > 0f && tintColor != 0) {
            result = MaterialColors.layer(result, ColorUtils.setAlphaComponent(tintColor, TINT_ALPHA));
        }
        return ColorUtils.setAlphaComponent(result, inputA);
    }

    private boolean matchesTargetColor(int argb) {
        // Input alpha is ignored. targetColor only matches if its own alpha is 255.
        return ColorUtils.setAlphaComponent(argb, 255) == targetColor;
    }

    /**
     * Tints only when enabled and only colors that, made opaque, equal the target
     * color; all other colors pass through unchanged.
     */
    public int tintIfEnabled(int argb, float level) {
        if (!enabled || !matchesTargetColor(argb)) return argb;
        return tint(argb, level);
    }
}
