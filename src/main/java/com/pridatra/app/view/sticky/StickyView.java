package com.pridatra.app.view.sticky;

import android.view.View;

/**
 * recycleview 添加置顶条目
 */

public interface StickyView {
    /**
     * 判断View是否存在吸顶的需求,适用于同类型的ItemView（同样布局）
     *
     * @param view RecyclerView中的View
     * @return 是否存在置顶
     */
    boolean isStickyView(View view);

    /**
     * 返回吸顶View的type，用于RecyclerView为Item设置type，区分一般的Item和吸顶的Item
     * 注意：返回值不要和RecyclerView中其他的ItemView的Type一致
     * 本Demo中用的一个Adapter，所以设置一个固定值，以便区分
     *
     * @return viewType
     */
    int getStickViewType();
}
