/*
 * ButterKnife binding for VMineFragment: the constructor gets the fragment and its inflated root
 * view and writes each looked-up view straight into the fragment's fields, so those fields cannot
 * be private. unbind reverses this and may run once per binding.
 */
package com.norravio.clevertree.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravio.clevertree.R;
import com.norravio.clevertree.view.CircleImageView;

/**
 * Binds the 21 view fields of VMineFragment by id; every lookup is required, and unbind clears
 * them again.
 */
public class VMineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect a second call.
   */
  private VMineFragment target;

  /**
   * Must run after the fragment's layout is inflated; if an id is absent from source, the
   * ButterKnife lookup throws and the fields set before it stay assigned.
   */
  public VMineFragment_ViewBinding(VMineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts to the given class, so a layout that changes a view's type
    // fails here rather than at first use; fields bound with plain findRequiredView stay typed as
    // View.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.user_id = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'user_id'", TextView.class);
    target.my_score_ly = Utils.findRequiredView(source, R.id.my_score_ly, "field 'my_score_ly'");
    target.un_log_ly = Utils.findRequiredView(source, R.id.un_log_ly, "field 'un_log_ly'");
    target.si_ly = Utils.findRequiredView(source, R.id.si_ly, "field 'si_ly'");
    target.info_ly = Utils.findRequiredView(source, R.id.info_ly, "field 'info_ly'");
    target.touxiang_rellayout = Utils.findRequiredView(source, R.id.touxiang_rellayout, "field 'touxiang_rellayout'");
    target.setting_ly = Utils.findRequiredView(source, R.id.setting_ly, "field 'setting_ly'");
    target.imageview_touxiang = Utils.findRequiredViewAsType(source, R.id.imageview_touxiang, "field 'imageview_touxiang'", CircleImageView.class);
    target.my_note_ly = Utils.findRequiredView(source, R.id.my_note_ly, "field 'my_note_ly'");
    target.be_vip = Utils.findRequiredView(source, R.id.be_vip, "field 'be_vip'");
    target.vip_ly = Utils.findRequiredView(source, R.id.vip_ly, "field 'vip_ly'");
    target.buy_vip = Utils.findRequiredView(source, R.id.buy_vip, "field 'buy_vip'");
    target.sign_ly = Utils.findRequiredView(source, R.id.sign_ly, "field 'sign_ly'");
    target.signed_ly = Utils.findRequiredView(source, R.id.signed_ly, "field 'signed_ly'");
    target.history_ly = Utils.findRequiredView(source, R.id.history_ly, "field 'history_ly'");
    target.invite_ly = Utils.findRequiredView(source, R.id.invite_ly, "field 'invite_ly'");
    target.xufei = Utils.findRequiredView(source, R.id.xufei, "field 'xufei'");
    target.my_coin_ly = Utils.findRequiredView(source, R.id.my_coin_ly, "field 'my_coin_ly'");
    target.vip_time_tv = Utils.findRequiredViewAsType(source, R.id.vip_time_tv, "field 'vip_time_tv'", TextView.class);
    // The id is R.id.webview while the field is webView; the quoted string only names the field in
    // the error message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    VMineFragment target = this.target;
    // A second unbind throws rather than doing nothing, so callers must keep one Unbinder per
    // binding and call it once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above fails on every later call.
    this.target = null;

    // Nulling every field lets the fragment drop its view tree once its view is gone; code reading
    // these fields after unbind gets null.
    target.name = null;
    target.user_id = null;
    target.my_score_ly = null;
    target.un_log_ly = null;
    target.si_ly = null;
    target.info_ly = null;
    target.touxiang_rellayout = null;
    target.setting_ly = null;
    target.imageview_touxiang = null;
    target.my_note_ly = null;
    target.be_vip = null;
    target.vip_ly = null;
    target.buy_vip = null;
    target.sign_ly = null;
    target.signed_ly = null;
    target.history_ly = null;
    target.invite_ly = null;
    target.xufei = null;
    target.my_coin_ly = null;
    target.vip_time_tv = null;
    target.webView = null;
  }
}
