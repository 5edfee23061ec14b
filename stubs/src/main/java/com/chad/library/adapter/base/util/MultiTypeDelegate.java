// Stand-in for util.MultiTypeDelegate of BaseRecyclerViewAdapterHelper 2.x (no served build has it).
// Only the members this app calls, plus the two lookups BaseQuickAdapter makes.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

/**
 * Maps each item to a view type, and each registered view type to its row layout.
 */
public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public MultiTypeDelegate<T> registerItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    public final int getItemViewType(T item) {
        return getItemType(item);
    }

    /** 0 for a type that was never registered. */
    public final int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
