/*
 * Inflates or wraps the about layout and keeps typed references to its six named children, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind, which checks
 * every child in a fixed order and throws on the first one it cannot find. Only bind calls the
 * private constructor, and only after every lookup succeeds, so a returned binding never has a
 * null child field. The root must be a LinearLayout or the cast in bind fails.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ViewIdRes;
import com.ralterix.bc.R;

/**
 * Binding for the about screen: status-bar spacer, back, title, logo, app name and version.
 */
public final class AboutToolSetBinding implements ViewBinding {

  /**
   * Kept private and exposed through getRoot, whose return type narrows the interface's View to
   * LinearLayout.
   */
  private final LinearLayout rootView;

  public final View topView;

  public final ImageView leftBack;

  public final TextView textTitle;

  public final ImageView electronicTag;

  public final TextView appName;

  public final TextView versionName;

  private AboutToolSetBinding(LinearLayout rootView, View topView, ImageView leftBack, TextView textTitle, ImageView electronicTag, TextView appName, TextView versionName) {
    this.rootView = rootView;
    this.topView = topView;
    this.leftBack = leftBack;
    this.textTitle = textTitle;
    this.electronicTag = electronicTag;
    this.appName = appName;
    this.versionName = versionName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AboutToolSetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated without letting the inflater attach it, so a non-null parent still
   * supplies layout params and attaching happens here instead; attachToParent true with a null
   * parent fails at addView.
   */
  public static AboutToolSetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.activity_about_us_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AboutToolSetBinding bind(View rootView) {
    // Leaves the block with the id of the view that is missing.
    int id;
    missingId: {
      id = ViewIdRes.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = ViewIdRes.leftBack;
      ImageView leftBack = ViewBindings.findChildViewById(rootView, id);
      if (leftBack == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.electronic_tag;
      ImageView electronicTag = ViewBindings.findChildViewById(rootView, id);
      if (electronicTag == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      return new AboutToolSetBinding((LinearLayout) rootView, topView, leftBack, textTitle, electronicTag, appName, versionName);
    }
    // Reached only through a break, with id holding the first lookup that failed; e.g. with
    // topView and leftBack found but text_title absent, the message names text_title's full
    // resource name and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
