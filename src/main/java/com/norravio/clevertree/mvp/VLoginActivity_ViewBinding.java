/*
 * Binds VLoginActivity's views: the constructor looks up each id in the source view and assigns it
 * to the matching field, and unbind sets those fields back to null. Lookups go through
 * Utils.findRequiredView and findRequiredViewAsType, which raise an error for a missing id or a
 * view of the wrong type instead of leaving a field null.
 */
package com.norravio.clevertree.mvp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravio.clevertree.R;

public class VLoginActivity_ViewBinding implements Unbinder {
  private VLoginActivity target;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public VLoginActivity_ViewBinding(VLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each field name is passed as the description used in the error message when that view cannot
   * be found.
   */
  public VLoginActivity_ViewBinding(VLoginActivity target, View source) {
    this.target = target;

    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    target.get_code = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'get_code'", TextView.class);
    target.forget_psw = Utils.findRequiredViewAsType(source, R.id.forget_psw, "field 'forget_psw'", TextView.class);
    target.privcy = Utils.findRequiredViewAsType(source, R.id.privcy, "field 'privcy'", TextView.class);
    target.yinsi = Utils.findRequiredViewAsType(source, R.id.yinsi, "field 'yinsi'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.acct = Utils.findRequiredViewAsType(source, R.id.acct, "field 'acct'", EditText.class);
    target.psw = Utils.findRequiredViewAsType(source, R.id.psw, "field 'psw'", EditText.class);
    target.sjh_v = Utils.findRequiredView(source, R.id.sjh_v, "field 'sjh_v'");
    target.zh_v = Utils.findRequiredView(source, R.id.zh_v, "field 'zh_v'");
    target.sjh_login = Utils.findRequiredView(source, R.id.sjh_login, "field 'sjh_login'");
    target.zh_login = Utils.findRequiredView(source, R.id.zh_login, "field 'zh_login'");
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
    target.user_xy = Utils.findRequiredViewAsType(source, R.id.user_xy, "field 'user_xy'", RadioButton.class);
    target.wx_login = Utils.findRequiredView(source, R.id.wx_login, "field 'wx_login'");
  }

  /**
   * unbind may run only once: a second call finds target already null and throws
   * IllegalStateException. Clearing target first and then each field drops this object's
   * references to the views.
   */
  @Override
  public void unbind() {
    VLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagebtn_back = null;
    target.get_code = null;
    target.forget_psw = null;
    target.privcy = null;
    target.yinsi = null;
    target.phone = null;
    target.code = null;
    target.acct = null;
    target.psw = null;
    target.sjh_v = null;
    target.zh_v = null;
    target.sjh_login = null;
    target.zh_login = null;
    target.login = null;
    target.user_xy = null;
    target.wx_login = null;
  }
}
