/*
 * Binds the fragment_main layout, whose root is a ScrollView, to one object holding final
 * references to 23 looked-up children plus the root. inflate builds the tree from the layout
 * resource and passes its root to bind, which can also be called on a tree inflated elsewhere.
 * bind checks children one at a time in statement order. The first absent one aborts with a
 * NullPointerException carrying that id's resource name, so a returned binding never has a null
 * field.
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

/**
 * Immutable after construction: every field is final and set once in the constructor, so a binding
 * stays tied to the one tree it was built from.
 */
public final class FragmentMainBinding {
  /**
   * Root of the bound tree, kept private and returned by getRootView; bind stores the same
   * ScrollView here and in scrollView.
   */
  private final ScrollView rootView;

  /**
   * Not a child lookup: bind fills it by casting the root, so it is the same instance that
   * getRootView returns.
   */
  public final ScrollView scrollView;

  public final ImageView gpsInfoIcon;

  public final LinearLayout layoutAncPos;

  public final LinearLayout layoutCurPos;

  public final Button setAnchor;

  public final Button setRadiusButton;

  public final Button setTempSilenceAlarm;

  public final TextView silenceAlarmWarning;

  public final TextView textAccuracy;

  public final TextView textAccuracyTitle;

  public final TextView textAnchorPos;

  public final TextView textCurPos;

  public final TextView textDistance;

  public final TextView textDistanceTitle;

  public final TextView textLastGPSFix;

  public final TextView textLastGPSFixTitle;

  public final TextView textLatitude;

  public final TextView textLatitudeAnchor;

  public final TextView textLongitude;

  public final TextView textLongitudeAnchor;

  public final TextView textMaxRadius;

  public final TextView textMaxRadiusTitle;

  public final TextView textPleaseWait;

  public final TextView textSmsAlert;

  /**
   * Private, so instances come only from bind, which passes nothing but views it has already
   * checked to be non-null.
   */
  private FragmentMainBinding(ScrollView rootView, ScrollView scrollView,
      ImageView gpsInfoIcon, LinearLayout layoutAncPos,
      LinearLayout layoutCurPos, Button setAnchor, Button setRadiusButton,
      Button setTempSilenceAlarm, TextView silenceAlarmWarning,
      TextView textAccuracy, TextView textAccuracyTitle,
      TextView textAnchorPos, TextView textCurPos, TextView textDistance,
      TextView textDistanceTitle, TextView textLastGPSFix,
      TextView textLastGPSFixTitle, TextView textLatitude,
      TextView textLatitudeAnchor, TextView textLongitude,
      TextView textLongitudeAnchor, TextView textMaxRadius,
      TextView textMaxRadiusTitle, TextView textPleaseWait,
      TextView textSmsAlert) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.gpsInfoIcon = gpsInfoIcon;
    this.layoutAncPos = layoutAncPos;
    this.layoutCurPos = layoutCurPos;
    this.setAnchor = setAnchor;
    this.setRadiusButton = setRadiusButton;
    this.setTempSilenceAlarm = setTempSilenceAlarm;
    this.silenceAlarmWarning = silenceAlarmWarning;
    this.textAccuracy = textAccuracy;
    this.textAccuracyTitle = textAccuracyTitle;
    this.textAnchorPos = textAnchorPos;
    this.textCurPos = textCurPos;
    this.textDistance = textDistance;
    this.textDistanceTitle = textDistanceTitle;
    this.textLastGPSFix = textLastGPSFix;
    this.textLastGPSFixTitle = textLastGPSFixTitle;
    this.textLatitude = textLatitude;
    this.textLatitudeAnchor = textLatitudeAnchor;
    this.textLongitude = textLongitude;
    this.textLongitudeAnchor = textLongitudeAnchor;
    this.textMaxRadius = textMaxRadius;
    this.textMaxRadiusTitle = textMaxRadiusTitle;
    this.textPleaseWait = textPleaseWait;
    this.textSmsAlert = textSmsAlert;
  }

  /**
   * Top of the bound tree and the view callers attach; every public field other than scrollView
   * lies beneath it.
   */
  public ScrollView getRootView() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout parameters from a container and stays detached.
   */
  public static FragmentMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested; parent, if any, only shapes the
    // layout parameters, and the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      // addView is called on parent, so parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The tree must already contain all 23 children and have a ScrollView at its root.
   */
  public static FragmentMainBinding bind(View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ScrollView fails with ClassCastException
      // before any child is searched for.
      ScrollView scrollView = (ScrollView) rootView;

      // Each lookup first stores its id in id, so the shared error path below knows which view was
      // missing.
      id = R.id.gpsInfoIcon;
      // findChildViewById looks among the views beneath rootView and returns null when none has
      // the id; the check below turns that null into a break.
      ImageView gpsInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (gpsInfoIcon == null) {
        break missingId;
      }

      id = R.id.layoutAncPos;
      LinearLayout layoutAncPos = ViewBindings.findChildViewById(rootView, id);
      if (layoutAncPos == null) {
        break missingId;
      }

      id = R.id.layoutCurPos;
      LinearLayout layoutCurPos = ViewBindings.findChildViewById(rootView, id);
      if (layoutCurPos == null) {
        break missingId;
      }

      id = R.id.setAnchor;
      Button setAnchor = ViewBindings.findChildViewById(rootView, id);
      if (setAnchor == null) {
        break missingId;
      }

      id = R.id.setRadiusButton;
      Button setRadiusButton = ViewBindings.findChildViewById(rootView, id);
      if (setRadiusButton == null) {
        break missingId;
      }

      id = R.id.setTempSilenceAlarm;
      Button setTempSilenceAlarm = ViewBindings.findChildViewById(rootView, id);
      if (setTempSilenceAlarm == null) {
        break missingId;
      }

      id = R.id.silenceAlarmWarning;
      TextView silenceAlarmWarning = ViewBindings.findChildViewById(rootView, id);
      if (silenceAlarmWarning == null) {
        break missingId;
      }

      id = R.id.textAccuracy;
      TextView textAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (textAccuracy == null) {
        break missingId;
      }

      id = R.id.textAccuracyTitle;
      TextView textAccuracyTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAccuracyTitle == null) {
        break missingId;
      }

      id = R.id.textAnchorPos;
      TextView textAnchorPos = ViewBindings.findChildViewById(rootView, id);
      if (textAnchorPos == null) {
        break missingId;
      }

      id = R.id.textCurPos;
      TextView textCurPos = ViewBindings.findChildViewById(rootView, id);
      if (textCurPos == null) {
        break missingId;
      }

      id = R.id.textDistance;
      TextView textDistance = ViewBindings.findChildViewById(rootView, id);
      if (textDistance == null) {
        break missingId;
      }

      id = R.id.textDistanceTitle;
      TextView textDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDistanceTitle == null) {
        break missingId;
      }

      id = R.id.textLastGPSFix;
      TextView textLastGPSFix = ViewBindings.findChildViewById(rootView, id);
      if (textLastGPSFix == null) {
        break missingId;
      }

      id = R.id.textLastGPSFixTitle;
      TextView textLastGPSFixTitle = ViewBindings.findChildViewById(rootView, id);
      if (textLastGPSFixTitle == null) {
        break missingId;
      }

      id = R.id.textLatitude;
      TextView textLatitude = ViewBindings.findChildViewById(rootView, id);
      if (textLatitude == null) {
        break missingId;
      }

      id = R.id.textLatitudeAnchor;
      TextView textLatitudeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (textLatitudeAnchor == null) {
        break missingId;
      }

      id = R.id.textLongitude;
      TextView textLongitude = ViewBindings.findChildViewById(rootView, id);
      if (textLongitude == null) {
        break missingId;
      }

      id = R.id.textLongitudeAnchor;
      TextView textLongitudeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (textLongitudeAnchor == null) {
        break missingId;
      }

      id = R.id.textMaxRadius;
      TextView textMaxRadius = ViewBindings.findChildViewById(rootView, id);
      if (textMaxRadius == null) {
        break missingId;
      }

      id = R.id.textMaxRadiusTitle;
      TextView textMaxRadiusTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMaxRadiusTitle == null) {
        break missingId;
      }

      id = R.id.textPleaseWait;
      TextView textPleaseWait = ViewBindings.findChildViewById(rootView, id);
      if (textPleaseWait == null) {
        break missingId;
      }

      id = R.id.textSmsAlert;
      TextView textSmsAlert = ViewBindings.findChildViewById(rootView, id);
      if (textSmsAlert == null) {
        break missingId;
      }

      // The root goes in twice, as the private rootView and as scrollView, matching the first two
      // constructor parameters.
      return new FragmentMainBinding((ScrollView) rootView, scrollView, gpsInfoIcon, layoutAncPos,
          layoutCurPos, setAnchor, setRadiusButton, setTempSilenceAlarm, silenceAlarmWarning,
          textAccuracy, textAccuracyTitle, textAnchorPos, textCurPos, textDistance,
          textDistanceTitle, textLastGPSFix, textLastGPSFixTitle, textLatitude, textLatitudeAnchor,
          textLongitude, textLongitudeAnchor, textMaxRadius, textMaxRadiusTitle, textPleaseWait,
          textSmsAlert);
    }
    // Reached only through a break, when id names the first missing view in lookup order: with
    // textDistance and textSmsAlert both absent, the message names textDistance. getResourceName
    // gives the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need not catch it; any id removed from the layout
    // surfaces here at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
