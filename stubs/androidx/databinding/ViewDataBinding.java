/*
 * Stand-in for the androidx.databinding runtime (no registry here serves it). mapBindings finds a
 * layout's views by the ids in viewsWithIds and binds each included layout, whose root carries
 * the tag "layout/<name>_0", to its own binding; index 0 is the root. Rebinds run at once.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private final View root;
    private ViewDataBinding containingBinding;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract void executeBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public View getRoot() {
        return root;
    }

    /**
     * The binding is stored as the view's plain tag. The library keeps it under its own id key
     * instead, so here getTag() returns the binding.
     */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null)
            binding.containingBinding = this;
    }

    protected void requestRebind() {
        if (containingBinding != null)
            containingBinding.requestRebind();
        else
            executeBindings();
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindings();
    }

    protected static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        mapChildren(component, root, bindings, includes, viewsWithIds);
        return bindings;
    }

    private static void mapChildren(DataBindingComponent component, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        if (!(view instanceof ViewGroup))
            return;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int include = includes == null ? -1 : includes.find(child.getTag());
            if (include >= 0) {
                bindings[includes.indexes[include]] = DataBindingUtil.bind(component, child, includes.layoutIds[include]);
                continue;
            }
            int index = viewsWithIds == null ? -1 : viewsWithIds.get(child.getId(), -1);
            if (index >= 0)
                bindings[index] = child;
            mapChildren(component, child, bindings, includes, viewsWithIds);
        }
    }

    protected static class IncludedLayouts {
        private String[] layouts = new String[0];
        private int[] indexes = new int[0];
        private int[] layoutIds = new int[0];

        public IncludedLayouts(int bindingCount) {
        }

        /**
         * Each call replaces all includes. The library keeps one set per view index, so here only
         * the last call's includes are matched.
         */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts = layouts;
            this.indexes = indexes;
            this.layoutIds = layoutIds;
        }

        private int find(Object tag) {
            for (int i = 0; i < layouts.length; i++) {
                if (("layout/" + layouts[i] + "_0").equals(tag))
                    return i;
            }
            return -1;
        }
    }
}
