/*
 * Inflates or wraps the agreement page layout and keeps typed references to its five named
 * children, one of them a WebView. Every path ends in bind, which searches the children in
 * declaration order and throws a NullPointerException naming the first absent id. Because only
 * bind reaches the private constructor, a returned binding has no null child field. The root is
 * cast to LinearLayout, so a layout with another root type fails there.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ViewIdRes;
import com.ralterix.bc.R;

/**
 * Binding for the agreement page: status-bar spacer, back, two titles and the WebView.
 */
public final class PolicyToolsSetBinding implements ViewBinding {

  /**
   * Exposed only through getRoot, which narrows the return type to LinearLayout.
   */
  private final LinearLayout rootView;

  public final View topView;

  public final ImageView leftBack;

  public final TextView textTitle;

  public final TextView textTitle2;

  public final WebView webView;

  private PolicyToolsSetBinding(LinearLayout rootView, View topView, ImageView leftBack, TextView textTitle, TextView textTitle2, WebView webView) {
    this.rootView = rootView;
    this.topView = topView;
    this.leftBack = leftBack;
    this.textTitle = textTitle;
    this.textTitle2 = textTitle2;
    this.webView = webView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PolicyToolsSetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches on its own; attachToParent decides whether the root is added to
   * parent afterwards, and it needs parent to be non-null when true.
   */
  public static PolicyToolsSetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.activity_policy_tools_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PolicyToolsSetBinding bind(View rootView) {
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

      id = R.id.text_title2;
      TextView textTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (textTitle2 == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new PolicyToolsSetBinding((LinearLayout) rootView, topView, leftBack, textTitle, textTitle2, webView);
    }
    // Only reachable via break; e.g. a layout missing both text_title2 and web_view reports
    // text_title2, since the lookups stop at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
