/*
 * Fills VBoughtFragmentNew's view fields from an inflated layout and clears them again on unbind.
 */
package com.norravio.clevertree.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.norravio.clevertree.R;
import com.norravio.clevertree.utils.NoTouchViewPager;

public class VBoughtFragmentNew_ViewBinding implements Unbinder {
  private VBoughtFragmentNew target;

  public VBoughtFragmentNew_ViewBinding(VBoughtFragmentNew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in its message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoTouchViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs2, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    VBoughtFragmentNew target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
