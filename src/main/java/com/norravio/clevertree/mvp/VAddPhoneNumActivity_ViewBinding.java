/*
 * Looks up the bind-phone screen's back button, code button, two input fields, confirm button and
 * two text links by id, stores them in its fields, and clears them on unbind. Each lookup is
 * typed, so a missing id or a view of another class fails with an IllegalStateException as soon as
 * binding starts.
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

public class VAddPhoneNumActivity_ViewBinding implements Unbinder {
  private VAddPhoneNumActivity target;

  public VAddPhoneNumActivity_ViewBinding(VAddPhoneNumActivity target) {
    // The decor view is searched, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VAddPhoneNumActivity_ViewBinding(VAddPhoneNumActivity target, View source) {
    this.target = target;

    target.imagebtn_back = Utils.findRequiredViewAsType(source, R.id.imagebtn_back, "field 'imagebtn_back'", ImageView.class);
    target.get_code = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'get_code'", TextView.class);
    // The phone field is bound to the layout id acct, so renaming either side alone breaks this
    // lookup.
    target.phone = Utils.findRequiredViewAsType(source, R.id.acct, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.ensure = Utils.findRequiredViewAsType(source, R.id.ensure, "field 'ensure'", Button.class);
    target.user_tv = Utils.findRequiredViewAsType(source, R.id.user_tv, "field 'user_tv'", TextView.class);
    target.yinsi_tv = Utils.findRequiredViewAsType(source, R.id.yinsi_tv, "field 'yinsi_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    VAddPhoneNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagebtn_back = null;
    target.get_code = null;
    target.phone = null;
    target.code = null;
    target.ensure = null;
    target.user_tv = null;
    target.yinsi_tv = null;
  }
}
