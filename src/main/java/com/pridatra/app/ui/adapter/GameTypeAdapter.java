package com.pridatra.app.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.GameInfo;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.glide.GlideImgManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows games and tracks the chosen ones in a set kept apart from each GameInfo's own select flag.
 * addSet, clearSet and setItem change the set and tell FillEmptyListener whether every row is
 * chosen (onFill) or not (unFill). convert draws rows only from isSelect, so callers must keep the
 * flag and the set in step.
 */
public class GameTypeAdapter extends BaseQuickAdapter<GameInfo, BaseViewHolder> {

    /**
     * A HashSet, so membership depends on GameInfo's equals and hashCode, and adding an item that
     * is already present does not grow it.
     */
    private Set<GameInfo> selectedSet = new HashSet<>();
    private FillEmptyListener listener;

    public GameTypeAdapter(@Nullable List<GameInfo> data, FillEmptyListener listener) {
        super(R.layout.item_game_type, data);
        this.listener = listener;
    }

    /**
     * Reports onFill whatever the list holds, even when it is partial or empty.
     */
    public void addSet(List<GameInfo> list) {
        selectedSet.addAll(list);
        if (listener != null) {
            listener.onFill();
        }
    }

    public void clearSet() {
        selectedSet.clear();
        if (listener != null) {
            listener.unFill();
        }
    }

    public Set<GameInfo> getSet() {
        return selectedSet;
    }

    /**
     * "Full" is judged by count: with 5 rows, adding a fifth distinct item brings the size to 5
     * and fires onFill, while any smaller size fires unFill. Items not in the data still count
     * toward the size.
     */
    public void setItem(boolean isChecked, GameInfo leagueItem) {
        if (isChecked) {
            selectedSet.add(leagueItem);
            if (selectedSet.size() == getData().size()) {
                if (listener != null) {
                    listener.onFill();
                }
            } else {
                if (listener != null) {
                    listener.unFill();
                }
            }
        } else {
            selectedSet.remove(leagueItem);
            if (listener != null) {
                listener.unFill();
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, GameInfo item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageView imageView = helper.getView(R.id.iv_check);
        // A selected row gets the colour icon, a white check background and dark text, and
        // mImgSelect is shown. An unselected row gets a grey icon and the swapped colours, and
        // mImgSelect is hidden.
        if (item.isSelect()) {
            GlideImgManager.loadImage(mContext, item.getIcon(), imageView);
            helper.getView(R.id.cb_item).setBackgroundColor(ColorUtils.getColor(R.color.white));
            helper.getView(R.id.mLinContent).setBackgroundColor(ColorUtils.getColor(R.color.color_EEEEF2));
            helper.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.color_141519));
            helper.setGone(R.id.mImgSelect, true);
        } else {
            GlideImgManager.loadImageGray(mContext, item.getIcon(), imageView);
            helper.getView(R.id.cb_item).setBackgroundColor(ColorUtils.getColor(R.color.color_EEEEF2));
            helper.getView(R.id.mLinContent).setBackgroundColor(ColorUtils.getColor(R.color.white));
            helper.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.color_999999));
            helper.setGone(R.id.mImgSelect, false);
        }
    }

    public interface FillEmptyListener {
        void onFill();

        void unFill();
    }
}
