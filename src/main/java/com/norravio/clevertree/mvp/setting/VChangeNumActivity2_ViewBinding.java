/*
 * Binds VChangeNumActivity2's back button, code-request text, code and number inputs, and next
 * layout to views looked up by id, and clears them again on unbind.
 */
package com.norravio.clevertree.mvp.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravio.clevertree.R;

public class VChangeNumActivity2_ViewBinding implements Unbinder {
  private VChangeNumActivity2 target;

  public VChangeNumActivity2_ViewBinding(VChangeNumActivity2 target) {
    // Searches the activity's whole window, using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public VChangeNumActivity2_ViewBinding(VChangeNumActivity2 target, View source) {
    this.target = target;

    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    target.get_code = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'get_code'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", EditText.class);
    target.next_ly = Utils.findRequiredView(source, R.id.next_ly, "field 'next_ly'");
  }

  @Override
  public void unbind() {
    VChangeNumActivity2 target = this.target;
    // A second unbind call fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.imagebtn_back = null;
    target.get_code = null;
    target.code = null;
    target.num = null;
    target.next_ly = null;
  }
}
