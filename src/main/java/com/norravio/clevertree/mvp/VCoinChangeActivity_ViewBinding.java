/*
 * Connects the five view fields of VCoinChangeActivity to the views with the matching ids, and
 * clears them on unbind.
 */
package com.norravio.clevertree.mvp;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravio.clevertree.R;

public class VCoinChangeActivity_ViewBinding implements Unbinder {
  private VCoinChangeActivity target;

  @UiThread
  public VCoinChangeActivity_ViewBinding(VCoinChangeActivity target) {
    // Without an explicit source view, the lookup runs under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VCoinChangeActivity_ViewBinding(VCoinChangeActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type fails the lookup, with the field's name in the message.
    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    target.coin_num = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'coin_num'", TextView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", EditText.class);
    target.change = Utils.findRequiredView(source, R.id.change, "field 'change'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VCoinChangeActivity target = this.target;
    // unbind() works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagebtn_back = null;
    target.coin_num = null;
    target.all = null;
    target.num = null;
    target.change = null;
  }
}
