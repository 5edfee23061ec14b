/*
 * Treats a RecyclerView child as a sticky header unless its tag is Boolean false, and reports 100
 * as the header view type.
 */
package com.pridatra.app.view.sticky;

import android.view.View;

/**
 * 参考{@link StickyView}
 */
public class ExampleStickyView implements StickyView {
    @Override
    public boolean isStickyView(View view) {
        // A null view stays non-sticky; a tag that is neither null nor a Boolean would fail the
        // cast below.
        boolean hasSticky = false;
        if (view != null) {
            // 没有设置tag的View默认为置顶View
            Boolean tag = (Boolean) view.getTag();
            hasSticky = tag == null || tag;
        }
        return hasSticky;
    }

    @Override
    public int getStickViewType() {
        return 100;
    }
}
