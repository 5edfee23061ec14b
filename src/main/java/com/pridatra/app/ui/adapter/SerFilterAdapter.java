package com.pridatra.app.ui.adapter;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.pridatra.app.R;
import com.pridatra.app.entity.SerFilterItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows a league filter list in which type-1 items are section headers and all other items are
 * checkable league rows, each kind with its own layout. Clicking a row toggles the item's checked
 * flag and calls setItem, which keeps a selected set and tells FillEmptyListener whether every
 * league row is chosen. getLeagueList builds its result from the checked flags, not from the set.
 */
public class SerFilterAdapter extends BaseQuickEmptyViewAdapter<SerFilterItem, BaseViewHolder> {

    /**
     * These are view-type codes only; they must match the ids registered below and the cases in
     * convert.
     */
    private final int FIRST_TYPE = 100;
    private final int SECOND_TYPE = 101;

    private Set<SerFilterItem> selectedSet = new HashSet<>();
    private FillEmptyListener listener;

    public SerFilterAdapter(@Nullable List<SerFilterItem> data, Fragment fragment, FillEmptyListener listener) {
        super(data);
        this.listener = listener;

        // Any type other than 1, including 0, gets the checkable row layout.
        setMultiTypeDelegate(new MultiTypeDelegate<SerFilterItem>() {
            @Override
            protected int getItemType(SerFilterItem data) {
                if (data.getType() == 1)
                    return FIRST_TYPE;
                else
                    return SECOND_TYPE;
            }
        });
        getMultiTypeDelegate().registerItemType(FIRST_TYPE, R.layout.item_serfilter_top)
                .registerItemType(SECOND_TYPE, R.layout.item_serfilter);

    }

    /**
     * Fires onFill without checking coverage, so a partial list still reports full.
     */
    public void addSet(List<SerFilterItem> list) {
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

    /**
     * Joins the league ids of checked type-0 items with commas, in list order, and skips empty
     * ids; checked ids "12", "" and "30" give "12,30". A comma goes in only when text is already
     * written and the next id is non-empty, so no leading or doubled comma appears. The result is
     * "" when no item qualifies.
     */
    public String getLeagueList() {
        StringBuffer leagueIds = new StringBuffer();
        for (int i = 0; i < getData().size(); i++) {
            SerFilterItem serFilterItem = getData().get(i);
            if (serFilterItem.isChecked() && serFilterItem.getType() == 0) {
                if (!TextUtils.isEmpty(leagueIds.toString().trim()) && !TextUtils.isEmpty(serFilterItem.getLeagueId())) {
                    leagueIds.append(",");
                }
                if (!TextUtils.isEmpty(serFilterItem.getLeagueId())) {
                    leagueIds.append(serFilterItem.getLeagueId());
                }

            }
        }
        return leagueIds.toString();
    }

    public Set<SerFilterItem> getSet() {
        return selectedSet;
    }

    /**
     * "Full" means every league row of the data is in the set; header rows are not counted.
     * Unchecking always reports unFill.
     */
    public void setItem(boolean isChecked, SerFilterItem leagueItem) {
        if (isChecked) {
            selectedSet.add(leagueItem);
            Log.e("getLeagueId", "selectedSet size " + selectedSet.size());
            // An empty data list never counts as full.
            boolean full = !getData().isEmpty();
            for (SerFilterItem item : getData()) {
                if (item.getType() != 1 && !selectedSet.contains(item)) {
                    full = false;
                }
            }
            if (full) {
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
    protected void convert(BaseViewHolder helper, SerFilterItem item) {
        // Read at bind time and stored in the listener, so the redraw after a click targets this
        // index.
        int adapterPosition = helper.getAdapterPosition();
        switch (helper.getItemViewType()) {
            case FIRST_TYPE:
                helper.setText(R.id.mTvTitle, item.getLeagueName());
                break;
            case SECOND_TYPE:
                helper.setText(R.id.mTvName, item.getLeagueName());
                // The check view's selected state mirrors isChecked, so notifyItemChanged after a
                // toggle updates it.
                helper.getView(R.id.iv_check).setSelected(item.isChecked());
                // Each bind installs a new listener over the old one, so a recycled view never
                // keeps its previous item.
                helper.itemView.setOnClickListener(new SerFilterAdapter$2(this, item, adapterPosition));
                break;
            default:
                break;
        }
    }


    public interface FillEmptyListener {
        void onFill();

        void unFill();
    }
}
