/*
 * Binds a scanning layout whose LinearLayout root includes view_title and holds the scanning area,
 * its images, a ripple frame and an ad container. Mapping fills an eight-slot array. The private
 * constructor casts the slots into the base fields in parameter order, registers the toolbar as
 * contained and invalidates. The dirty flag and the toolbar's state report pending work, and
 * running bindings clears the flag and forwards to the toolbar.
 */
package com.quanoro.remover.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

public class ScanningWidgetBinding extends ScanningWidgetBaseBinding {
  @Nullable
  private static final IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    // There are eight slots: the root at 0, the included title binding at 1, and the id-mapped
    // views at 2 to 7.
    includedLayouts = new IncludedLayouts(8);
    includedLayouts.setIncludes(0, 
            new String[] {"view_title"},
            new int[] {1},
            new int[] {com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.layout.view_title});
    viewsWithIds = new SparseIntArray();
    // widget_leidabo maps to slot 4, which the private constructor casts into radarImage.
    // widget_ripple, at slot 3, becomes rippleFrame.
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.rl_widget_scanning, 2);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.widget_ripple, 3);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.widget_leidabo, 4);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.widget_reading_glass, 5);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.cv_ad_container, 6);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.fl_ad_container, 7);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public ScanningWidgetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
  }

  private ScanningWidgetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // Slots are read out of order to match the parameters. The ad card is bindings[6] and its
    // frame is [7], while the scanning RelativeLayout is [2].
    super(bindingComponent, root, 1,
        (CardView)bindings[6],
        (FrameLayout)bindings[7],
        (ToolbarBaseBinding) bindings[1],
        (RelativeLayout)bindings[2],
        (ImageView)bindings[4],
        (ImageView)bindings[5],
        (FrameLayout)bindings[3]
        );
    setContainedBinding(this.titleLayout);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Synchronized on this, the same lock that invalidateAll and executeBindings use, so a read
    // never sees a half-written long.
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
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
