package com.pridatra.app.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.entity.SeriesData;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.glide.GlideImgManager;

import java.util.List;

/**
 * Binds live-room cards with a cover, game name, heat, avatar, title line, type badge and betting
 * marker. Rendering depends on whether a Fragment was given. With one, the cover loads from the
 * room's URL through that fragment; without one, the cover and any non-zero avatar resource load
 * from the room's local resource ids. The title and badge depend on the room's live type.
 */
public class MoreAdapter extends BaseQuickEmptyViewAdapter<LiveRoom, BaseViewHolder> {

    private int width = 0;
    private int height = 0;
    Fragment fragment;

    public MoreAdapter(@Nullable List<LiveRoom> data, Fragment fragment) {
        super(R.layout.item_more, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRoom item) {
        // A null entry leaves the holder showing whatever it last bound.
        if (item == null) return;
        String url = item.getRoomPic();
        if (fragment != null)
            GlideImgManager.loadImage(fragment, url, (ImageView) helper.getView(R.id.iv_cover), R.drawable.bg_live_default_cover, DecodeFormat.PREFER_RGB_565);
        else
            GlideImgManager.loadImage(AppManager.getsApplication(), item.getGuidRes(), (ImageView) helper.getView(R.id.iv_cover), R.drawable.bg_live_default_cover, DecodeFormat.PREFER_RGB_565);
        helper.setText(R.id.tv_game_name, item.getGameName());
        helper.setText(R.id.tv_hot, String.valueOf(item.getMaxHeat()));
        // Type 0 is a live game feed ("实况") that uses the game icon as avatar and the nickname as
        // title. Type 2 is a match ("赛事") titled "Home VS Away". Any other type uses avatar and
        // nickname and hides the badge.
        if (item.getCustomerLiveType() == 0) {
            GlideImgManager.loadCircleImage(mContext, item.getGameIcon(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.ic_default_head);
            helper.setText(R.id.tv_name, item.getNickname());
            helper.setText(R.id.mTvType, "实况");
            helper.setBackgroundRes(R.id.mTvType, R.drawable.bg_game_shikuang);
            helper.setGone(R.id.mTvType, true);
        } else if (item.getCustomerLiveType() == 2) {
            GlideImgManager.loadCircleImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.ic_default_head);
            SeriesData seriesData = item.getSeriesData();
            // The empty defaults give " VS " when the room has no series data, instead of "null VS
            // null".
            String homeName = "";
            String awayName = "";
            if (seriesData != null) {
                homeName = item.getSeriesData().getHomeTeamName();
                awayName = item.getSeriesData().getAwayTeamName();
            }
            helper.setText(R.id.tv_name, homeName + " VS " + awayName);
            helper.setText(R.id.mTvType, "赛事");
            helper.setBackgroundRes(R.id.mTvType, R.drawable.bg_game_saishi);
            helper.setGone(R.id.mTvType, true);
        } else {
            GlideImgManager.loadCircleImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.ic_default_head);
            helper.setText(R.id.tv_name, item.getNickname());
            helper.setGone(R.id.mTvType, false);
        }

        // Runs after the type branch, so when there is no fragment a non-zero resource id
        // overrides whichever avatar that branch loaded.
        if (fragment == null && item.getGuidicRes() != 0) {
            GlideImgManager.loadCircleImage(mContext, item.getGuidicRes(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.ic_default_head);
        }

        // The marker shows only when isPredictRoom is exactly 1; any other value hides it.
        if (item.getIsPredictRoom() == 1) {
            helper.setGone(R.id.iv_bet, true);
        } else {
            helper.setGone(R.id.iv_bet, false);
        }
    }


}
