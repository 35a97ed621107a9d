/*
 * Inflates or wraps a settings layout and keeps typed references to a back button, four clickable
 * rows and a switch. Both inflate overloads delegate to bind, which checks the six children in a
 * fixed order and throws on the first absent one. The private constructor runs only after all six
 * are found, so no child field is null. The root must be a LinearLayout for the cast in bind to
 * succeed.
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
 * Binding for Setting4ToolFragment; the feedback row is looked up by id instead.
 */
public final class Setting4ToolBinding implements ViewBinding {

  /**
   * Private and returned by getRoot with the narrower LinearLayout type.
   */
  private final LinearLayout rootView;

  public final ImageView back;

  public final LinearLayout userAgreement;

  public final LinearLayout privacyPolicy;

  public final LinearLayout revokeConsent;

  public final LinearLayout about;

  public final SwitchCompat settingSwitch;

  private Setting4ToolBinding(LinearLayout rootView, ImageView back, LinearLayout userAgreement, LinearLayout privacyPolicy, LinearLayout revokeConsent, LinearLayout about, SwitchCompat settingSwitch) {
    this.rootView = rootView;
    this.back = back;
    this.userAgreement = userAgreement;
    this.privacyPolicy = privacyPolicy;
    this.revokeConsent = revokeConsent;
    this.about = about;
    this.settingSwitch = settingSwitch;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static Setting4ToolBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so a non-null parent only lends layout params; the root is added to
   * parent only when attachToParent is true, which then requires parent to be non-null.
   */
  public static Setting4ToolBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.fragment_setting_tool_4_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static Setting4ToolBinding bind(View rootView) {
    // Leaves the block with the id of the view that is missing.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants, not the root view itself.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      LinearLayout userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      LinearLayout privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.revoke_consent;
      LinearLayout revokeConsent = ViewBindings.findChildViewById(rootView, id);
      if (revokeConsent == null) {
        break missingId;
      }

      id = R.id.about;
      LinearLayout about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.setting_switch;
      SwitchCompat settingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitch == null) {
        break missingId;
      }

      return new Setting4ToolBinding((LinearLayout) rootView, back, userAgreement, privacyPolicy, revokeConsent, about, settingSwitch);
    }
    // With every row present but setting_switch absent, the five earlier lookups succeed and the
    // message names setting_switch; with back absent, nothing after it is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
