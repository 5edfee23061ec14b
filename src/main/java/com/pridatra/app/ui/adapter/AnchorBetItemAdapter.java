/*
 * Draws one bet group's items as grid cells with name, rate text, arrow and lock icon, chosen by
 * item status at bind time. After binding, AnchorBetAdapter patches visible cells directly:
 * changeItemStatus stops any running flicker and toggles lock and rate visibility, while
 * updateScale refreshes the rate and runs a FlashHelper flicker that tints it green with a down
 * arrow or red with an up arrow, then restores black. Both find views through getViewByPosition
 * with a pos in this adapter's filtered list.
 */
package com.pridatra.app.ui.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.FlashHelper;

import java.util.List;

public class AnchorBetItemAdapter extends BaseQuickAdapter<BetGroup.ItemsBean, BaseViewHolder> {
    public AnchorBetItemAdapter(@Nullable List<BetGroup.ItemsBean> data) {
        super(R.layout.item_anchor_bet_item, data);

    }

    /**
     * Gives the grid a private pool holding up to 100 holders of view type 0.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(0, 100);
        recyclerView.setRecycledViewPool(pool);

    }

    @Override
    protected void convert(BaseViewHolder holder, BetGroup.ItemsBean itemsBean) {
        // Non-recyclable holders are not put in the pool, so views patched in place or
        // mid-animation are not reused for other items.
        holder.setIsRecyclable(false);

        holder.setText(R.id.tv_name, itemsBean.getValue());
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvName.setSingleLine(true);
        tvName.setSelected(true);
        tvName.setFocusable(true);
        tvName.setFocusableInTouchMode(true);
        // setGone(id, true) shows the view here: block and lock show the lock icon, open hides it,
        // and settled or cancelled items hide it with gray text. Any other status leaves the
        // previous look.
        switch (itemsBean.getItemStatus()) {

            case Constant.BET_STATUS_OPEN:
                holder.setGone(R.id.iv_lock, false);
                holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.color_666666));
                holder.setBackgroundRes(R.id.lin_item, R.drawable.bg_ripple_nor);
                break;
            case Constant.BET_STATUS_BLOCK:
                holder.setGone(R.id.iv_lock, true);
                holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.color_666666));
                holder.setBackgroundRes(R.id.lin_item, R.drawable.bg_ripple_nor);
                break;

            case Constant.BET_STATUS_LOCK:
                holder.setGone(R.id.iv_lock, true);
                holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.color_666666));
                holder.setBackgroundRes(R.id.lin_item, R.drawable.bg_ripple_nor);
                break;
            case Constant.BET_STATUS_SETTLED:
            case Constant.BET_STATUS_CANCEL:
                holder.setGone(R.id.iv_lock, false);
                holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.bg_gray_drak));
                holder.setBackgroundRes(R.id.lin_item, R.drawable.bg_ripple_nor);
                break;
        }


        TextView tvScale = holder.getView(R.id.tv_scale);
        ImageView iv_arrow = holder.getView(R.id.iv_arrow);
        // The rate text is shown only for open items, formatted by CommonUtil.doubleToString;
        // every other status hides it, and the arrow is left as it is.
        setScaleStatus(tvScale, itemsBean, iv_arrow);


    }

    /**
     * Cancels an ObjectAnimator kept in the view's id_animation tag, if one is there, then clears
     * any view Animation; a tag of another type would fail the cast.
     */
    private void stopAnimation(View view) {
        if (view == null) return;
        ObjectAnimator animator = (ObjectAnimator) view.getTag(R.id.id_animation);
        if (animator != null) {
            animator.cancel();
            Log.e("oldanimator", "oldanimator");

        }
        view.clearAnimation();

    }

    private void setScaleStatus(TextView tvScale, BetGroup.ItemsBean itemsBean, ImageView iv_arrow) {
        if (itemsBean.getItemStatus() == Constant.BET_STATUS_OPEN) {
            tvScale.setText(CommonUtil.doubleToString(itemsBean.getRate()));
            tvScale.setVisibility(View.VISIBLE);

        } else if (itemsBean.getItemStatus() == Constant.BET_STATUS_LOCK) {
            tvScale.setVisibility(View.GONE);

        } else {

            tvScale.setVisibility(View.GONE);
        }
    }

    /**
     * pos indexes this adapter's data and must be a bound cell, as none of the looked-up views is
     * null-checked. The rate text is refreshed from the bean first; a locked item then stops the
     * flicker, hides rate and arrow, and returns.
     */
    public void updateScale(int pos, boolean isUp) {
        View mlin = getViewByPosition(pos, R.id.mlin);
        TextView tvScale = (TextView) getViewByPosition(pos, R.id.tv_scale);
        ImageView iv_arrow = (ImageView) getViewByPosition(pos, R.id.iv_arrow);
        View iv_lock = getViewByPosition(pos, R.id.iv_lock);
        BetGroup.ItemsBean itemsBean = getData().get(pos);
        tvScale.setText(CommonUtil.doubleToString(itemsBean.getRate()));

        // clearAnimation only drops a view Animation; an ObjectAnimator is cancelled only on the
        // lock path below.
        mlin.clearAnimation();
        Log.e("changeItemStatus", "updateScale postion " + pos + " isUp " + isUp + "  " + CommonUtil.doubleToString(itemsBean.getRate()));
        if (itemsBean.getItemStatus() == Constant.BET_STATUS_LOCK) {
            stopAnimation(mlin);

            tvScale.setVisibility(View.GONE);
            if (iv_arrow.getVisibility() != View.GONE) iv_arrow.setVisibility(View.GONE);

            return;
        }


        // A falling rate flickers green with a down arrow and a rising one red with an up arrow;
        // the start hides the lock and shows the rate, the end hides the arrow, turns the text
        // black and sets alpha back to 1.
        if (!isUp) {
            FlashHelper.getInstance().startFlick(mlin, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    iv_lock.setVisibility(View.GONE);
                    tvScale.setVisibility(View.VISIBLE);
                    tvScale.setTextColor(ColorUtils.getColor(R.color.text_green));
                    iv_arrow.setImageResource(R.drawable.ic_arrow_down_green);
                    if (iv_arrow.getVisibility() != View.VISIBLE) iv_arrow.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (iv_arrow.getVisibility() != View.GONE) iv_arrow.setVisibility(View.GONE);
                    tvScale.setTextColor(ColorUtils.getColor(R.color.text_black));
                    mlin.setAlpha(1);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

        } else {
            FlashHelper.getInstance().startFlick(mlin, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    iv_lock.setVisibility(View.GONE);
                    tvScale.setVisibility(View.VISIBLE);
                    tvScale.setTextColor(ColorUtils.getColor(R.color.text_red));
                    iv_arrow.setImageResource(R.drawable.ic_arrow_up_red);
                    if (iv_arrow.getVisibility() != View.VISIBLE) iv_arrow.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (iv_arrow.getVisibility() != View.GONE) iv_arrow.setVisibility(View.GONE);
                    tvScale.setTextColor(ColorUtils.getColor(R.color.text_black));

                    mlin.setAlpha(1);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

    }

    /**
     * Only visibility changes: open shows the rate and hides lock and arrow, lock shows only the
     * lock, any other state hides all three. The rate text and the bean are not updated, and all
     * four views must exist at pos.
     */
    public void changeItemStatus(int pos, int state) {
        View mlin = getViewByPosition(pos, R.id.mlin);
        TextView tvScale = (TextView) getViewByPosition(pos, R.id.tv_scale);
        ImageView iv_arrow = (ImageView) getViewByPosition(pos, R.id.iv_arrow);
        View iv_lock = getViewByPosition(pos, R.id.iv_lock);
        stopAnimation(mlin);
        if (state == Constant.BET_STATUS_OPEN) {
            iv_lock.setVisibility(View.GONE);
            iv_arrow.setVisibility(View.GONE);
            tvScale.setVisibility(View.VISIBLE);
        } else if (state == Constant.BET_STATUS_LOCK) {
            iv_lock.setVisibility(View.VISIBLE);
            tvScale.setVisibility(View.GONE);
            iv_arrow.setVisibility(View.GONE);

        } else {
            iv_lock.setVisibility(View.GONE);
            iv_arrow.setVisibility(View.GONE);
            tvScale.setVisibility(View.GONE);
        }

    }
}
