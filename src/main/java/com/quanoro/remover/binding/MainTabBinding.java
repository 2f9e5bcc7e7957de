/*
 * Binds a main-screen layout whose LinearLayout root includes view_title above a TabLayout and a
 * ViewPager. Mapping fills a four-slot array. The private constructor casts slots 1 to 3 into the
 * base fields and registers the toolbar as a contained binding. The dirty flag and the toolbar's
 * own state report pending work, and executing bindings clears the flag and forwards to the
 * toolbar.
 */
package com.quanoro.remover.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class MainTabBinding extends MainTabBaseBinding {
  @Nullable
  private static final IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    // There are four slots: the root at 0, the included title binding at 1, tab_main at 2 and
    // vp_main at 3.
    includedLayouts = new IncludedLayouts(4);
    includedLayouts.setIncludes(0, 
            new String[] {"view_title"},
            new int[] {1},
            new int[] {com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.layout.view_title});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.tab_main, 2);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.vp_main, 3);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public MainTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
  }

  private MainTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    super(bindingComponent, root, 1,
        (ToolbarBaseBinding) bindings[1],
        (TabLayout)bindings[2],
        (ViewPager)bindings[3]
        );
    setContainedBinding(this.titleLayout);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Runs last, so the toolbar is already contained and the root is already tagged when the first
    // rebind is requested.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // A rebind still pending in the included toolbar counts as pending here, even when this
    // binding's own flag is zero.
    if (titleLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    titleLayout.invalidateAll();
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
    executeBindingsOn(titleLayout);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is registered.
    return false;
  }
}
