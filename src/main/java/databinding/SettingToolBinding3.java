/*
 * Inflates or wraps a settings layout and keeps typed references to a back button, four rows and a
 * switch. Both inflate overloads end in bind, which checks the six children in order and throws a
 * NullPointerException naming the first one absent. The private constructor runs only after all
 * six are found, so no child field is null. Unlike SettingToolBinding2 it asks for no status-bar
 * spacer or revoke row, so layouts without them still bind. The root must be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import com.ralterix.bc.R;

/**
 * Binding for SettingToolFragment3: rows and switch.
 */
public final class SettingToolBinding3 implements ViewBinding {

  /**
   * Private; getRoot returns it typed as LinearLayout.
   */
  private final LinearLayout rootView;

  public final ImageView backBtn;

  public final LinearLayout userAgreementLayout;

  public final LinearLayout privacyLayout;

  public final LinearLayout aboutLayout;

  public final LinearLayout feedbackLayout;

  public final SwitchCompat mySwitch;

  private SettingToolBinding3(LinearLayout rootView, ImageView backBtn, LinearLayout userAgreementLayout, LinearLayout privacyLayout, LinearLayout aboutLayout, LinearLayout feedbackLayout, SwitchCompat mySwitch) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.userAgreementLayout = userAgreementLayout;
    this.privacyLayout = privacyLayout;
    this.aboutLayout = aboutLayout;
    this.feedbackLayout = feedbackLayout;
    this.mySwitch = mySwitch;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SettingToolBinding3 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached so a non-null parent gives it layout params; it is added to
   * parent only when attachToParent is true, which needs parent to be non-null.
   */
  public static SettingToolBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.fragment_setting_tool3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingToolBinding3 bind(View rootView) {
    // Leaves the block with the id of the view that is missing.
    int id;
    missingId: {
      // The search covers the root's descendants only, not rootView itself.
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.user_agreement_layout;
      LinearLayout userAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementLayout == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.about_layout;
      LinearLayout aboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      LinearLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.my_switch;
      SwitchCompat mySwitch = ViewBindings.findChildViewById(rootView, id);
      if (mySwitch == null) {
        break missingId;
      }

      return new SettingToolBinding3((LinearLayout) rootView, backBtn, userAgreementLayout, privacyLayout, aboutLayout, feedbackLayout, mySwitch);
    }
    // Only reachable via break; e.g. a layout whose back_btn is missing reports back_btn at once
    // and checks none of the other five ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
