/*
 * Binds an intro layout whose RelativeLayout root holds two cards and has no included layouts. The
 * public constructor maps the tree into a three-slot array. The private constructor casts slot 2
 * into the start card and slot 1 into the use-intro card. A dirty flag tracks whether a rebind is
 * pending, and running bindings only clears it.
 */
package com.quanoro.remover.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

public class IntroBinding extends IntroBaseBinding {
  @Nullable
  private static final IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    // With no includes, mapBindings receives null here, and only the id map below fills slots 1
    // and 2.
    includedLayouts = null;
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.cv_use_intro, 1);
    viewsWithIds.put(com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R.id.cv_start, 2);
  }

  // views
  @NonNull
  private final RelativeLayout rootLayout;

  private long dirtyFlags = -1L;

  public IntroBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
  }

  private IntroBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // Passes zero as the local field count, which matches onFieldChange never handling a field.
    super(bindingComponent, root, 0,
        (CardView)bindings[2],
        (CardView)bindings[1]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    // Slot 0 is the root. Its tag is cleared once mapping has read it, and setRootTag ties the
    // root view back to this binding.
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
        // There is no child binding to invalidate, so setting the flag and requesting a rebind is
        // the whole of the work.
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
