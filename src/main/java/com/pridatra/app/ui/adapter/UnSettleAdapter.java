/*
 * Binds bets that are not yet settled into the same item_settled layout that SettledAdapter uses,
 * with the same stage label, name marquee, bet details, time formatting and tv_copy_order child
 * click. The state field is fixed to 未结算 in color_141519 rather than showing a profit figure.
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
 * 未结算
 */
public class UnSettleAdapter extends BaseQuickEmptyViewAdapter<BetRecord, BaseViewHolder> {


    public UnSettleAdapter(@Nullable List<BetRecord> data) {
        super(R.layout.item_settled, data);
    }
    private String getChineseNum(int num){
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
        // Game ids 101 and 102 use the sport title for the category. Otherwise live mode 2 at
        // stage 100 reads 全场, and other stages become a 第…局 label unless NumberToCH returns empty.
        if (item.getGameId()==101||item.getGameId()==102) {
            helper.setText(R.id.tv_stage, AnchorBetDialog.getSportTitle(item.getCategory()));
        } else {
            if (item.getLiveMode() == 2 && item.getStage() == 100) {
                helper.setText(R.id.tv_stage, "全场 ");
            } else {
                String currentStage = getChineseNum(item.getStage() );
                if (TextUtils.isEmpty(currentStage)) {
                    helper.setText(R.id.tv_stage, "");
                } else {
                    helper.setText(R.id.tv_stage, "第" + currentStage + "局 ");
                }
            }
        }



        helper.setText(R.id.tv_name, item.getBetName());

        // Live mode 2 hides the avatar with GONE; both branches show the anchor name in tv_game.
        if (item.getLiveMode()== 2)
        {
            helper.setGone(R.id.iv_avatar,false);
            helper.setText(R.id.tv_game, item.getAnchorName());
        }else{
            helper.setGone(R.id.iv_avatar,true);
            helper.setText(R.id.tv_game, item.getAnchorName());

            // The local guidRes resource is used only when there is no game icon URL and guidRes
            // is non-zero. In every other case the icon URL is loaded with the default head as
            // placeholder, so an empty URL together with a guidRes of 0 falls back to that
            // default.
            if (TextUtils.isEmpty(item.getGameIcon())&&item.getGuidRes()!=0)
            {
                ImageView headView=helper.getView(R.id.iv_avatar);
                GlideImgManager.loadImage(mContext, item.getGuidRes(), headView, R.drawable.ic_default_head);
            }else {
                ImageView headView=helper.getView(R.id.iv_avatar);

                GlideImgManager.loadImage(mContext, item.getGameIcon(), headView, R.drawable.ic_default_head);
            }

        }

        helper.setText(R.id.tv_bet_type, item.getBetTeam());
        helper.setText(R.id.tv_bet_amount, item.getBetCoin() + "金币");
        helper.setText(R.id.tv_bet_ratio, "x" + item.getBetOdds() + "倍");

        helper.setText(R.id.tv_state, "未结算");
        helper.setTextColor(R.id.tv_state, ColorUtils.getColor(R.color.color_141519));


        if (!TextUtils.isEmpty(item.getBetTime()))
        {
            // Bet times in yyyy-MM-dd HH:mm:ss become MM-dd HH:mm through
            // CommonUtil.strToDateFormat; an empty time clears the field.
            helper.setText(R.id.tv_time,CommonUtil.strToDateFormat(item.getBetTime(),"yyyy-MM-dd HH:mm:ss","MM-dd HH:mm"));
        }else {
            helper.setText(R.id.tv_time,"");
        }


        helper.addOnClickListener(R.id.tv_copy_order);
    }
}
