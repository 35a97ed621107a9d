/*
 * Binds the add-city screen layout to typed view fields. inflate loads the layout without
 * attaching it, adds it to the parent itself when asked, then hands the root to bind. bind looks
 * up the search field, the two lists and the close text by id and wraps them with the LinearLayout
 * root in a holder whose fields are final. A layout that lacks any of these views fails inside
 * bind with a NullPointerException naming the first absent id, so the error appears at inflation
 * rather than on later use.
 */
package com.base.weatherlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import weatherids.LayoutIds;
import weatherids.ViewIds;

public final class WlAcAddCityBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final AutoCompleteTextView etSearch;

  public final RecyclerView rvHotCity;

  public final RecyclerView rvSearch;

  public final TextView tvClose;

  private WlAcAddCityBinding(LinearLayout rootView,
      AutoCompleteTextView etSearch, RecyclerView rvHotCity,
      RecyclerView rvSearch, TextView tvClose) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rvHotCity = rvHotCity;
    this.rvSearch = rvSearch;
    this.tvClose = tvClose;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static WlAcAddCityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WlAcAddCityBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the parent only supplies layout params;
    // when attachToParent is true the root is added explicitly, and parent must then be non-null.
    View root = inflater.inflate(LayoutIds.wl_ac_add_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WlAcAddCityBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.et_search;
      AutoCompleteTextView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = ViewIds.rv_hot_city;
      RecyclerView rvHotCity = ViewBindings.findChildViewById(rootView, id);
      if (rvHotCity == null) {
        break missingId;
      }

      id = ViewIds.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = ViewIds.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new WlAcAddCityBinding((LinearLayout) rootView, etSearch, rvHotCity, rvSearch,
          tvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
