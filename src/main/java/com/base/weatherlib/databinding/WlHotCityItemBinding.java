/*
 * Binds the hot-city list item layout: inflate loads it detached and adds it to the parent only
 * when asked, and bind finds the single city-name TextView and pairs it with the LinearLayout
 * root. If that view is absent, bind throws a NullPointerException carrying its resource name.
 */
package com.base.weatherlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import weatherids.LayoutIds;
import weatherids.ViewIds;

public final class WlHotCityItemBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final TextView tvCityName;

  private WlHotCityItemBinding(LinearLayout rootView, TextView tvCityName) {
    this.rootView = rootView;
    this.tvCityName = tvCityName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static WlHotCityItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WlHotCityItemBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.wl_hot_city_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WlHotCityItemBinding bind(View rootView) {
    // Leaves the block with the id of the view that is missing.
    int id;
    missingId: {
      id = ViewIds.tv_city_name;
      TextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }

      // The cast requires the item's root to be a LinearLayout.
      return new WlHotCityItemBinding((LinearLayout) rootView, tvCityName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
