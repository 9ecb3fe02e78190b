/*
 * Binds VMyScoreActivity's six annotated fields to their layout ids and clears them on unbind. The
 * single-argument constructor searches the activity's decor view, and the two-argument one accepts
 * any root view.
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

public class VMyScoreActivity_ViewBinding implements Unbinder {
  private VMyScoreActivity target;

  @UiThread
  public VMyScoreActivity_ViewBinding(VMyScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VMyScoreActivity_ViewBinding(VMyScoreActivity target, View source) {
    this.target = target;

    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // Also checks that the view is a TextView, and throws if the id is missing or the type
    // differs.
    target.total_score = Utils.findRequiredViewAsType(source, R.id.total_score, "field 'total_score'", TextView.class);
    target.coin_change = Utils.findRequiredView(source, R.id.coin_change, "field 'coin_change'");
    target.vip_change = Utils.findRequiredView(source, R.id.vip_change, "field 'vip_change'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VMyScoreActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagebtn_back = null;
    target.mRefreshLayout = null;
    target.list = null;
    target.total_score = null;
    target.coin_change = null;
    target.vip_change = null;
  }
}
