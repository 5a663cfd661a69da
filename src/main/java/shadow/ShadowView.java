/*
 * Host contract for ShadowDelegate: the view, its background drawable, two padding flags and a
 * padding setter.
 */
package shadow;

import android.graphics.drawable.Drawable;
import android.view.View;

interface ShadowView {
  void setShadowPadding(int left, int top, int right, int bottom);

  View getView();

  boolean getUseCompatPadding();

  boolean getPreventCornerOverlap();

  Drawable getBackground();
}
