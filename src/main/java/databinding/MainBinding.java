/*
 * Wraps the main layout and exposes its bottom navigation view, the one child this binding checks.
 * Both inflate overloads defer to bind, which casts the root to LinearLayout and fails with the
 * missing id's resource name if that child is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.bc.main.MyBottomNavView;

import ids.ResourceIds;

/**
 * Binding for the main shell: the fragment container and the bottom navigation bar.
 */
public final class MainBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final MyBottomNavView bottomNavigation;

  private MainBinding(LinearLayout rootView, MyBottomNavView bottomNavigation) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets a non-null parent set layout params while attaching
    // stays under attachToParent, which then needs parent to be non-null.
    View root = inflater.inflate(ResourceIds.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainBinding bind(View rootView) {
    int id;
    // There is a single lookup, so a failure here always reports ResourceIds.bottom_navigation.
    missingId: {
      id = ResourceIds.bottom_navigation;
      MyBottomNavView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      return new MainBinding((LinearLayout) rootView, bottomNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
