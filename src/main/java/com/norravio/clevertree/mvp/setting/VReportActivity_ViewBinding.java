/*
 * Fills VReportActivity's five bound fields from the views under source and empties them on
 * unbind, so each binding can be cleared only once.
 */
package com.norravio.clevertree.mvp.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravio.clevertree.R;

public class VReportActivity_ViewBinding implements Unbinder {
  private VReportActivity target;

  public VReportActivity_ViewBinding(VReportActivity target) {
    // Without an explicit root, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VReportActivity_ViewBinding(VReportActivity target, View source) {
    this.target = target;

    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    // content and num must be EditText views and text_num a TextView, or the typed lookup fails;
    // the other two fields stay plain views.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", EditText.class);
    target.done = Utils.findRequiredView(source, R.id.done, "field 'done'");
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
  }

  @Override
  public void unbind() {
    VReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity keeps no view references once these fields are nulled.
    target.imagebtn_back = null;
    target.content = null;
    target.num = null;
    target.done = null;
    target.text_num = null;
  }
}
