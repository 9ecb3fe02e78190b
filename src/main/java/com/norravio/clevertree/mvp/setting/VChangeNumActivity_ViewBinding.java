/*
 * Looks up VChangeNumActivity's back button, code-request and phone-number text views, next layout
 * and code input by id, stores them in its fields, and nulls them again on unbind.
 */
package com.norravio.clevertree.mvp.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravio.clevertree.R;

public class VChangeNumActivity_ViewBinding implements Unbinder {
  private VChangeNumActivity target;

  public VChangeNumActivity_ViewBinding(VChangeNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VChangeNumActivity_ViewBinding(VChangeNumActivity target, View source) {
    this.target = target;

    // Each findRequiredView call throws if the id is missing from source and names the field in
    // the message; the AsType variants also cast the view to the given class.
    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    target.get_code = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'get_code'", TextView.class);
    target.phone_num = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phone_num'", TextView.class);
    target.next_ly = Utils.findRequiredView(source, R.id.next_ly, "field 'next_ly'");
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
  }

  @Override
  public void unbind() {
    VChangeNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.imagebtn_back = null;
    target.get_code = null;
    target.phone_num = null;
    target.next_ly = null;
    target.code = null;
  }
}
