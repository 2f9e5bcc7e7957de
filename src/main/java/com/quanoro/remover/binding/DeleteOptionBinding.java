/*
 * Binds a delete-option layout whose RelativeLayout root includes view_title and holds a
 * RecyclerView, a card and a size TextView. The public constructor maps the inflated tree into a
 * five-slot array, and the private constructor casts each slot into the base-class fields. A dirty
 * flag, together with the included title binding, decides whether a rebind is pending. Running
 * bindings clears the flag and forwards to the toolbar, since setVariable accepts no id.
 */
package com.quanoro.remover.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public class DeleteOptionBinding extends DeleteOptionBaseBinding {
  @Nullable
  private static final IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    // The array has five slots. Slot 0 is the root, and the view_title include fills slot 1.
    includedLayouts = new IncludedLayouts(5);
    includedLayouts.setIncludes(0, 
            new String[] {"view_title"},
            new int[] {1},
            new int[] {com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.layout.view_title});
    // The value stored for each id is its array slot: rv_result goes to bindings[2], cv_option to
    // [3] and tv_delete_size to [4]. These are the indices the private constructor casts.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.rv_result, 2);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.cv_option, 3);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.tv_delete_size, 4);
  }

  // views
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Starts nonzero and is overwritten by the constructor's invalidateAll. Only executeBindings
   * sets it back to zero, and every access takes the lock on this object.
   */
  private long dirtyFlags = -1L;

  public DeleteOptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
  }

  private DeleteOptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    super(bindingComponent, root, 1,
        (CardView)bindings[3],
        (ToolbarBaseBinding) bindings[1],
        (RecyclerView)bindings[2],
        (TextView)bindings[4]
        );
    // Registers the included toolbar as contained in this binding before invalidateAll runs, so
    // the invalidation and later executions reach it.
    setContainedBinding(this.titleLayout);
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the layout tag that mapping has already used. setRootTag then ties the root view back
    // to this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reads the flag under the same lock the writers use, because a long field is not read
        // atomically without it.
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
        // Sets a nonzero flag, invalidates the included toolbar and then schedules a rebind.
        // executeBindings later clears the flag.
        dirtyFlags = 0x2L;
    }
    titleLayout.invalidateAll();
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // The flag is cleared first, so an invalidation that arrives during execution marks the
        // binding dirty again instead of being lost.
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
