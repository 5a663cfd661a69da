/*
 * Implements the delegate by keeping all state in the host's background, which must be a
 * RoundRectDrawableWithShadow, and reading or writing it on each call. Changes to radius, shadow
 * size or either padding flag end in updateShadowPadding, which sets the host padding from
 * ShadowPadding. Elevation instead goes straight to the host's underlying View, and background
 * color changes leave padding untouched.
 */
package shadow;

import android.content.res.ColorStateList;

class ShadowDelegateImpl implements ShadowDelegate {
  ShadowDelegateImpl() {
  }

  @Override
  public void initStatic() {
  }

  @Override
  public void setCornerRadius(ShadowView view, float radius) {
    // The drawable receives both flags with the radius because its geometry depends on them;
    // padding is then recomputed from the new state.
    this.getCardState(view).setRadius(radius, view.getUseCompatPadding(), view.getPreventCornerOverlap());
    this.updateShadowPadding(view);
  }

  public void updateShadowPadding(ShadowView view) {
    // Without compat padding the host reserves no room for the shadow.
    if (!view.getUseCompatPadding()) {
      view.setShadowPadding(0, 0, 0, 0);
    } else {
      float radius = this.getCornerRadius(view);
      float maxShadowSize = this.getMaxShadowSize(view);
      // Rounded up so the shadow never loses a fraction of a pixel, for example 4.2 becomes 5;
      // horizontal padding goes left and right, vertical top and bottom.
      int hPadding = (int)Math.ceil((double)ShadowPadding.calculateHorizontalPadding(radius, maxShadowSize, view.getPreventCornerOverlap()));
      int vPadding = (int)Math.ceil((double)ShadowPadding.calculateVerticalPadding(radius, maxShadowSize, view.getPreventCornerOverlap()));
      view.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
    }
  }

  private RoundRectDrawableWithShadow getCardState(ShadowView view) {
    // Throws ClassCastException if the host background is any other drawable type.
    return (RoundRectDrawableWithShadow)view.getBackground();
  }

  @Override
  public float getCornerRadius(ShadowView view) {
    return this.getCardState(view).getRadius();
  }

  @Override
  public float getMaxShadowSize(ShadowView view) {
    return this.getCardState(view).getMaxShadowSize();
  }

  @Override
  public void setMaxShadowSize(ShadowView view, float maxShadowSize) {
    this.getCardState(view).setMaxShadowSize(maxShadowSize);
    // Padding depends on the shadow size too.
    this.updateShadowPadding(view);
  }

  @Override
  public float getMinWidth(ShadowView view) {
    // Shadow on both sides: a max shadow size of 8 gives a minimum of 16.
    return this.getMaxShadowSize(view) * 2.0F;
  }

  @Override
  public float getMinHeight(ShadowView view) {
    return this.getMaxShadowSize(view) * 2.0F;
  }

  @Override
  public ColorStateList getBackgroundColor(ShadowView view) {
    return this.getCardState(view).getBackground();
  }

  @Override
  public float getElevation(ShadowView view) {
    return view.getView().getElevation();
  }

  @Override
  public void setElevation(ShadowView view, float elevation) {
    view.getView().setElevation(elevation);
  }

  @Override
  public void setBackgroundColor(ShadowView view, ColorStateList color) {
    // Only the color changes, so padding is left as it was.
    this.getCardState(view).setBackground(color);
  }

  @Override
  public void onCompatPaddingChanged(ShadowView view) {
    // Re-applying the current radius pushes the new flag into the drawable and recomputes padding.
    this.setCornerRadius(view, this.getCornerRadius(view));
  }

  @Override
  public void onPreventCornerOverlapChanged(ShadowView view) {
    // Same re-apply as for compat padding, picking up the new overlap flag.
    this.setCornerRadius(view, this.getCornerRadius(view));
  }
}
