/*
 * Attaches the five views of the password screen to VSetPswdActivity fields by resource id and
 * nulls them again on unbind. A missing view throws during construction, as does a view of the
 * wrong class for psw, psw_a, ensure or title_tx.
 */
package com.norravio.clevertree.mvp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravio.clevertree.R;

public class VSetPswdActivity_ViewBinding implements Unbinder {
  private VSetPswdActivity target;

  @UiThread
  public VSetPswdActivity_ViewBinding(VSetPswdActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VSetPswdActivity_ViewBinding(VSetPswdActivity target, View source) {
    this.target = target;

    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    target.psw = Utils.findRequiredViewAsType(source, R.id.psw, "field 'psw'", EditText.class);
    target.psw_a = Utils.findRequiredViewAsType(source, R.id.psw_a, "field 'psw_a'", EditText.class);
    target.ensure = Utils.findRequiredViewAsType(source, R.id.ensure, "field 'ensure'", Button.class);
    target.title_tx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'title_tx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VSetPswdActivity target = this.target;
    // A binding can be cleared only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagebtn_back = null;
    target.psw = null;
    target.psw_a = null;
    target.ensure = null;
    target.title_tx = null;
  }
}
