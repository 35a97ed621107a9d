/*
 * Binds the search-result list item layout: inflate loads it detached and adds it to the parent
 * only when asked, and bind finds the city TextView and pairs it with the RelativeLayout root. If
 * that view is absent, bind throws a NullPointerException carrying the view's resource name.
 */
package com.base.weatherlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import weatherids.LayoutIds;
import weatherids.ViewIds;

public final class WlListitemSearchingBinding implements ViewBinding {

  private final RelativeLayout rootView;

  public final TextView tvCity;

  private WlListitemSearchingBinding(RelativeLayout rootView, TextView tvCity) {
    this.rootView = rootView;
    this.tvCity = tvCity;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static WlListitemSearchingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WlListitemSearchingBinding inflate(LayoutInflater inflater,
                                                   ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.wl_listitem_searching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WlListitemSearchingBinding bind(View rootView) {
    // Leaves the block with the id of the view that is missing.
    int id;
    missingId: {
      id = ViewIds.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      // The cast requires the item's root to be a RelativeLayout; any other root throws
      // ClassCastException.
      return new WlListitemSearchingBinding((RelativeLayout) rootView, tvCity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
