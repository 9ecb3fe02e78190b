/*
 * Fills the four view fields of VHistoryActivity by looking up each view's id under a source view,
 * and clears them on unbind. A missing view makes the lookup fail with a message that names the
 * field.
 */
package com.norravio.clevertree.mvp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norravio.clevertree.R;

public class VHistoryActivity_ViewBinding implements Unbinder {
  private VHistoryActivity target;

  public VHistoryActivity_ViewBinding(VHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VHistoryActivity_ViewBinding(VHistoryActivity target, View source) {
    this.target = target;

    // imagebtn_back and nodata are plain View fields, so a lookup without a type check is enough.
    // The list and the refresh layout are checked against their types.
    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.nodata = Utils.findRequiredView(source, R.id.nodata, "field 'nodata'");
  }

  @Override
  public void unbind() {
    VHistoryActivity target = this.target;
    // unbind works only once. After it sets target to null, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagebtn_back = null;
    target.mRefreshLayout = null;
    target.list = null;
    target.nodata = null;
  }
}
