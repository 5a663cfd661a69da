/*
 * Wraps the fragment_onboarding layout, rooted in a ScrollView, in an object holding final
 * references to seven required children and the root. Either inflate form builds the tree and
 * passes it to bind, which finds each child by id in a set order. bind throws a
 * NullPointerException naming the first id it cannot find, so no field of a returned binding is
 * null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.quavotix.anchor.R;

public final class FragmentOnboardingBinding {
  private final ScrollView rootView;

  public final Button actionButton;

  public final LinearLayout contentButtons;

  public final TextView contentText;

  public final Button privacyButton;

  public final ImageView sectionImg;

  public final Button termsButton;

  public final TextView title;

  private FragmentOnboardingBinding(ScrollView rootView, Button actionButton,
      LinearLayout contentButtons, TextView contentText,
      Button privacyButton, ImageView sectionImg, Button termsButton,
      TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentButtons = contentButtons;
    this.contentText = contentText;
    this.privacyButton = privacyButton;
    this.sectionImg = sectionImg;
    this.termsButton = termsButton;
    this.title = title;
  }

  public ScrollView getRootView() {
    return rootView;
  }

  public static FragmentOnboardingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentOnboardingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; a given parent only supplies layout parameters, and the root is added
    // below only when asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentOnboardingBinding bind(View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.contentButtons;
      LinearLayout contentButtons = ViewBindings.findChildViewById(rootView, id);
      if (contentButtons == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.privacyButton;
      Button privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      // The layout id is section_img while the field is sectionImg; binding goes by the id alone.
      id = R.id.section_img;
      ImageView sectionImg = ViewBindings.findChildViewById(rootView, id);
      if (sectionImg == null) {
        break missingId;
      }

      id = R.id.termsButton;
      Button termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups, so a root that is not a ScrollView
      // throws ClassCastException rather than the missing-view error.
      return new FragmentOnboardingBinding((ScrollView) rootView, actionButton, contentButtons,
          contentText, privacyButton, sectionImg, termsButton, title);
    }
    // id names the view whose lookup failed: if only termsButton is missing, the message ends in
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
