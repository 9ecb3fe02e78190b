/*
 * Binds the seven ButterKnife fields of VEditInfoActivity to their views by id and clears them all
 * on unbind. Every lookup is required, so a layout missing any of these ids fails while the
 * binding is being created, and the message names the field. The one-argument constructor searches
 * the activity's decor view.
 */
package com.norravio.clevertree.mvp;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravio.clevertree.R;
import com.norravio.clevertree.view.CircleImageView;

public class VEditInfoActivity_ViewBinding implements Unbinder {
  private VEditInfoActivity target;

  public VEditInfoActivity_ViewBinding(VEditInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VEditInfoActivity_ViewBinding(VEditInfoActivity target, View source) {
    this.target = target;

    // imagebtn_back, name_ly and avatar_ly are plain View fields and need no type check. The other
    // four are checked against their declared classes.
    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    target.imageview_touxiang = Utils.findRequiredViewAsType(source, R.id.imageview_touxiang, "field 'imageview_touxiang'", CircleImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name, "field 'name_tv'", TextView.class);
    target.gender_tv = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender_tv'", TextView.class);
    target.user_id = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'user_id'", TextView.class);
    target.name_ly = Utils.findRequiredView(source, R.id.name_ly, "field 'name_ly'");
    target.avatar_ly = Utils.findRequiredView(source, R.id.avatar_ly, "field 'avatar_ly'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VEditInfoActivity target = this.target;
    // unbind works only once. target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagebtn_back = null;
    target.imageview_touxiang = null;
    target.name_tv = null;
    target.gender_tv = null;
    target.user_id = null;
    target.name_ly = null;
    target.avatar_ly = null;
  }
}
