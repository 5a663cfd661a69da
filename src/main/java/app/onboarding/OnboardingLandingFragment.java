/*
 * Shows the first onboarding page from a fixed layout, with no binding or click handling.
 * Instances come from Companion.create.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quavotix.anchor.R;

public final class OnboardingLandingFragment extends Fragment {

  public static final class Companion {
    private Companion() {}

    public OnboardingLandingFragment create() {
      return new OnboardingLandingFragment();
    }
  }

  public static final Companion Companion = new Companion();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container.
    return inflater.inflate(R.layout.fragment_landing_page_onboarding, container, false);
  }

}
