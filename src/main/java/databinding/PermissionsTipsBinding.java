/*
 * Inflates or wraps the permission-tip layout and keeps typed references to the tip text and the
 * confirm and cancel views. Both inflate overloads end in bind, which looks the three children up
 * in order and throws on the first one missing. The private constructor is reached only after all
 * three are found, so no child field is ever null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ViewIdRes;

/**
 * Binding for the permission pre-prompt: the tip text and its two buttons.
 */
public final class PermissionsTipsBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final TextView tvTips;

  public final TextView btnConfirm;

  public final TextView btnCancel;

  private PermissionsTipsBinding(LinearLayout rootView, TextView tvTips, TextView btnConfirm, TextView btnCancel) {
    this.rootView = rootView;
    this.tvTips = tvTips;
    this.btnConfirm = btnConfirm;
    this.btnCancel = btnCancel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PermissionsTipsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added by hand, so a given parent only supplies layout params
   * unless attachToParent is true; true with a null parent fails at addView.
   */
  public static PermissionsTipsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.permiss_tips_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PermissionsTipsBinding bind(View rootView) {
    // Leaves the block with the id of the view that is missing.
    int id;
    missingId: {
      id = ViewIdRes.permiss_tips_txt;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = ViewIdRes.permiss_ok_dialog;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = ViewIdRes.permiss_cancel_dialog;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      return new PermissionsTipsBinding((LinearLayout) rootView, tvTips, btnConfirm, btnCancel);
    }
    // id still holds the lookup that failed, so with the tip text present but the confirm view
    // absent, the message names permiss_ok_dialog and the cancel view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
