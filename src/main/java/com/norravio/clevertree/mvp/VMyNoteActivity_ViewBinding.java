/*
 * Binds VMyNoteActivity's four annotated view fields to the views with matching ids, and unbind
 * clears them again. The single-argument constructor looks them up in the activity's decor view.
 */
package com.norravio.clevertree.mvp;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norravio.clevertree.R;

public class VMyNoteActivity_ViewBinding implements Unbinder {
  private VMyNoteActivity target;

  @UiThread
  public VMyNoteActivity_ViewBinding(VMyNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VMyNoteActivity_ViewBinding(VMyNoteActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the layout lacks the id, so a renamed view fails here when the
    // screen opens.
    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.nodata = Utils.findRequiredView(source, R.id.nodata, "field 'nodata'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VMyNoteActivity target = this.target;
    // The cleared target makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagebtn_back = null;
    target.mRefreshLayout = null;
    target.list = null;
    target.nodata = null;
  }
}
