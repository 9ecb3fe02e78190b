/*
 * Connects the seven view fields of VCategoryActivity to the views with the matching ids, and
 * clears them again on unbind.
 */
package com.norravio.clevertree.mvp;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norravio.clevertree.R;

public class VCategoryActivity_ViewBinding implements Unbinder {
  private VCategoryActivity target;

  @UiThread
  public VCategoryActivity_ViewBinding(VCategoryActivity target) {
    // Without an explicit source view, the ids are looked up under the activity window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VCategoryActivity_ViewBinding(VCategoryActivity target, View source) {
    this.target = target;

    // Each lookup uses the field's name in its error message when the id is not found or the view
    // has the wrong type.
    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", RecyclerView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.all_ly = Utils.findRequiredView(source, R.id.all_ly, "field 'all_ly'");
    target.nav_name = Utils.findRequiredViewAsType(source, R.id.nav_name, "field 'nav_name'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VCategoryActivity target = this.target;
    // unbind() works once; it drops its target before nulling the fields, so a second call reaches
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagebtn_back = null;
    target.mRefreshLayout = null;
    target.category = null;
    target.list = null;
    target.all_ly = null;
    target.nav_name = null;
    target.total = null;
  }
}
