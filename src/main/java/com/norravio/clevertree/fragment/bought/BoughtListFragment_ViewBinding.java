/*
 * Binds the BoughtListFragment layout's refresh layout, list and empty-state view into its fields,
 * throwing when any is missing or has the wrong type. unbind nulls these fields and throws if
 * called again once target is cleared.
 */
package com.norravio.clevertree.fragment.bought;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norravio.clevertree.R;

public class BoughtListFragment_ViewBinding implements Unbinder {
  private BoughtListFragment target;

  public BoughtListFragment_ViewBinding(BoughtListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // nodata is bound as a plain View, since only its visibility is ever changed.
    target.nodata = Utils.findRequiredView(source, R.id.nodata, "field 'nodata'");
  }

  @Override
  public void unbind() {
    BoughtListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.list = null;
    target.nodata = null;
  }
}
