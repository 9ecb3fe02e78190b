/*
 * Fills VShareActivity's ten view fields from the layout by resource id and clears them on unbind.
 * Every lookup is required. A missing id throws while the binding is constructed, as does a view
 * that is not the declared ImageView, TextView or ScrollView class, for every field except
 * imagebtn_back.
 */
package com.norravio.clevertree.mvp;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravio.clevertree.R;

public class VShareActivity_ViewBinding implements Unbinder {
  private VShareActivity target;

  @UiThread
  public VShareActivity_ViewBinding(VShareActivity target) {
    // The decor view is the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VShareActivity_ViewBinding(VShareActivity target, View source) {
    this.target = target;

    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    // Requires a ScrollView, because VShareActivity.getBitmapByView takes that type and draws its
    // first child.
    target.share_view = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'share_view'", ScrollView.class);
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VShareActivity target = this.target;
    // Only one unbind per binding is allowed; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views, including share_view.
    target.imagebtn_back = null;
    target.share = null;
    target.cover = null;
    target.title = null;
    target.author = null;
    target.content = null;
    target.type = null;
    target.tip = null;
    target.share_view = null;
    target.qrcode = null;
  }
}
