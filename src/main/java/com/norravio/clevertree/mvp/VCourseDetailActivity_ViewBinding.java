/*
 * Binds VCourseDetailActivity's webView field to the view with id R.id.webview and clears it again
 * on unbind. The one-argument constructor searches the activity's whole decor view. unbind works
 * once, because target is nulled, so a second call throws IllegalStateException.
 */
package com.norravio.clevertree.mvp;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravio.clevertree.R;

public class VCourseDetailActivity_ViewBinding implements Unbinder {
  private VCourseDetailActivity target;

  public VCourseDetailActivity_ViewBinding(VCourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VCourseDetailActivity_ViewBinding(VCourseDetailActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VCourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
