/*
 * Draws a pinned header over the top of a RecyclerView that uses a LinearLayoutManager and a
 * BaseQuickAdapter holding SeriesListItem data. On each onDrawOver pass it scans the visible
 * children for the first one ExampleStickyView accepts. It records the adapter positions of sticky
 * rows seen so far and picks which item the header should show. It binds that item into one view
 * holder created from the adapter on first need. The header height from the last bind decides when
 * a visible sticky row starts pushing the header up, which drawStickyItemView applies as a
 * negative canvas translation.
 */
package com.pridatra.app.view.sticky;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.SeriesListItem;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.glide.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

public class StickyItemDecoration extends RecyclerView.ItemDecoration {


    /**
     * Taken from the RecyclerView on the first sticky child found and kept from then on, because
     * getStickyViewHolder returns early once it is set.
     */
    BaseQuickAdapter adapter;
    /**
     * One holder is reused for every header bind; it is created with getStickViewType so it
     * inflates the header layout.
     */
    private BaseViewHolder mViewHolder;

    //存储stickyView的位置
    private List<Integer> mStickyPositionList = new ArrayList<>();

    private View mStickyItemView;
    private int mStickyItemViewHeight;//刷新view高度
    private int mStickyItemViewMarginTop;//刷新View margin top 的数值

    @SuppressWarnings("FieldCanBeLocal")
    private LinearLayoutManager mLayoutManager;

    private StickyView mStickyView;

    private Paint mPaint;

    //判断绑定之前的数据，返回的位置和数据都一样，就不绑定
    private int mBindDataPosition = -1;
    /**
     * Compared by reference, so a different item object at the same position still triggers a
     * rebind.
     */
    private Object mBindData;
    /**
     * True when this pass found a visible sticky child; otherwise the header is drawn without any
     * push-up offset.
     */
    private boolean mCurrentUIFindStickView;


    /**
     * With ExampleStickyView, every child lacking a false tag counts as a header row.
     */
    public StickyItemDecoration() {
        this.mStickyView = new ExampleStickyView();
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Nothing is drawn while the adapter is empty.
        if (parent.getAdapter().getItemCount() <= 0) {
            return;
        }
        // The cast requires a LinearLayoutManager; its first visible position turns child indices
        // into adapter positions.
        mLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
        mCurrentUIFindStickView = false;
        clearStickyPositionList();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            Log.e("mCurrentUIFindStickView", "mCurrentUIFindStickView");
            View child = parent.getChildAt(i);
            if (mStickyView.isStickyView(child)) {
                mCurrentUIFindStickView = true;
                // Creates the holder before any bind, since bindDataForStickyView returns early
                // while the holder is null.
                getStickyViewHolder(parent);
                cacheStickyViewPosition(i);
                if (child.getTop() <= mStickyItemViewHeight) {
                    /*当子view的置顶距离recyclerView顶部小于置顶view高度的时候，开始绑定置顶view的数据，并改变置顶view的margin top
                    的数值实现刷新置顶的条目的功能*/
                    bindDataForStickyView(mLayoutManager.findFirstVisibleItemPosition(), parent.getMeasuredWidth());
                } else {
                    if (mStickyPositionList.size() > 0) {
                        if (mStickyPositionList.size() == 1) {
                            //recyclerView中只有一个置顶view（显示的第一条是置顶）
                            bindDataForStickyView(mStickyPositionList.get(0), parent.getMeasuredWidth());
                        } else {
                            //recyclerView中有两个及以上的置顶view
                            int firstVisibleItemPosition = getStickyViewPositionOfRecyclerView(i);
                            // Finds this child's position in the cache; the entry before it is the
                            // previous header. For example, with the list [0, 7, 15] and the child
                            // at 15 still below the header, item 7 is bound.
                            int lastIndex = mStickyPositionList.lastIndexOf(firstVisibleItemPosition);
                            // Index 0 means no earlier header is cached, so the current binding is
                            // kept.
                            if (lastIndex >= 1) {
                                bindDataForStickyView(mStickyPositionList.get(lastIndex - 1), parent.getMeasuredWidth());
                            }
                        }
                    }
                }
                // 下一个置顶view顶到置顶view时，把置顶view往上推
                mStickyItemViewMarginTop = child.getTop() > 0 && child.getTop() <= mStickyItemViewHeight
                        ? mStickyItemViewHeight - child.getTop() : 0;
                // The offset is now set. With a header height of 120 and the sticky row's top at
                // 80, the header is drawn 40 px higher. A top of 0 or below, or above 120, gives
                // 0.
                drawStickyItemView(c);
                // Only the first visible sticky child is handled in each pass.
                break;
            }
        }

        if (!mCurrentUIFindStickView) {
            Log.e("mCurrentUIFindStickView", "mCurrentUIFindStickView 0000");
            mStickyItemViewMarginTop = 0;
            // With no sticky row visible, the last cached header is shown only once the visible
            // range reaches the final item (e.g. first visible 40 plus 10 children equals 50
            // items); otherwise the previous binding stays.
            if (mLayoutManager.findFirstVisibleItemPosition() + parent.getChildCount() == parent.getAdapter().getItemCount()) {
                if (mStickyPositionList.size() > 0) {
                    bindDataForStickyView(mStickyPositionList.get(mStickyPositionList.size() - 1), parent.getMeasuredWidth());
                }
            }
            drawStickyItemView(c);
        } else {
            Log.e("mCurrentUIFindStickView", "mCurrentUIFindStickView 1111");
        }
    }

    /**
     * 获取第i个可见子View在Adapter中的position
     *
     * @param i 子View在RecyclerView中的索引
     * @return 对应的Adapter position
     */
    private int getStickyViewPositionOfRecyclerView(int i) {
        // Assumes the children follow adapter order with no gaps: first visible 12 and child index
        // 3 give 15.
        return mLayoutManager.findFirstVisibleItemPosition() + i;
    }

    /**
     * 第一条可见条目的position为0时清除缓存List
     */
    private void clearStickyPositionList() {
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();//第一条可见的条目
        // Resetting only at the top keeps the positions of headers already scrolled past, which
        // the multi-header lookup in onDrawOver depends on.
        if (firstVisibleItemPosition == 0) {
            mStickyPositionList.clear();
        }
    }

    /**
     * 存入所有置顶View的Position，用于绘制置顶条目
     *
     * @param i 子View在RecyclerView中的索引
     */
    private void cacheStickyViewPosition(int i) {
        int position = getStickyViewPositionOfRecyclerView(i);
        // Each position is stored once, in the order it was first seen.
        if (!mStickyPositionList.contains(position)) {
            mStickyPositionList.add(position);
        }
    }

    private void drawStickyItemView(Canvas c) {
        if (mStickyItemView == null) {
            return;
        }
        Log.e("mCurrentUIFindStickView", "mCurrentUIFindStickView drawStickyItemView");
        int saveCount = c.save();
        // Shifts the header up by the push offset; restoring to the saved count keeps the shift
        // from reaching later drawing.
        c.translate(0, -mStickyItemViewMarginTop);
        mStickyItemView.draw(c);
        c.restoreToCount(saveCount);
    }

    /**
     * 通过RecyclerView 绑定StickyView的数据
     *
     * @param stickyViewPosition stickyView的position
     * @param measuredWidth      RecyclerView的测量宽度
     */
    private void bindDataForStickyView(int stickyViewPosition, int measuredWidth) {
        Log.e("mCurrentUIFindStickView", "bindDataForStickyView");
        // A null view makes drawStickyItemView draw nothing until data exists.
        if (adapter.getData().size() == 0) {
            mStickyItemView = null;
            return;
        }
        // Binding the same item at the same position again is skipped, which avoids reloading the
        // image and re-measuring on every frame.
        Object item = adapter.getData().get(stickyViewPosition);
        // A null holder means no sticky child has been seen yet, so there is nothing to bind into.
        if ((mBindDataPosition == stickyViewPosition && mBindData == item) || mViewHolder == null) {
            return;
        }
        mBindDataPosition = stickyViewPosition;
        mBindData = item;
        mStickyItemView = mViewHolder.itemView;
        // The adapter data must be SeriesListItem, and the sticky layout must contain the three
        // view ids set below.
        SeriesListItem seriesListItem = (SeriesListItem) adapter.getData().get(mBindDataPosition);
        mViewHolder.setText(R.id.mTvTime, CommonUtil.getDataWeek(seriesListItem.getStartTime()));
        mViewHolder.setText(R.id.mTvName, seriesListItem.getLeagueName());
        GlideImgManager.loadImage(mViewHolder.itemView.getContext(), seriesListItem.getGameIcon(), mViewHolder.getView(R.id.mImageView), R.drawable.ic_default_head);
        measureLayoutStickyItemView(measuredWidth);
        // The height is read after layout so it matches the newly bound content; onDrawOver
        // compares child tops against it.
        mStickyItemViewHeight = mViewHolder.itemView.getBottom() - mViewHolder.itemView.getTop();
    }

    /**
     * 由RecyclerView调用onDrawOver执行
     * 获取BaseQuickAdapter，创建StickyViewHolder和StickyItemView
     *
     * @param parent RecyclerView
     */
    private void getStickyViewHolder(RecyclerView parent) {
        if (adapter != null) {
            return;
        }
        adapter = (BaseQuickAdapter) parent.getAdapter();
        mViewHolder = adapter.onCreateViewHolder(parent, mStickyView.getStickViewType());
        mStickyItemView = mViewHolder.itemView;
    }


    /**
     * 测量并布局StickyItemView
     *
     * @param widthSpec 宽度
     */
    private void measureLayoutStickyItemView(int widthSpec) {
        // Skips measuring unless the view has requested a layout.
        if (mStickyItemView == null || !mStickyItemView.isLayoutRequested()) {
            return;
        }

        //测量item的宽高
        widthSpec = View.MeasureSpec.makeMeasureSpec(widthSpec, View.MeasureSpec.EXACTLY);
        int heightSpec;
        ViewGroup.LayoutParams layoutParams = mStickyItemView.getLayoutParams();
        // A fixed positive height is measured exactly; wrap_content or match_parent (non-positive
        // values) are measured unconstrained, so the header takes its content height.
        if (layoutParams != null && layoutParams.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        mStickyItemView.measure(widthSpec, heightSpec);
        // Laid out at the origin; drawing positions it by translating the canvas instead.
        mStickyItemView.layout(0, 0, mStickyItemView.getMeasuredWidth(), mStickyItemView.getMeasuredHeight());
    }

}
