/*
 * Binds the views of the VCategoryFragmentNew layout into the fragment's fields, and later clears
 * them. The constructor looks up each view by id under the given root and assigns it to a field.
 * It throws if any required view is missing or has the wrong type. unbind nulls the same fields
 * and may run only once: a second call finds target already cleared and throws.
 */
package com.norravio.clevertree.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norravio.clevertree.R;

public class VCategoryFragmentNew_ViewBinding implements Unbinder {
  private VCategoryFragmentNew target;

  public VCategoryFragmentNew_ViewBinding(VCategoryFragmentNew target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", RecyclerView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // all_ly is bound as a plain View, so no type check is made for it.
    target.all_ly = Utils.findRequiredView(source, R.id.all_ly, "field 'all_ly'");
    target.nav_name = Utils.findRequiredViewAsType(source, R.id.nav_name, "field 'nav_name'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
  }

  @Override
  public void unbind() {
    VCategoryFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw instead of quietly nulling
    // the fields again.
    this.target = null;

    target.mRefreshLayout = null;
    target.category = null;
    target.list = null;
    target.all_ly = null;
    target.nav_name = null;
    target.total = null;
  }
}
