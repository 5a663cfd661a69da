/*
 * Gives typed access to the views of the activity_onboarding layout: inflate builds the view tree
 * and hands its root to bind, which finds each required child by id and stores it in a final
 * field. Lookups run in a fixed order, and the first that fails ends binding with a
 * NullPointerException naming that id. A caller therefore gets either every field non-null or no
 * object at all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.quavotix.anchor.R;
import com.quavotix.anchor.onboarding.LockableViewPager;

public final class ActivityOnboardingBinding {
  private final CoordinatorLayout rootView;

  public final Button nextButton;

  public final ImageView indicator0;

  public final ImageView indicator1;

  public final ImageView indicator2;

  public final ImageView indicator3;

  /**
   * Same object as rootView: bind fills it by casting the root, not by searching for a child.
   */
  public final CoordinatorLayout coordinatorLayout;

  public final LockableViewPager viewPager;

  private ActivityOnboardingBinding(CoordinatorLayout rootView, Button nextButton,
      ImageView indicator0, ImageView indicator1, ImageView indicator2,
      ImageView indicator3, CoordinatorLayout coordinatorLayout,
      LockableViewPager viewPager) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.indicator0 = indicator0;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.coordinatorLayout = coordinatorLayout;
    this.viewPager = viewPager;
  }

  public CoordinatorLayout getRootView() {
    return rootView;
  }

  public static ActivityOnboardingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so a given parent only supplies layout parameters, then adds
   * the root by hand; parent must therefore be non-null when attachToParent is true.
   */
  public static ActivityOnboardingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityOnboardingBinding bind(View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.intro_btn_next;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.intro_indicator_0;
      ImageView indicator0 = ViewBindings.findChildViewById(rootView, id);
      if (indicator0 == null) {
        break missingId;
      }

      id = R.id.intro_indicator_1;
      ImageView indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.intro_indicator_2;
      ImageView indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.intro_indicator_3;
      ImageView indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, and only after the five lookups
      // above have succeeded.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.viewPager;
      LockableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityOnboardingBinding((CoordinatorLayout) rootView, nextButton, indicator0,
          indicator1, indicator2, indicator3, coordinatorLayout, viewPager);
    }
    // id still holds the value set before the failed lookup: if intro_indicator_2 and viewPager
    // are both absent, intro_indicator_2 is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
