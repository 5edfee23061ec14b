/*
 * Binds settled bet records into the item_settled layout. Each row gets a stage label, the anchor
 * line with an optional game icon, bet details, a profit figure coloured by sign and settle
 * status, and a shortened bet time. The tv_copy_order view is registered as a child click target,
 * so the adapter's owner handles copying through the adapter's child click listener.
 */
package com.pridatra.app.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.BetRecord;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.NumberToCH;
import com.pridatra.app.tools.glide.GlideImgManager;
import com.pridatra.app.ui.dialog.AnchorBetDialog;

import java.util.List;

/**
 * 已结算
 */
public class SettledAdapter extends BaseQuickEmptyViewAdapter<BetRecord, BaseViewHolder> {


    public SettledAdapter(@Nullable List<BetRecord> data) {
        super(R.layout.item_settled, data);
    }

    private String getChineseNum(int num) {
        return NumberToCH.numberToCH(num)
                ;

    }

    @Override
    protected void convert(BaseViewHolder helper, BetRecord item) {


        TextView mName = helper.getView(R.id.tv_name);
        mName.setEllipsize(TextUtils.TruncateAt.MARQUEE);//跑马灯效果，当选择末尾时
        mName.setMarqueeRepeatLimit(-1);//当选择无限滚动时
        mName.setSingleLine(true);//设置textView单行
        mName.setSelected(true);//设置textView选中状态
        mName.setFocusable(true);
        mName.setFocusableInTouchMode(true);

        // Game ids 101 and 102 take their stage text from AnchorBetDialog.getSportTitle by
        // category. Other games show 全场 for live mode 2 at stage 100, otherwise a 第…局 label, or
        // nothing when NumberToCH returns an empty string.
        if (item.getGameId() == 101 || item.getGameId() == 102) {
            helper.setText(R.id.tv_stage, AnchorBetDialog.getSportTitle(item.getCategory()));
        } else {
            if (item.getLiveMode() == 2 && item.getStage() == 100) {
                helper.setText(R.id.tv_stage, "全场 ");
            } else {
                String currentStage = getChineseNum(item.getStage());
                if (TextUtils.isEmpty(currentStage)) {
                    helper.setText(R.id.tv_stage, "");
                } else {
                    helper.setText(R.id.tv_stage, "第" + currentStage + "局 ");
                }
            }
        }


        helper.setText(R.id.tv_name, item.getBetName());

        // Live mode 2 hides the avatar with GONE; any other mode shows it and loads the game icon
        // with the default head as placeholder.
        if (item.getLiveMode() == 2) {
            helper.setGone(R.id.iv_avatar, false);
            helper.setText(R.id.tv_game, item.getAnchorName());
        } else {
            helper.setGone(R.id.iv_avatar, true);
            helper.setText(R.id.tv_game, item.getAnchorName());
            ImageView headView = helper.getView(R.id.iv_avatar);
            GlideImgManager.loadImage(mContext, item.getGameIcon(), headView, R.drawable.ic_default_head);
        }
        helper.setText(R.id.tv_bet_type, item.getBetTeam());
        helper.setText(R.id.tv_bet_amount, item.getBetCoin() + "金币");
        helper.setText(R.id.tv_bet_ratio, "x" + item.getBetOdds() + "倍");

        // Settle status "2" is grey with a （取消） suffix, and a zero profit there still gets a plus
        // sign. Otherwise only a positive profit gets the plus and color_EB565D; zero and losses
        // use color_57BFC1 without a sign, so 0 shows as formatDouble(0) alone.
        if (TextUtils.equals(item.getSettleStatus(), "2")) {
            helper.setTextColor(R.id.tv_state, ColorUtils.getColor(R.color.color_999999));
            //收益金币
            if (item.getProfitCoin() >= 0) {
                helper.setText(R.id.tv_state, "+" + CommonUtil.formatDouble(item.getProfitCoin()) + "（取消）");
            } else {
                helper.setText(R.id.tv_state, CommonUtil.formatDouble(item.getProfitCoin()) + "（取消）"
                );

            }
        } else {
            if (item.getProfitCoin() > 0) {
                helper.setTextColor(R.id.tv_state, ColorUtils.getColor(R.color.color_EB565D));
                helper.setText(R.id.tv_state, "+" + CommonUtil.formatDouble(item.getProfitCoin()));

            } else {
                helper.setTextColor(R.id.tv_state, ColorUtils.getColor(R.color.color_57BFC1));
                helper.setText(R.id.tv_state, CommonUtil.formatDouble(item.getProfitCoin()));

            }
        }

        if (!TextUtils.isEmpty(item.getBetTime())) {
            // Bet times in yyyy-MM-dd HH:mm:ss are cut down to MM-dd HH:mm; an empty time leaves
            // the field blank so a reused view shows no stale time.
            helper.setText(R.id.tv_time, CommonUtil.strToDateFormat(item.getBetTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
        } else {
            helper.setText(R.id.tv_time, "");
        }


        helper.addOnClickListener(R.id.tv_copy_order);


    }
}
