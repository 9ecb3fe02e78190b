/*
 * Fills the five view fields of VForgetPswdActivity by looking up each view's id under a source
 * view, and clears them on unbind. findRequiredViewAsType fails if a view is missing or has a
 * different type, and its message names the field.
 */
package com.norravio.clevertree.mvp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravio.clevertree.R;

public class VForgetPswdActivity_ViewBinding implements Unbinder {
  private VForgetPswdActivity target;

  public VForgetPswdActivity_ViewBinding(VForgetPswdActivity target) {
    // Without an explicit source, the lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VForgetPswdActivity_ViewBinding(VForgetPswdActivity target, View source) {
    this.target = target;

    target.imagebtn_back = Utils.findRequiredViewAsType(source, R.id.imagebtn_back, "field 'imagebtn_back'", ImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.get_code = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'get_code'", TextView.class);
  }

  @Override
  public void unbind() {
    VForgetPswdActivity target = this.target;
    // unbind works only once. After it sets target to null, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagebtn_back = null;
    target.next = null;
    target.phone = null;
    target.code = null;
    target.get_code = null;
  }
}
