/*
 * Checks that ShadowDelegateImpl sets a view's compatibility padding from the shadow size of its
 * RoundRectDrawableWithShadow background. The anonymous ShadowView passes padding straight to a
 * real View and asks for compat padding without corner-overlap prevention.
 */
package shadow;

import static org.junit.Assert.assertEquals;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShadowDelegateImplTest {

    @Test
    public void compatPaddingFollowsTheShadowSize() {
        View view = new View(RuntimeEnvironment.getApplication());
        // A white background with corner radius 0 and a shadow size of 4.
        view.setBackground(new RoundRectDrawableWithShadow(ColorStateList.valueOf(Color.WHITE), 0f, 4f));
        ShadowView card = new ShadowView() {
            @Override
            public void setShadowPadding(int left, int top, int right, int bottom) {
                view.setPadding(left, top, right, bottom);
            }

            @Override
            public View getView() {
                return view;
            }

            @Override
            public boolean getUseCompatPadding() {
                return true;
            }

            @Override
            public boolean getPreventCornerOverlap() {
                return false;
            }

            @Override
            public Drawable getBackground() {
                return view.getBackground();
            }
        };
        ShadowDelegateImpl delegate = new ShadowDelegateImpl();
        // With a 4 shadow, the left padding is 4.
        delegate.setCornerRadius(card, 8f);
        assertEquals(4, view.getPaddingLeft());
        // Raising the shadow size to 10 gives a left padding of 10 and a top padding of 15, one
        // and a half times the horizontal padding.
        delegate.setMaxShadowSize(card, 10f);
        assertEquals(10, view.getPaddingLeft());
        assertEquals(15, view.getPaddingTop());
    }
}
