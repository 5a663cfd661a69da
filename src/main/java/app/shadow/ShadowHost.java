/*
 * Lists what a shadow host offers: a draw check, background and padding.
 */
package app.shadow;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface ShadowHost {

  boolean canDraw();

  void setBackground(@Nullable Drawable drawable);

  void setPadding(int left, int top, int right, int bottom);
}
