/*
 * Binds a scan-result layout whose LinearLayout root includes view_title and holds the result
 * views, five scan cards and an ad container. The public constructor maps the inflated tree into a
 * twelve-slot array. The private constructor casts the slots into the base fields, registers the
 * toolbar as contained and invalidates everything. The dirty flag, read and written under this
 * object's lock, and the toolbar's own state decide whether a rebind is pending.
 */
package com.quanoro.remover.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

public class ScanResultBinding extends ScanResultBaseBinding {
  @Nullable
  private static final IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    // There are twelve slots: the root at 0, the included title binding at 1, and ten id-mapped
    // views at 2 to 11.
    includedLayouts = new IncludedLayouts(12);
    includedLayouts.setIncludes(0, 
            new String[] {"view_title"},
            new int[] {1},
            new int[] {com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.layout.view_title});
    // Slots follow the order of the puts. lv_result is 2, im_result is 3 and tv_result is 4. The
    // scan cards take slots 5 to 9, and the two ad views take 10 and 11.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.lv_result, 2);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.im_result, 3);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.tv_result, 4);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.cv_scan_image, 5);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.cv_scan_audio, 6);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.cv_scan_video, 7);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.cv_scan_doc, 8);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.cv_scan_all, 9);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.cv_ad_container, 10);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.fl_ad_container, 11);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public ScanResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds));
  }

  private ScanResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // Arguments follow the base parameter order, so the slots are read out of order. adContainer
    // is bindings[10], scanAllCard is [9], scanAudioCard is [6] and scanDocCard is [8].
    super(bindingComponent, root, 1,
        (CardView)bindings[10],
        (CardView)bindings[9],
        (CardView)bindings[6],
        (CardView)bindings[8],
        (CardView)bindings[5],
        (CardView)bindings[7],
        (FrameLayout)bindings[11],
        (ImageView)bindings[3],
        (LinearLayout)bindings[2],
        (ToolbarBaseBinding) bindings[1],
        (TextView)bindings[4]
        );
    setContainedBinding(this.titleLayout);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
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
        // Any nonzero value means a rebind is pending, and executeBindings resets the flag to
        // zero.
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
