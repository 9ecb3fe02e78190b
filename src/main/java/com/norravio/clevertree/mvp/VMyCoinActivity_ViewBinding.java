/*
 * Binds the views of VMyCoinActivity with Butter Knife. The constructor looks up each required id
 * in a root view and assigns the view to the matching field, and unbind later clears those fields.
 * findRequiredView fails when an id is absent from the layout and names the quoted field in its
 * message. unbind can succeed only once per binding.
 */
package com.norravio.clevertree.mvp;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravio.clevertree.R;

public class VMyCoinActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as already cleared.
   */
  private VMyCoinActivity target;

  public VMyCoinActivity_ViewBinding(VMyCoinActivity target) {
    // The single-argument form searches the whole window through getDecorView, so the content
    // layout must already be set for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public VMyCoinActivity_ViewBinding(VMyCoinActivity target, View source) {
    this.target = target;

    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    target.price_ly_1 = Utils.findRequiredView(source, R.id.price_ly_1, "field 'price_ly_1'");
    target.price_ly_2 = Utils.findRequiredView(source, R.id.price_ly_2, "field 'price_ly_2'");
    target.price_ly_3 = Utils.findRequiredView(source, R.id.price_ly_3, "field 'price_ly_3'");
    target.price_ly_4 = Utils.findRequiredView(source, R.id.price_ly_4, "field 'price_ly_4'");
    target.price_ly_5 = Utils.findRequiredView(source, R.id.price_ly_5, "field 'price_ly_5'");
    target.price_ly_6 = Utils.findRequiredView(source, R.id.price_ly_6, "field 'price_ly_6'");
    // The AsType lookups also check the found view's class, so other_price must be an EditText and
    // the choose marks must be ImageViews.
    target.other_price = Utils.findRequiredViewAsType(source, R.id.other_price, "field 'other_price'", EditText.class);
    target.ali_pay = Utils.findRequiredView(source, R.id.ali_pay, "field 'ali_pay'");
    target.wx_pay = Utils.findRequiredView(source, R.id.wx_pay, "field 'wx_pay'");
    target.ali_choose = Utils.findRequiredViewAsType(source, R.id.ali_choose, "field 'ali_choose'", ImageView.class);
    target.wx_choose = Utils.findRequiredViewAsType(source, R.id.wx_choose, "field 'wx_choose'", ImageView.class);
    target.buy_vip = Utils.findRequiredView(source, R.id.buy_vip, "field 'buy_vip'");
    target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", TextView.class);
    target.title4 = Utils.findRequiredViewAsType(source, R.id.title4, "field 'title4'", TextView.class);
    target.title5 = Utils.findRequiredViewAsType(source, R.id.title5, "field 'title5'", TextView.class);
    target.price1 = Utils.findRequiredViewAsType(source, R.id.price1, "field 'price1'", TextView.class);
    target.price2 = Utils.findRequiredViewAsType(source, R.id.price2, "field 'price2'", TextView.class);
    target.price3 = Utils.findRequiredViewAsType(source, R.id.price3, "field 'price3'", TextView.class);
    target.price4 = Utils.findRequiredViewAsType(source, R.id.price4, "field 'price4'", TextView.class);
    target.price5 = Utils.findRequiredViewAsType(source, R.id.price5, "field 'price5'", TextView.class);
    target.pay_price = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'pay_price'", TextView.class);
  }

  @Override
  public void unbind() {
    VMyCoinActivity target = this.target;
    // Makes unbind one-shot: a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the views after unbinding.
    target.imagebtn_back = null;
    target.price_ly_1 = null;
    target.price_ly_2 = null;
    target.price_ly_3 = null;
    target.price_ly_4 = null;
    target.price_ly_5 = null;
    target.price_ly_6 = null;
    target.other_price = null;
    target.ali_pay = null;
    target.wx_pay = null;
    target.ali_choose = null;
    target.wx_choose = null;
    target.buy_vip = null;
    target.num_tv = null;
    target.title1 = null;
    target.title2 = null;
    target.title3 = null;
    target.title4 = null;
    target.title5 = null;
    target.price1 = null;
    target.price2 = null;
    target.price3 = null;
    target.price4 = null;
    target.price5 = null;
    target.pay_price = null;
  }
}
