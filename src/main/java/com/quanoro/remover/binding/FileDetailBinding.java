/*
 * Binds a file-detail layout whose LinearLayout root includes view_title and exposes eight further
 * views. The public constructor maps the inflated tree into a nine-slot array. The private
 * constructor casts the slots into the base-class fields in the order the base constructor
 * expects. A dirty flag guarded by this object's lock, together with the included title binding,
 * decides whether a rebind is pending. Running bindings clears the flag and forwards to the
 * toolbar.
 */
package com.quanoro.remover.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

public class FileDetailBinding extends FileDetailBaseBinding {
  @Nullable
  private static final IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    // There are nine slots: the root at 0, the included view_title binding at 1, and the id-mapped
    // views at 2 to 8.
    includedLayouts = new IncludedLayouts(9);
    includedLayouts.setIncludes(0, 
            new String[] {"view_title"},
            new int[] {1},
            new int[] {com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.layout.view_title});
    // Each id maps to its slot. For example, cv_extract_apk maps to 8, and the private constructor
    // casts that slot into the first CardView argument.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.lv_content, 2);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.im_header, 3);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.tv_size, 4);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.tv_path, 5);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.tv_file_name, 6);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.cv_open_app, 7);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.cv_extract_apk, 8);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public FileDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds));
  }

  private FileDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order. bindings[8] and [7] are the
    // two cards, [3] is the header image and [2] is the content list.
    super(bindingComponent, root, 1,
        (CardView)bindings[8],
        (CardView)bindings[7],
        (ImageView)bindings[3],
        (LinearLayout)bindings[2],
        (ToolbarBaseBinding) bindings[1],
        (TextView)bindings[6],
        (TextView)bindings[5],
        (TextView)bindings[4]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Marks the included toolbar as contained here, so the invalidateAll call below and later
    // executions reach it.
    setContainedBinding(this.titleLayout);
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
        // A nonzero value keeps hasPendingBindings true until executeBindings resets the flag to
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
