/*
 * Inflates or wraps a settings layout and keeps typed references to a status-bar spacer, a back
 * button, five rows and a switch. Both inflate overloads end in bind, which checks all eight
 * children in a fixed order and throws on the first one it cannot find. The private constructor
 * runs only after every lookup succeeds, so no child field is ever null. It is the only binding
 * here that requires both the feedback and the revoke rows, so a layout lacking either fails at
 * bind. The root must be a LinearLayout.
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
 * Binding for SettingToolFragment2: status-bar spacer, rows, switch and the revoke row.
 */
public final class SettingToolBinding2 implements ViewBinding {

  /**
   * Private and exposed through getRoot, typed as LinearLayout.
   */
  private final LinearLayout rootView;

  /**
   * Typed as plain View because bind asks for nothing more specific than its presence.
   */
  public final View customStatusBar;

  public final ImageView backBtn;

  public final LinearLayout userAgreementLayout;

  public final LinearLayout privacyLayout;

  public final LinearLayout aboutLayout;

  public final LinearLayout feedbackLayout;

  public final LinearLayout revokeAgreementLayout;

  public final SwitchCompat mySwitch;

  private SettingToolBinding2(LinearLayout rootView, View customStatusBar, ImageView backBtn, LinearLayout userAgreementLayout, LinearLayout privacyLayout, LinearLayout aboutLayout, LinearLayout feedbackLayout, LinearLayout revokeAgreementLayout, SwitchCompat mySwitch) {
    this.rootView = rootView;
    this.customStatusBar = customStatusBar;
    this.backBtn = backBtn;
    this.userAgreementLayout = userAgreementLayout;
    this.privacyLayout = privacyLayout;
    this.aboutLayout = aboutLayout;
    this.feedbackLayout = feedbackLayout;
    this.revokeAgreementLayout = revokeAgreementLayout;
    this.mySwitch = mySwitch;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SettingToolBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so a non-null parent sets layout params, then attaches only when
   * attachToParent is true, which requires parent to be non-null.
   */
  public static SettingToolBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.fragment_setting_tool2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingToolBinding2 bind(View rootView) {
    // Leaves the block with the id of the view that is missing.
    int id;
    missingId: {
      // The eight lookups run in this order, and only the first missing id is ever reported.
      id = R.id.custom_status_bar;
      View customStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (customStatusBar == null) {
        break missingId;
      }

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

      id = R.id.revoke_agreement_layout;
      LinearLayout revokeAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (revokeAgreementLayout == null) {
        break missingId;
      }

      id = R.id.my_switch;
      SwitchCompat mySwitch = ViewBindings.findChildViewById(rootView, id);
      if (mySwitch == null) {
        break missingId;
      }

      return new SettingToolBinding2((LinearLayout) rootView, customStatusBar, backBtn, userAgreementLayout, privacyLayout, aboutLayout, feedbackLayout, revokeAgreementLayout, mySwitch);
    }
    // E.g. with the spacer, back button and three rows present but feedback_layout missing, id
    // holds feedback_layout and the message names it; revoke_agreement_layout and my_switch are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
