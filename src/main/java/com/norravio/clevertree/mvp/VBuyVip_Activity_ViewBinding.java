/*
 * Binds the back button, the two payment rows, their check-mark images and the buy button of
 * VBuyVip_Activity, and unbind nulls those six fields again. The one-argument constructor searches
 * the activity's decor view, so it needs the content view to be set already.
 */
package com.norravio.clevertree.mvp;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravio.clevertree.R;

public class VBuyVip_Activity_ViewBinding implements Unbinder {
  private VBuyVip_Activity target;

  public VBuyVip_Activity_ViewBinding(VBuyVip_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VBuyVip_Activity_ViewBinding(VBuyVip_Activity target, View source) {
    this.target = target;

    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    target.ali_pay = Utils.findRequiredView(source, R.id.ali_pay, "field 'ali_pay'");
    target.wx_pay = Utils.findRequiredView(source, R.id.wx_pay, "field 'wx_pay'");
    // findRequiredViewAsType also casts the view, so the id must name an ImageView in the layout.
    target.ali_choose = Utils.findRequiredViewAsType(source, R.id.ali_choose, "field 'ali_choose'", ImageView.class);
    target.wx_choose = Utils.findRequiredViewAsType(source, R.id.wx_choose, "field 'wx_choose'", ImageView.class);
    target.buy_vip = Utils.findRequiredView(source, R.id.buy_vip, "field 'buy_vip'");
  }

  @Override
  public void unbind() {
    VBuyVip_Activity target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagebtn_back = null;
    target.ali_pay = null;
    target.wx_pay = null;
    target.ali_choose = null;
    target.wx_choose = null;
    target.buy_vip = null;
  }
}
