/*
 * Holds typed references to a tabbed main layout: the included toolbar binding, a TabLayout and a
 * ViewPager. The constructor stores each argument once in a final non-null field, and nothing here
 * links the tabs to the pager.
 */
package com.quanoro.remover.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class MainTabBaseBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBaseBinding titleLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  protected MainTabBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBaseBinding titleLayout, TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLayout = titleLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
