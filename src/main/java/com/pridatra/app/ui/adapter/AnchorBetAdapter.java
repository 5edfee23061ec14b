/*
 * Binds each bet group as a row with a stage or category label, a name, a colored state marker, an
 * optional blue/red pool bar and a nested grid of the group's items drawn by AnchorBetItemAdapter.
 * The grid and the pool bar both read the list built by getItemList, while the outer click
 * callback, changeItemStatus and animChange use indexes into group.getItems() and convert between
 * the two with indexOf. currentStage, set through setCurrentStage, picks the marker color for
 * non-sport rows and rebinds every row. changeItemStatus, animChange and updateCoin patch visible
 * rows in place through getViewByPosition; when a row or grid is missing they return, and
 * changeItemStatus may instead ask for a full row rebind.
 */
package com.pridatra.app.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.NumberToCH;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.ui.dialog.AnchorBetDialog;
import com.pridatra.app.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AnchorBetAdapter extends BaseQuickEmptyViewAdapter<BetGroup, BaseViewHolder> {
    /**
     * Supplies the sport flag and customer live type that choose label text, marker color and item
     * filtering; convert dereferences it without a null check, so the constructor needs a non-null
     * room.
     */
    LiveRoom liveRoom;
    /**
     * -1 means no current stage; in the non-sport branch every row then falls to gray unless its
     * own stage is also -1.
     */
    int currentStage = -1;

    /**
     * Every row is rebound because each non-sport marker compares this value with the row's stage.
     */
    public void setCurrentStage(int currentStage) {
        this.currentStage = currentStage;
        notifyDataSetChanged();
    }

    public AnchorBetAdapter(@Nullable List<BetGroup> data, LiveRoom liveRoom) {
        super(R.layout.item_anchor_bet, data);
        this.liveRoom = liveRoom;
    }

    /**
     * Replaces the RecyclerView's pool with a private one that keeps up to 100 recycled holders of
     * view type 0, instead of the default five per type.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(0, 100);
        recyclerView.setRecycledViewPool(pool);

    }

    /**
     * The name scrolls as an endless marquee (repeat limit -1), which only runs while the view is
     * selected and single-line, hence the calls below.
     */
    @Override
    protected void convert(BaseViewHolder holder, BetGroup group) {
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvName.setMarqueeRepeatLimit(-1);
        tvName.setSingleLine(true);
        tvName.setSelected(true);
        tvName.setFocusable(true);
        tvName.setFocusableInTouchMode(true);
        // Custom live type 2 with stage 100 gets a fixed label; any other stage wraps the number
        // converted by NumberToCH. For sport rooms the label is overwritten just below with the
        // category title.
        if (liveRoom.getCustomerLiveType() == 2 &&
                group.getStage() == 100) {
            holder.setText(R.id.tv_stage, "全场 ");
        } else {
            holder.setText(R.id.tv_stage, "第" + NumberToCH.numberToCH(group.getStage()) + "局 ");
        }
        holder.setText(R.id.tv_name, group.getName());

        // Marker priority: sport rooms color by settled status alone; otherwise type 2 stage 100
        // is always yellow; otherwise stages after currentStage are black, the current one yellow,
        // earlier ones gray. Example: currentStage 2 gives stage 3 black, stage 2 yellow, stage 1
        // gray.
        if (liveRoom.isSport()) {
            holder.setText(R.id.tv_stage, AnchorBetDialog.getSportTitle(group.getCategory()));
            if (group.getStatus() == Constant.BET_STATUS_SETTLED) {
                holder.setImageResource(R.id.iv_state, R.drawable.bg_gray_solid_radius_2);
                holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.text_gray_drak));
                holder.setTextColor(R.id.tv_stage, ColorUtils.getColor(R.color.text_gray_drak));

            } else {
                holder.setImageResource(R.id.iv_state, R.drawable.bg_black_solid_radius_2);
                holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.text_black));
                holder.setTextColor(R.id.tv_stage, ColorUtils.getColor(R.color.text_black));
            }
        } else if (liveRoom.getCustomerLiveType() == 2 &&
                group.getStage() == 100) {
            holder.setImageResource(R.id.iv_state, R.drawable.bg_yellow_solid_radius_2);
            holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.text_black));
            holder.setTextColor(R.id.tv_stage, ColorUtils.getColor(R.color.text_black));
        } else {
            if (currentStage != -1 && currentStage < group.getStage()) {
                holder.setImageResource(R.id.iv_state, R.drawable.bg_black_solid_radius_2);
                holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.text_black));
                holder.setTextColor(R.id.tv_stage, ColorUtils.getColor(R.color.text_black));
            } else if (currentStage == group.getStage()) {
                holder.setImageResource(R.id.iv_state, R.drawable.bg_yellow_solid_radius_2);
                holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.text_black));
                holder.setTextColor(R.id.tv_stage, ColorUtils.getColor(R.color.text_black));
            } else {
                holder.setImageResource(R.id.iv_state, R.drawable.bg_gray_solid_radius_2);
                holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.text_gray_drak));
                holder.setTextColor(R.id.tv_stage, ColorUtils.getColor(R.color.text_gray_drak));
            }
        }


        // Items with status 4 or 5 are always dropped, and status 3 is dropped outside sport stage
        // 101. The pool bar indexes this filtered list; clicks report the index in group.getItems().
        List<BetGroup.ItemsBean> items = getItemList(group);
        // In this library setGone(id, true) makes the view visible, so autoOdds 2 shows the pool.
        // Blue and red are the coin counts of the first and second filtered items, 0 when either
        // is missing.
        if (group.getAutoOdds() == 2) {
            holder.setGone(R.id.mImgPool, true);
            holder.setGone(R.id.mFlPool, true);
            double blue = getBetCount(0, items);
            double red = getBetCount(1, items);


            holder.setText(R.id.mTvBlue, getWanMoney(blue));
            holder.setText(R.id.mTvRed, getWanMoney(red));
            // Both weights add to 100; blue 3000 and red 1000 give 75 and 25.
            int blueRate = getCountRate(blue, red);
            View mVBlue = holder.getView(R.id.mVBlue);
            LinearLayout.LayoutParams paramsBlue = (LinearLayout.LayoutParams) holder.getView(R.id.mVBlue).getLayoutParams();
            paramsBlue.weight = blueRate;
            mVBlue.setLayoutParams(paramsBlue);

            View mVRed = holder.getView(R.id.mVRed);
            LinearLayout.LayoutParams paramsRed = (LinearLayout.LayoutParams) holder.getView(R.id.mVRed).getLayoutParams();
            paramsRed.weight = 100 - blueRate;
            mVRed.setLayoutParams(paramsRed);

        } else {
            holder.setGone(R.id.mImgPool, false);
            holder.setGone(R.id.mFlPool, false);

        }

        // Settled groups show the win value and hide the grid; any other status clears the result
        // and shows the grid.
        if (group.getStatus() == Constant.BET_STATUS_SETTLED) {
            holder.setText(R.id.tv_result, group.getWinValue());
            holder.setGone(R.id.rv_item, false);
        } else {

            holder.setText(R.id.tv_result, null);
            holder.setGone(R.id.rv_item, true);
        }
        RecyclerView rvItem = holder.getView(R.id.rv_item);
        rvItem.setItemViewCacheSize(200);
        // The first bind of a holder builds the layout manager, spacing decoration and child
        // adapter; later binds reuse that adapter. Exactly three filtered items get three columns,
        // any other count two.
        if (rvItem.getAdapter() == null) {
            if (items != null && items.size() == 3) {
                rvItem.setLayoutManager(new GridLayoutManager(mContext, 3));
                rvItem.addItemDecoration(
                        new GridItemDecoration(3, CommonUtil.dp2px(mContext, 15), CommonUtil.dp2px(mContext, 10), false));
            } else {
                rvItem.setLayoutManager(new GridLayoutManager(mContext, 2));
                rvItem.addItemDecoration(
                        new GridItemDecoration(2, CommonUtil.dp2px(mContext, 15), CommonUtil.dp2px(mContext, 10), false));

            }
            BaseQuickAdapter<BetGroup.ItemsBean, BaseViewHolder> adapter;
            adapter = new AnchorBetItemAdapter(items);
            // The listener captures this bind's items and group, which is why the reuse branch
            // installs a fresh one; position indexes the filtered list. Only open items reach the
            // outer callback; lock and block show a toast, and other statuses do nothing.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("onItemClick", "onItemClick");
                    BetGroup.ItemsBean bean = items.get(position);
                    switch (bean.getItemStatus()) {
                        case Constant.BET_STATUS_OPEN:
                            if (onItemClickListener != null) {
                                // Passes the row's adapter position and the child index in
                                // group.getItems().
                                onItemClickListener.onItemClick(holder.getAdapterPosition(), group.getItems().indexOf(bean));
                            }
                            break;
                        case Constant.BET_STATUS_LOCK:
                            ToastUtils.show("预言已锁盘");
                            break;
                        case Constant.BET_STATUS_BLOCK:
                            if (liveRoom.isSport() && group.getStage() == 101) {
                                ToastUtils.show("预言已锁盘");
                            } else {
                                ToastUtils.show("预言已封盘");
                            }
                            break;
                    }
                }
            });
            // Makes the child adapter the adapter of rv_item, so later binds of this holder take
            // the reuse branch.
            adapter.bindToRecyclerView(rvItem);

        } else {

            // Removing decoration 0 before adding a new one relies on the first-bind decoration
            // being the only one; without the removal, spacing would pile up on each rebind.
            if (items != null && items.size() == 3) {
                rvItem.setLayoutManager(new GridLayoutManager(mContext, 3));
                rvItem.removeItemDecorationAt(0);
                rvItem.addItemDecoration(
                        new GridItemDecoration(3, CommonUtil.dp2px(mContext, 15), CommonUtil.dp2px(mContext, 10), false));
            } else {
                rvItem.setLayoutManager(new GridLayoutManager(mContext, 2));
                rvItem.removeItemDecorationAt(0);
                rvItem.addItemDecoration(
                        new GridItemDecoration(2, CommonUtil.dp2px(mContext, 15), CommonUtil.dp2px(mContext, 10), false));

            }
            BaseQuickAdapter adapter;
            // The cast holds because only AnchorBetItemAdapter is ever bound to rv_item here.
            adapter = (AnchorBetItemAdapter) rvItem.getAdapter();

            adapter.setNewData(items);
            // Replaced so the click handler reads the new filtered list and group rather than
            // those of an earlier bind.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("onItemClick", "onItemClick2");

                    BetGroup.ItemsBean bean = items.get(position);
                    switch (bean.getItemStatus()) {
                        case Constant.BET_STATUS_OPEN:
                            if (onItemClickListener != null) {
                                // getAdapterPosition is read at click time and is
                                // RecyclerView.NO_POSITION if the row is no longer bound.
                                onItemClickListener.onItemClick(holder.getAdapterPosition(), group.getItems().indexOf(bean));
                            }
                            break;
                        case Constant.BET_STATUS_LOCK:
                            ToastUtils.show("预言已锁盘");
                            break;
                        case Constant.BET_STATUS_BLOCK:
                            if (liveRoom.isSport() && group.getStage() == 101) {
                                ToastUtils.show("预言已锁盘");
                            } else {
                                ToastUtils.show("预言已封盘");
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * pos must be a valid index into the row group's getItems(). The item is mapped to its grid
     * index; example: items [A open, B cancelled, C open] and pos 2 map to index 1 in [A, C]. If
     * the item is not shown, or state is neither open nor lock, the whole row is rebound so
     * convert filters again; open and lock patch the visible cell in place.
     */
    public void changeItemStatus(int parentPos, int pos, int state) {
        RecyclerView rvItem = (RecyclerView) getViewByPosition(parentPos, R.id.rv_item);
        // getViewByPosition returns null when the row has no bound holder, so off-screen rows are
        // skipped.
        if (rvItem == null) return;
        BaseQuickAdapter adapter;
        adapter = (BaseQuickAdapter) rvItem.getAdapter();

        if (adapter == null) return;
        // pos indexes group.getItems(); the grid shows the filtered list.
        pos = adapter.getData().indexOf(getData().get(parentPos).getItems().get(pos));
        if (pos < 0) {
            notifyItemChanged(parentPos);
        } else if (state == Constant.BET_STATUS_OPEN) {
            Log.e("changeItemStatus", "changeItemStatus parentPos " + parentPos + " childPos " + pos + "  " + state);
            ((AnchorBetItemAdapter) adapter).changeItemStatus(pos, state);
        } else if (state == Constant.BET_STATUS_LOCK) {
            Log.e("changeItemStatus", "changeItemStatus parentPos " + parentPos + " childPos " + pos + "  " + state);
            ((AnchorBetItemAdapter) adapter).changeItemStatus(pos, state);
        } else {
            notifyItemChanged(parentPos);
        }

    }

    /**
     * Same index mapping as changeItemStatus; an item absent from the grid, or a row or grid not
     * bound, is ignored, otherwise the cell's rate flickers in the direction isUp gives.
     */
    public void animChange(int parentPos, int pos, boolean isUp) {
        RecyclerView rvItem = (RecyclerView) getViewByPosition(parentPos, R.id.rv_item);
        if (rvItem == null) return;
        BaseQuickAdapter adapter;
        adapter = (BaseQuickAdapter) rvItem.getAdapter();

        if (adapter == null) return;
        pos = adapter.getData().indexOf(getData().get(parentPos).getItems().get(pos));
        if (pos < 0) return;
        Log.e("changeItemStatus", "animChange parentPos " + parentPos + " childPos " + pos + " isUp " + isUp);
        ((AnchorBetItemAdapter) adapter).updateScale(pos, isUp);
    }

    /**
     * Returns the group id for position, or -1 when the list is empty.
     */
    @Override
    public long getItemId(int position) {
        if (getData().size() == 0) return -1;
        BetGroup group = getData().get(position);
        return group.getGroupId();
    }


    /**
     * Updates the pool numbers and bar in place, without rebinding. Like convert, it reads the
     * filtered list, so blue and red are the first two shown items. It stops early when the row is
     * off screen.
     */
    public void updateCoin(int position) {
        // position must be a valid index; it is read before any visibility check.
        BetGroup group = getData().get(position);


        TextView mTvBlue = (TextView) getViewByPosition(position, R.id.mTvBlue);
        TextView mTvRed = (TextView) getViewByPosition(position, R.id.mTvRed);
        if (mTvBlue == null || mTvRed == null) return;

        List<BetGroup.ItemsBean> items = getItemList(group);
        double blue = getBetCount(0, items);
        double red = getBetCount(1, items);

        mTvBlue.setText(getWanMoney(blue));
        mTvRed.setText(getWanMoney(red));

        int blueRate = getCountRate(blue, red);
        int redRate = 100 - blueRate;

        View mVBlue = getViewByPosition(position, R.id.mVBlue);
        if (mVBlue == null) return;

        LinearLayout.LayoutParams paramsBlue = (LinearLayout.LayoutParams) mVBlue.getLayoutParams();
        paramsBlue.weight = blueRate;
        mVBlue.setLayoutParams(paramsBlue);

        View mVRed = getViewByPosition(position, R.id.mVRed);
        if (mVRed == null) return;

        LinearLayout.LayoutParams paramsRed = (LinearLayout.LayoutParams) mVRed.getLayoutParams();
        paramsRed.weight = redRate;
        mVRed.setLayoutParams(paramsRed);

    }

    /**
     * 10000 and above are divided by 10000, formatted by CommonUtil.doubleToOne and given a unit
     * suffix, so 25000 formats doubleToOne(2.5); below that the value is cast to int, so 9999.9
     * shows 9999.
     */
    private String getWanMoney(double money) {
        if (money >= 10000) {
            return CommonUtil.doubleToOne(money / 10000) + "万";
        } else {
            return "" + ((int) money);
        }
    }

    /**
     * Blue's share as a truncated percentage clamped to 5..95, so a bar never vanishes; both zero
     * gives 50. Example: blue 1, red 99 gives 1, raised to 5.
     */
    private int getCountRate(double blue, double red) {
        double count = blue + red;
        if (count == 0) return 50;
        double scale = (blue / count * 100);

        int rate = (int) scale;
        if (rate < 5) rate = 5;
        if (rate > 95) rate = 95;
        return rate;

    }


    /**
     * Builds a new list on each call, keeping order; getItems() must be non-null since size() is
     * called on it. Sport stage 101 keeps block items, other rows drop them.
     */
    private List<BetGroup.ItemsBean> getItemList(BetGroup betGroup) {
        List<BetGroup.ItemsBean> items = betGroup.getItems();
        List<BetGroup.ItemsBean> newItems = new ArrayList<>();

        if (liveRoom.isSport() && betGroup.getStage() == 101) {
            for (int i = 0; i < items.size(); i++) {
                BetGroup.ItemsBean bean = items.get(i);
                if (!(bean.getItemStatus() == Constant.BET_STATUS_SETTLED || bean.getItemStatus() == Constant.BET_STATUS_CANCEL)) {
                    newItems.add(bean);
                }
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                BetGroup.ItemsBean bean = items.get(i);
                if (!(bean.getItemStatus() == Constant.BET_STATUS_BLOCK || bean.getItemStatus() == Constant.BET_STATUS_SETTLED || bean.getItemStatus() == Constant.BET_STATUS_CANCEL)) {
                    newItems.add(bean);
                }
            }
        }
        return newItems;
    }

    /**
     * pos 0 is blue and 1 is red; a null list, a list too short, or a null entry all yield 0.
     */
    private double getBetCount(int pos, List<BetGroup.ItemsBean> items) {
        if (items == null) return 0;
        if (items.size() <= pos) return 0;
        BetGroup.ItemsBean itemsBean = items.get(pos);
        if (itemsBean == null) return 0;

        return itemsBean.getBetCoinCount();

    }

    /**
     * Outer callback for clicks on open items; while null such clicks are dropped.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * parentPos is the outer adapter position; childPos is indexOf in group.getItems(), -1 if
         * the bean is not found.
         */
        void onItemClick(int parentPos, int childPos);
    }
}
