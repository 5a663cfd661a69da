/*
 * Binds the fragment_radius_dialog layout, whose root is a TabHost, to a holder of final
 * references to 23 looked-up children plus the root. inflate builds the tree and delegates to
 * bind, which looks each child up by id in statement order. The first absent child stops binding
 * with a NullPointerException naming its id, so a returned binding has no null field. Two ids,
 * tabcontent and tabs, come from the platform's android.R instead of the app's R, so the layout
 * must use those exact platform ids for binding to succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.quavotix.anchor.ExclusionZonesView;
import com.quavotix.anchor.R;

public final class FragmentRadiusDialogBinding {
  /**
   * Private root returned by getRootView; bind puts the same TabHost here and in tabHost.
   */
  private final TabHost rootView;

  public final EditText bigRadius;

  public final EditText endAngle;

  public final TextView exclusionZonesExpl;

  public final ExclusionZonesView exclusionZonesView;

  public final LinearLayout layoutTab1;

  public final LinearLayout layoutTab2;

  public final EditText maximumRadius;

  public final Button setRadius;

  public final Button setZones;

  public final EditText smallRadius;

  public final EditText startAngle;

  public final FrameLayout tabContent;

  /**
   * Not searched for: bind casts the root into it, so it is the same instance as rootView.
   */
  public final TabHost tabHost;

  public final TabWidget tabs;

  public final TextView textView1;

  public final TextView textView2;

  public final TextView textView3;

  public final TextView textView4;

  public final TextView textView81;

  public final TextView unitsDistance1;

  public final TextView unitsDistance2;

  public final TextView unitsDistance3;

  public final TextView unitsDistance4;

  public final TextView unitsDistance5;

  /**
   * Private, so only bind creates instances, and bind passes only views it has found.
   */
  private FragmentRadiusDialogBinding(TabHost rootView, EditText bigRadius,
      EditText endAngle, TextView exclusionZonesExpl,
      ExclusionZonesView exclusionZonesView, LinearLayout layoutTab1,
      LinearLayout layoutTab2, EditText maximumRadius, Button setRadius,
      Button setZones, EditText smallRadius, EditText startAngle,
      FrameLayout tabContent, TabHost tabHost, TabWidget tabs,
      TextView textView1, TextView textView2, TextView textView3,
      TextView textView4, TextView textView81,
      TextView unitsDistance1, TextView unitsDistance2,
      TextView unitsDistance3, TextView unitsDistance4,
      TextView unitsDistance5) {
    this.rootView = rootView;
    this.bigRadius = bigRadius;
    this.endAngle = endAngle;
    this.exclusionZonesExpl = exclusionZonesExpl;
    this.exclusionZonesView = exclusionZonesView;
    this.layoutTab1 = layoutTab1;
    this.layoutTab2 = layoutTab2;
    this.maximumRadius = maximumRadius;
    this.setRadius = setRadius;
    this.setZones = setZones;
    this.smallRadius = smallRadius;
    this.startAngle = startAngle;
    this.tabContent = tabContent;
    this.tabHost = tabHost;
    this.tabs = tabs;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView81 = textView81;
    this.unitsDistance1 = unitsDistance1;
    this.unitsDistance2 = unitsDistance2;
    this.unitsDistance3 = unitsDistance3;
    this.unitsDistance4 = unitsDistance4;
    this.unitsDistance5 = unitsDistance5;
  }

  public TabHost getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root gets no container layout parameters and is left detached.
   */
  public static FragmentRadiusDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentRadiusDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; a non-null parent only shapes layout parameters. The addView below
    // attaches the root when asked, which requires parent to be non-null then.
    View root = inflater.inflate(R.layout.fragment_radius_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree built from this layout; the 23 lookups below must all succeed, and the root
   * must be a TabHost.
   */
  public static FragmentRadiusDialogBinding bind(View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.bigRadius;
      EditText bigRadius = ViewBindings.findChildViewById(rootView, id);
      if (bigRadius == null) {
        break missingId;
      }

      id = R.id.endAngle;
      EditText endAngle = ViewBindings.findChildViewById(rootView, id);
      if (endAngle == null) {
        break missingId;
      }

      id = R.id.exclusionZonesExpl;
      TextView exclusionZonesExpl = ViewBindings.findChildViewById(rootView, id);
      if (exclusionZonesExpl == null) {
        break missingId;
      }

      id = R.id.exclusionZonesView;
      // The generic lookup is assigned to a custom view type, so the view with this id must be an
      // ExclusionZonesView or a subclass, or the assignment throws ClassCastException.
      ExclusionZonesView exclusionZonesView = ViewBindings.findChildViewById(rootView, id);
      if (exclusionZonesView == null) {
        break missingId;
      }

      id = R.id.layoutTab1;
      LinearLayout layoutTab1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab1 == null) {
        break missingId;
      }

      id = R.id.layoutTab2;
      LinearLayout layoutTab2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab2 == null) {
        break missingId;
      }

      id = R.id.maximumRadius;
      EditText maximumRadius = ViewBindings.findChildViewById(rootView, id);
      if (maximumRadius == null) {
        break missingId;
      }

      id = R.id.setRadius;
      Button setRadius = ViewBindings.findChildViewById(rootView, id);
      if (setRadius == null) {
        break missingId;
      }

      id = R.id.setZones;
      Button setZones = ViewBindings.findChildViewById(rootView, id);
      if (setZones == null) {
        break missingId;
      }

      id = R.id.smallRadius;
      EditText smallRadius = ViewBindings.findChildViewById(rootView, id);
      if (smallRadius == null) {
        break missingId;
      }

      id = R.id.startAngle;
      EditText startAngle = ViewBindings.findChildViewById(rootView, id);
      if (startAngle == null) {
        break missingId;
      }

      // This is a platform id rather than an app id, so a missing frame is reported under the
      // android package, as android:id/tabcontent.
      id = android.R.id.tabcontent;
      FrameLayout tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      // The cast sits after the tabcontent lookup, so a root that is not a TabHost passes twelve
      // checks before failing with ClassCastException.
      TabHost tabHost = (TabHost) rootView;

      // Also a platform id; together with tabcontent, it is what TabHost.setup expects to find
      // under the host.
      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView81;
      TextView textView81 = ViewBindings.findChildViewById(rootView, id);
      if (textView81 == null) {
        break missingId;
      }

      id = R.id.unitsDistance1;
      TextView unitsDistance1 = ViewBindings.findChildViewById(rootView, id);
      if (unitsDistance1 == null) {
        break missingId;
      }

      id = R.id.unitsDistance2;
      TextView unitsDistance2 = ViewBindings.findChildViewById(rootView, id);
      if (unitsDistance2 == null) {
        break missingId;
      }

      id = R.id.unitsDistance3;
      TextView unitsDistance3 = ViewBindings.findChildViewById(rootView, id);
      if (unitsDistance3 == null) {
        break missingId;
      }

      id = R.id.unitsDistance4;
      TextView unitsDistance4 = ViewBindings.findChildViewById(rootView, id);
      if (unitsDistance4 == null) {
        break missingId;
      }

      id = R.id.unitsDistance5;
      TextView unitsDistance5 = ViewBindings.findChildViewById(rootView, id);
      if (unitsDistance5 == null) {
        break missingId;
      }

      // rootView and tabHost receive the same TabHost, matching the constructor's first and
      // fourteenth parameters.
      return new FragmentRadiusDialogBinding((TabHost) rootView, bigRadius, endAngle,
          exclusionZonesExpl, exclusionZonesView, layoutTab1, layoutTab2, maximumRadius, setRadius,
          setZones, smallRadius, startAngle, tabContent, tabHost, tabs, textView1, textView2,
          textView3, textView4, textView81, unitsDistance1, unitsDistance2, unitsDistance3,
          unitsDistance4, unitsDistance5);
    }
    // id holds the last value assigned before the break: with textView3 and unitsDistance5 both
    // missing, textView3 is reported, since it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout that drops any of these ids fails at bind time
    // rather than when a field is later used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
