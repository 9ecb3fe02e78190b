/*
 * Looks up the edit-name screen's back button, name field and done button by id, assigns them to
 * its fields, and clears them again on unbind. The one-argument constructor searches the
 * activity's window decor view, so the content view must already be set.
 */
package com.norravio.clevertree.mvp;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravio.clevertree.R;

public class EditNameActivity_ViewBinding implements Unbinder {
  private EditNameActivity target;

  public EditNameActivity_ViewBinding(EditNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditNameActivity_ViewBinding(EditNameActivity target, View source) {
    this.target = target;

    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.done = Utils.findRequiredView(source, R.id.done, "field 'done'");
  }

  @Override
  public void unbind() {
    EditNameActivity target = this.target;
    // A second unbind throws, since the target reference is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagebtn_back = null;
    target.name = null;
    target.done = null;
  }
}
