/*
 * Builds the animator that reveals the tick icon on a SlideToActView, and wraps drawable loading
 * and tinting. The caller's update listener is added before the icon-specific one, so on each
 * frame it runs first. The returned animator is not started here; the caller starts it.
 */
package app.slide

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.ncorti.slidetoact.SlideToActView

object SlideIconHelper {
    fun createTickAnimator(view: SlideToActView, icon: Drawable, listener: ValueAnimator.AnimatorUpdateListener): ValueAnimator {
        // Icons that are not animated vectors are faded in; animated vectors are left to play
        // their own animation.
        return if (isStatic(icon)) {
            // Alpha goes from 0 (invisible) to 255 (opaque), the full range Drawable.setAlpha
            // takes, and invalidate() redraws the view at each step.
            val valueAnimator = ValueAnimator.ofInt(0, 255)
            valueAnimator.addUpdateListener(listener)
            valueAnimator.addUpdateListener {
                icon.alpha = it.animatedValue as Int
                view.invalidate()
            }
            valueAnimator
        } else {
            // A single-value animator does no fading and only supplies update callbacks for its
            // duration. The start flag makes the first callback start the vector animation exactly
            // once.
            val valueAnimator = ValueAnimator.ofInt(0)
            var start = false
            valueAnimator.addUpdateListener(listener)
            valueAnimator.addUpdateListener {
                if (!start) {
                    startAnimation(icon)
                    view.invalidate()
                    start = true
                }
            }
            valueAnimator
        }
    }

    private fun isStatic(drawable: Drawable): Boolean {
        // True on API 24 (N) and below, and for any drawable that is not a platform
        // AnimatedVectorDrawable; such icons take the alpha-fade path.
        return (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) || (drawable !is AnimatedVectorDrawable)
    }

    private fun startAnimation(drawable: Drawable) {
        if (drawable is AnimatedVectorDrawable) {
            drawable.start()
        } else if (drawable is AnimatedVectorDrawableCompat) {
            drawable.start()
        }
    }

    /**
     * The resource is resolved against the context's theme, so theme attributes inside the
     * drawable are applied.
     */
    fun loadDrawable(context: Context, @DrawableRes value: Int): Drawable {
        @Suppress("DEPRECATION")
        return context.resources.getDrawable(value, context.theme)
    }

    fun tintIcon(icon: Drawable, @ColorInt color: Int) {
        icon.setTint(color)
    }
}
