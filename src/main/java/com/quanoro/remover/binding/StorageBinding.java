/*
 * Binds a storage layout whose ScrollView root holds eleven id-mapped views and no included
 * layouts. The public constructor maps the tree into a twelve-slot array. The private constructor
 * casts the slots into the base fields in parameter order and invalidates. A single dirty flag
 * under this object's lock reports whether a rebind is pending, and running bindings only clears
 * that flag.
 */
package com.quanoro.remover.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import devlight.io.library.ArcProgressStackView;

public class StorageBinding extends StorageBaseBinding {
  @Nullable
  private static final IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    includedLayouts = null;
    // Slots follow the order of the puts. lv_progress_storage is 1, av_progress_storage is 2 and
    // cv_wifi_detector is 3. The three text views take slots 4 to 6 and the scan cards take 7 to
    // 11.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.lv_progress_storage, 1);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.av_progress_storage, 2);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.cv_wifi_detector, 3);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.tv_storage_percent, 4);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.tv_storage_used, 5);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.tv_percent, 6);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.cv_scan_image, 7);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.cv_scan_audio, 8);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.cv_scan_video, 9);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.cv_scan_doc, 10);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.cv_scan_all, 11);
  }

  // views
  @NonNull
  private final ScrollView rootLayout;

  private long dirtyFlags = -1L;

  public StorageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds));
  }

  private StorageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // Slots are read out of order to match the parameters. The ArcProgressStackView is
    // bindings[2], the scan cards come from [11], [8], [10], [7] and [9], and percentText comes
    // from [6].
    super(bindingComponent, root, 0,
        (ArcProgressStackView)bindings[2],
        (CardView)bindings[11],
        (CardView)bindings[8],
        (CardView)bindings[10],
        (CardView)bindings[7],
        (CardView)bindings[9],
        (CardView)bindings[3],
        (RelativeLayout)bindings[1],
        (TextView)bindings[6],
        (TextView)bindings[4],
        (TextView)bindings[5]
        );
    // The root in slot 0 is a ScrollView. Its tag is cleared after mapping, and setRootTag then
    // links the root to this binding.
    this.rootLayout = (ScrollView) bindings[0];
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
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The flag stays nonzero until executeBindings runs. With no include, no child binding is
        // invalidated.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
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
