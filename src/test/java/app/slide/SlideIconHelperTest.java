/*
 * Tests the animator that createTickAnimator builds, whose effect depends on the icon. A plain
 * drawable has its alpha raised from 0 to 255 along with the animation fraction. An
 * AnimatedVectorDrawable is started once, however many steps run. The caller's listener is
 * attached in both cases, and the updates field counts its calls.
 */
package app.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;

import com.ncorti.slidetoact.SlideToActView;
import com.quavotix.anchor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlideIconHelperTest {

    private int updates;
    private int starts;

    @Test
    public void staticIconFadesInAndAnimatedIconStartsOnce() {
        // The view gets the app theme through ContextThemeWrapper rather than the bare application
        // context.
        SlideToActView view = new SlideToActView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        ValueAnimator.AnimatorUpdateListener listener = animation -> updates++;

        ColorDrawable icon = new ColorDrawable(0xFF00FF00);
        icon.setAlpha(0);
        ValueAnimator fade = SlideIconHelper.INSTANCE.createTickAnimator(view, icon, listener);
        fade.setCurrentFraction(0.5f);
        assertTrue(icon.getAlpha() > 0 && icon.getAlpha() < 255);
        fade.setCurrentFraction(1f);
        assertEquals(255, icon.getAlpha());

        // Overriding start counts the calls without running any real vector animation.
        AnimatedVectorDrawable animated = new AnimatedVectorDrawable() {
            @Override
            public void start() {
                starts++;
            }
        };
        // Three fraction steps are driven, but the assertion below requires start to fire only
        // once.
        ValueAnimator tick = SlideIconHelper.INSTANCE.createTickAnimator(view, animated, listener);
        tick.setCurrentFraction(0f);
        tick.setCurrentFraction(0.5f);
        tick.setCurrentFraction(1f);
        assertEquals(1, starts);
        // 5 is 2 steps of the fade (0.5 and 1) plus 3 of the tick (0, 0.5 and 1). Each
        // setCurrentFraction call reaches the listener once.
        assertEquals(5, updates); // the caller's listener gets every update
    }
}
