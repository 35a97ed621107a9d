/*
 * Inflates or wraps a settings layout and keeps typed references to a title, a back button, three
 * rows and a switch. Both inflate overloads end in bind, which looks up those six children in a
 * fixed order and throws on the first missing one. Because only bind calls the private
 * constructor, a returned binding never has a null child field. It shares back_btn, the three row
 * ids and my_switch with SettingToolBinding3, adds title and omits feedback_layout. The root must
 * be a LinearLayout for the cast in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import com.ralterix.bc.R;

/**
 * Binding for SettingToolFragment4; the feedback row is looked up by id instead.
 */
public final class SettingToolBinding4 implements ViewBinding {

  /**
   * Private; exposed by getRoot with the narrower LinearLayout type.
   */
  private final LinearLayout rootView;

  public final TextView title;

  public final ImageView backBtn;

  public final LinearLayout userAgreementLayout;

  public final LinearLayout privacyLayout;

  public final LinearLayout aboutLayout;

  public final SwitchCompat mySwitch;

  private SettingToolBinding4(LinearLayout rootView, TextView title, ImageView backBtn, LinearLayout userAgreementLayout, LinearLayout privacyLayout, LinearLayout aboutLayout, SwitchCompat mySwitch) {
    this.rootView = rootView;
    this.title = title;
    this.backBtn = backBtn;
    this.userAgreementLayout = userAgreementLayout;
    this.privacyLayout = privacyLayout;
    this.aboutLayout = aboutLayout;
    this.mySwitch = mySwitch;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SettingToolBinding4 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated detached so a non-null parent supplies layout params; attachToParent true adds it to
   * parent and then needs parent to be non-null.
   */
  public static SettingToolBinding4 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.fragment_setting_tool4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingToolBinding4 bind(View rootView) {
    // Leaves the block with the id of the view that is missing.
    int id;
    missingId: {
      // title is looked up first, so a layout without it fails before any other check.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      id = R.id.my_switch;
      SwitchCompat mySwitch = ViewBindings.findChildViewById(rootView, id);
      if (mySwitch == null) {
        break missingId;
      }

      return new SettingToolBinding4((LinearLayout) rootView, title, backBtn, userAgreementLayout, privacyLayout, aboutLayout, mySwitch);
    }
    // E.g. with title and back_btn found but user_agreement_layout absent, the message names
    // user_agreement_layout and the last three ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
