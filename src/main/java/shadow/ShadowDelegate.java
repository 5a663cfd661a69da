/*
 * Operations that size, color and raise a rounded, shadowed view through its ShadowView host.
 * Every call receives the host, so one delegate can serve many views. Changes to corner radius,
 * shadow size and the padding flags all feed into the padding the host reserves.
 */
package shadow;

import android.content.res.ColorStateList;

interface ShadowDelegate {

    void initStatic();

    void setCornerRadius(ShadowView shadowView, float radius);

    float getCornerRadius(ShadowView shadowView);

    float getMaxShadowSize(ShadowView shadowView);

    void setMaxShadowSize(ShadowView shadowView, float maxShadowSize);

    float getMinWidth(ShadowView shadowView);

    float getMinHeight(ShadowView shadowView);

    ColorStateList getBackgroundColor(ShadowView shadowView);

    float getElevation(ShadowView shadowView);

    void setElevation(ShadowView shadowView, float elevation);

    void setBackgroundColor(ShadowView shadowView, ColorStateList color);

    void onCompatPaddingChanged(ShadowView shadowView);

    void onPreventCornerOverlapChanged(ShadowView shadowView);
}
