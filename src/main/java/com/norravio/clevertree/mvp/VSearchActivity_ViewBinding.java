/*
 * Binds the search screen's views into fields of a VSearchActivity and clears them again. The
 * constructor looks up each view by resource id inside a source view. It throws if a view is
 * absent or, for typed fields, is of the wrong class. unbind() nulls every field the constructor
 * set and may be called only once per binding.
 */
package com.norravio.clevertree.mvp;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cy.cyflowlayoutlibrary.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norravio.clevertree.R;

public class VSearchActivity_ViewBinding implements Unbinder {
  private VSearchActivity target;

  @UiThread
  public VSearchActivity_ViewBinding(VSearchActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this constructor runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VSearchActivity_ViewBinding(VSearchActivity target, View source) {
    this.target = target;

    // imagebtn_back, result_view, search_view and clear_history are looked up untyped, so any
    // widget class in the layout is accepted for them.
    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.history_flow = Utils.findRequiredViewAsType(source, R.id.history_flow, "field 'history_flow'", FlowLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", TextView.class);
    target.kc = Utils.findRequiredViewAsType(source, R.id.kc, "field 'kc'", TextView.class);
    target.ts = Utils.findRequiredViewAsType(source, R.id.ts, "field 'ts'", TextView.class);
    target.dzs = Utils.findRequiredViewAsType(source, R.id.dzs, "field 'dzs'", TextView.class);
    target.yy = Utils.findRequiredViewAsType(source, R.id.yy, "field 'yy'", TextView.class);
    target.result_view = Utils.findRequiredView(source, R.id.result_view, "field 'result_view'");
    target.search_view = Utils.findRequiredView(source, R.id.search_view, "field 'search_view'");
    target.clear_history = Utils.findRequiredView(source, R.id.clear_history, "field 'clear_history'");
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", ImageView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VSearchActivity target = this.target;
    // A second unbind() on the same binding throws instead of passing silently, because the first
    // call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the binding no longer keeps the activity reachable once
    // unbind has run.
    this.target = null;

    target.imagebtn_back = null;
    target.refreshLayout = null;
    target.history_flow = null;
    target.editText = null;
    target.recyclerView = null;
    target.all = null;
    target.kc = null;
    target.ts = null;
    target.dzs = null;
    target.yy = null;
    target.result_view = null;
    target.search_view = null;
    target.clear_history = null;
    target.clear = null;
    target.nodata = null;
  }
}
