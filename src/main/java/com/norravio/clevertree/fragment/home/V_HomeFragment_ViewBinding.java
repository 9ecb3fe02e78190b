/*
 * Connects the home fragment's view fields to the views in its layout, and later releases them.
 * The constructor looks up each view by id inside the given source view and assigns it straight
 * into the fragment's fields, so that layout must already be inflated when the binding is built.
 * Unbind then clears every field the constructor set. No constructor takes only the fragment, so
 * the caller always passes the root view to search.
 */
package com.norravio.clevertree.fragment.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norravio.clevertree.R;
import com.norravio.clevertree.view.MyGridView;
import com.youth.banner.Banner;

public class V_HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment; unbind sets it to null, which also marks the
   * binding as cleared.
   */
  private V_HomeFragment target;

  public V_HomeFragment_ViewBinding(V_HomeFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an IllegalStateException naming the quoted field if the id
    // is absent from source. The typed form also fails if the view is not of the given class, so a
    // layout change that drops or retypes one of these views shows up here rather than as a null
    // later.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", Banner.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    target.gridview1 = Utils.findRequiredViewAsType(source, R.id.gridview1, "field 'gridview1'", RecyclerView.class);
    target.gridview2 = Utils.findRequiredViewAsType(source, R.id.gridview2, "field 'gridview2'", RecyclerView.class);
    target.gridview3 = Utils.findRequiredViewAsType(source, R.id.gridview3, "field 'gridview3'", RecyclerView.class);
    target.gridview4 = Utils.findRequiredViewAsType(source, R.id.gridview4, "field 'gridview4'", RecyclerView.class);
    // These views are kept as plain View, so any view type under these ids is accepted.
    target.grid1view = Utils.findRequiredView(source, R.id.grid1view, "field 'grid1view'");
    target.grid2view = Utils.findRequiredView(source, R.id.grid2view, "field 'grid2view'");
    target.grid3view = Utils.findRequiredView(source, R.id.grid3view, "field 'grid3view'");
    target.grid4view = Utils.findRequiredView(source, R.id.grid4view, "field 'grid4view'");
    target.gray1 = Utils.findRequiredView(source, R.id.gray1, "field 'gray1'");
    target.gray2 = Utils.findRequiredView(source, R.id.gray2, "field 'gray2'");
    target.gray3 = Utils.findRequiredView(source, R.id.gray3, "field 'gray3'");
    target.gray4 = Utils.findRequiredView(source, R.id.gray4, "field 'gray4'");
    target.blank1 = Utils.findRequiredView(source, R.id.blank1, "field 'blank1'");
    target.blank2 = Utils.findRequiredView(source, R.id.blank2, "field 'blank2'");
    target.blank3 = Utils.findRequiredView(source, R.id.blank3, "field 'blank3'");
    target.blank4 = Utils.findRequiredView(source, R.id.blank4, "field 'blank4'");
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", TextView.class);
    target.all1 = Utils.findRequiredViewAsType(source, R.id.all1, "field 'all1'", TextView.class);
    target.all2 = Utils.findRequiredViewAsType(source, R.id.all2, "field 'all2'", TextView.class);
    target.all3 = Utils.findRequiredViewAsType(source, R.id.all3, "field 'all3'", TextView.class);
    target.all4 = Utils.findRequiredViewAsType(source, R.id.all4, "field 'all4'", TextView.class);
  }

  @Override
  public void unbind() {
    // The reference is copied and cleared before the fields are nulled, so a second call sees null
    // and throws instead of clearing twice.
    V_HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected while the fragment object lives on;
    // the fragment must not use these fields after this point.
    target.refreshLayout = null;
    target.bannerView = null;
    target.gridview = null;
    target.gridview1 = null;
    target.gridview2 = null;
    target.gridview3 = null;
    target.gridview4 = null;
    target.grid1view = null;
    target.grid2view = null;
    target.grid3view = null;
    target.grid4view = null;
    target.gray1 = null;
    target.gray2 = null;
    target.gray3 = null;
    target.gray4 = null;
    target.blank1 = null;
    target.blank2 = null;
    target.blank3 = null;
    target.blank4 = null;
    target.title1 = null;
    target.title2 = null;
    target.title3 = null;
    target.all1 = null;
    target.all2 = null;
    target.all3 = null;
    target.all4 = null;
  }
}
