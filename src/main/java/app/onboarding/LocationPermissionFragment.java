/*
 * Shows the onboarding page about location access. When the view is created it checks whether fine
 * location is granted, then picks the message text and shows the allow button only while access is
 * missing. Pressing the button asks the host activity to request fine and coarse location, so the
 * result reaches the activity, not this fragment. The state is read once per view creation, so the
 * page changes after a grant only when its view is created again.
 */
package app.onboarding;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.binding.FragmentOnboardingBinding;
import pub.devrel.easypermissions.EasyPermissions;
import com.quavotix.anchor.R;

public final class LocationPermissionFragment extends Fragment {

  private FragmentOnboardingBinding binding;

  public static final class Companion {
    private Companion() {}

    public LocationPermissionFragment create() {
      return new LocationPermissionFragment();
    }
  }

  public static final Companion Companion = new Companion();

  /**
   * Does nothing when the fragment is detached, because the request needs an activity.
   */
  private static final void onAllowClicked(LocationPermissionFragment fragment, View buttonView) {
    FragmentActivity activity = fragment.getActivity();
    if (activity != null) {
      String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
              Manifest.permission.ACCESS_COARSE_LOCATION};
      // Because the request goes through the activity, the answer arrives in the activity's
      // permission-result callback with request code 3241.
      ActivityCompat.requestPermissions(activity, permissions,
              3241);
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.binding = FragmentOnboardingBinding.inflate(this.getLayoutInflater());
    // Without an attached activity the permission counts as missing
    boolean needsPermission = true;
    if (this.getActivity() != null) {
      // Only fine location is checked, though both fine and coarse are requested.
      needsPermission = !EasyPermissions.hasPermissions(this.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION);
    }

    binding.sectionImg.setBackgroundResource(R.drawable.ic_region);
    binding.title.setText(this.getString(R.string.where_are_you));

    String message;
    if (needsPermission) {
      // Both messages share the base text. Only the suffix shows whether access is still to be
      // granted.
      message = this.getString(R.string.gps_message_base) + this.getString(R.string.gps_message_new);
    } else {
      message = this.getString(R.string.gps_message_base) + this.getString(R.string.gps_message_approved);
    }

    binding.contentText.setText(message);
    // The allow button shows only while the permission is missing.
    binding.contentButtons.setVisibility(View.GONE);
    binding.actionButton.setVisibility(needsPermission ? View.VISIBLE : View.GONE);
    // The listener is set even when the button is hidden, where it cannot be clicked.
    binding.actionButton.setOnClickListener(view -> onAllowClicked(this, view));
    binding.actionButton.setText(this.getString(R.string.allow_gps_access));
    return binding.getRootView();
  }

}
