/*
 * Binds VMyNoteEditActivity's back button, note field and done button to their layout ids, and
 * unbind clears them again. The single-argument constructor searches the activity's decor view.
 */
package com.norravio.clevertree.mvp;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravio.clevertree.R;

public class VMyNoteEditActivity_ViewBinding implements Unbinder {
  private VMyNoteEditActivity target;

  @UiThread
  public VMyNoteEditActivity_ViewBinding(VMyNoteEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VMyNoteEditActivity_ViewBinding(VMyNoteEditActivity target, View source) {
    this.target = target;

    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    // findRequiredViewAsType also checks that the view is an EditText and throws if the id is
    // missing or the type differs.
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", EditText.class);
    target.done = Utils.findRequiredView(source, R.id.done, "field 'done'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VMyNoteEditActivity target = this.target;
    // A second unbind throws, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagebtn_back = null;
    target.note = null;
    target.done = null;
  }
}
