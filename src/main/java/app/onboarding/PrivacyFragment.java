/*
 * Shows the onboarding page about privacy, with an icon, title and text, using the same layout
 * binding as the other onboarding pages. Instances come from Companion.create.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.binding.FragmentOnboardingBinding;
import com.quavotix.anchor.R;

public final class PrivacyFragment extends Fragment {

  private FragmentOnboardingBinding binding;

  public static final class Companion {
    private Companion() {}

    public PrivacyFragment create() {
      return new PrivacyFragment();
    }
  }

  public static final Companion Companion = new Companion();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.binding = FragmentOnboardingBinding.inflate(this.getLayoutInflater());

    // Icon, title and text are set from resources on each view creation, so the page has no state.
    binding.sectionImg.setBackgroundResource(R.drawable.ic_security_lock);
    binding.title.setText(this.getString(R.string.privacy_first));
    binding.contentText.setText(this.getString(R.string.privacy_first_text));
    // Both button areas are gone, leaving a text-only page.
    binding.contentButtons.setVisibility(View.GONE);
    binding.actionButton.setVisibility(View.GONE);

    return binding.getRootView();
  }

}
