/*
 * Shows the final onboarding page with a title, text and a privacy/terms button row, with the
 * single action button hidden. Each button opens its fixed web page through an ACTION_VIEW intent,
 * so whichever installed app handles such intents shows it. Instances come from Companion.create.
 */
package app.onboarding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.binding.FragmentOnboardingBinding;
import com.quavotix.anchor.R;

public final class LegalFragment extends Fragment {

  private FragmentOnboardingBinding binding;

  public static final Companion Companion = new Companion();

  /**
   * startActivity throws ActivityNotFoundException when no installed app can handle the view
   * intent. Terms uses the same path.
   */
  private static final void onPrivacyClicked(String privacyUrl, LegalFragment fragment, View buttonView) {
    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl)));
  }

  private static final void onTermsClicked(String termsUrl, LegalFragment fragment, View buttonView) {
    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(termsUrl)));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The binding is kept in a field so the views stay reachable after this method returns.
    this.binding = FragmentOnboardingBinding.inflate(this.getLayoutInflater());

    binding.sectionImg.setBackgroundResource(R.drawable.ic_faq);
    binding.title.setText(this.getString(R.string.almost_ready));
    binding.contentText.setText(this.getString(R.string.almost_ready_text));
    // Shows the privacy/terms row and hides the single action button.
    binding.contentButtons.setVisibility(View.VISIBLE);
    binding.actionButton.setVisibility(View.GONE);

    // The lambdas capture this fragment, so the click starts the activity from the fragment.
    binding.privacyButton.setOnClickListener(view ->
        onPrivacyClicked("https://links.example/anchor-android-lite-privacy.html", this, view));
    binding.termsButton.setOnClickListener(view ->
        onTermsClicked("https://links.example/anchor-android-lite-terms.html", this, view));

    return binding.getRootView();
  }

  public static final class Companion {
    private Companion() {}

    public LegalFragment create() {
      return new LegalFragment();
    }
  }

}
