/*
 * Fills VInviteRecordActivity's five annotated view fields with views looked up by id in a source
 * view, by default the activity window's decor view, and nulls them again on unbind. Every lookup
 * uses a findRequired call, so a missing id or a view of the wrong type fails at binding time.
 */
package com.norravio.clevertree.mvp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norravio.clevertree.R;

public class VInviteRecordActivity_ViewBinding implements Unbinder {
  private VInviteRecordActivity target;

  public VInviteRecordActivity_ViewBinding(VInviteRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VInviteRecordActivity_ViewBinding(VInviteRecordActivity target, View source) {
    this.target = target;

    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.nodata = Utils.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.invite = Utils.findRequiredView(source, R.id.invite, "field 'invite'");
  }

  @Override
  public void unbind() {
    VInviteRecordActivity target = this.target;
    // unbind may run only once: target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagebtn_back = null;
    target.mRefreshLayout = null;
    target.list = null;
    target.nodata = null;
    target.invite = null;
  }
}
