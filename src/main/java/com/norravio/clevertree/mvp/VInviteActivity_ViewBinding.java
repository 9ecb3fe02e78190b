/*
 * Fills the three view fields of VInviteActivity by looking up each view's id under a source view,
 * and clears them on unbind. A missing view makes the lookup fail with a message that names the
 * field.
 */
package com.norravio.clevertree.mvp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravio.clevertree.R;

public class VInviteActivity_ViewBinding implements Unbinder {
  private VInviteActivity target;

  public VInviteActivity_ViewBinding(VInviteActivity target) {
    // Without an explicit source, the lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VInviteActivity_ViewBinding(VInviteActivity target, View source) {
    this.target = target;

    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    target.invite_record = Utils.findRequiredView(source, R.id.invite_record, "field 'invite_record'");
    target.invite = Utils.findRequiredView(source, R.id.invite, "field 'invite'");
  }

  @Override
  public void unbind() {
    VInviteActivity target = this.target;
    // unbind works only once. After it sets target to null, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagebtn_back = null;
    target.invite_record = null;
    target.invite = null;
  }
}
