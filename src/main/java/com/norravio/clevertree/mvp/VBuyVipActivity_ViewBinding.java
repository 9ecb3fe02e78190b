/*
 * Binds eight views of the VIP screen layout into fields of a VBuyVipActivity and clears them
 * again. Construction looks each view up by id under a root view, which defaults to the window's
 * decor view. unbind then nulls the same fields so the activity stops holding the views.
 */
package com.norravio.clevertree.mvp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravio.clevertree.R;
import com.norravio.clevertree.view.CircleImageView;

public class VBuyVipActivity_ViewBinding implements Unbinder {
  private VBuyVipActivity target;

  public VBuyVipActivity_ViewBinding(VBuyVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VBuyVipActivity_ViewBinding(VBuyVipActivity target, View source) {
    this.target = target;

    // findRequiredView throws when no view with this id exists under source, so a layout that
    // lacks any of these ids fails at bind time and not at first use.
    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    target.imageview_touxiang = Utils.findRequiredViewAsType(source, R.id.imageview_touxiang, "field 'imageview_touxiang'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.vip_time = Utils.findRequiredViewAsType(source, R.id.vip_time, "field 'vip_time'", TextView.class);
    target.buy_vip = Utils.findRequiredView(source, R.id.buy_vip, "field 'buy_vip'");
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.btn_tv = Utils.findRequiredViewAsType(source, R.id.btn_tv, "field 'btn_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    VBuyVipActivity target = this.target;
    // unbind can run once; it sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagebtn_back = null;
    target.imageview_touxiang = null;
    target.name = null;
    target.vip_time = null;
    target.buy_vip = null;
    target.view1 = null;
    target.view2 = null;
    target.btn_tv = null;
  }
}
