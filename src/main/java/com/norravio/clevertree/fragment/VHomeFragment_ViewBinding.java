/*
 * Binds the VHomeFragment layout's pager, search view and tab strip into its fields, throwing when
 * any of them is missing or has the wrong type. unbind nulls these fields, and a second call
 * throws because target is already cleared.
 */
package com.norravio.clevertree.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.norravio.clevertree.R;
import com.norravio.clevertree.utils.NoTouchViewPager;

public class VHomeFragment_ViewBinding implements Unbinder {
  private VHomeFragment target;

  public VHomeFragment_ViewBinding(VHomeFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoTouchViewPager.class);
    // search is bound as a plain View, since only its click listener is used.
    target.search = Utils.findRequiredView(source, R.id.search, "field 'search'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs2, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    VHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.search = null;
    target.tabLayout = null;
  }
}
