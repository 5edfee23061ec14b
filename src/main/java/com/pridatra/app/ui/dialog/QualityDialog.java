/*
 * Shows a side panel of quality rows. initViewAndData sizes the window as an undimmed 150dp strip
 * on the right edge at full height, shows or hides lin_quality's child TextViews according to
 * items in reverse order, and records each child's item index in positionById. A click, handled by
 * QualityDialog$1, reads that map, reports the index and text through listener, and dismisses the
 * panel. selectPos marks the row that corresponds to selectedIndex.
 */
package com.pridatra.app.ui.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.tools.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class QualityDialog extends BaseDialog {

    @BindView(R.id.tv_quality_super)
    TextView tvQualitySuper;
    @BindView(R.id.tv_quality_high)
    TextView tvQualityHigh;
    @BindView(R.id.tv_quality_blue)
    TextView tvQualityBlue;
    @BindView(R.id.lin_quality)
    LinearLayout linQuality;

    /**
     * Keyed by child view id, with values that are indexes into items; filled in initViewAndData.
     */
    Map<Integer, Integer> positionById = new HashMap<>();
    OnSelectItemListener listener;
    String[] items;
    int selectedIndex = 2;

    public QualityDialog(String[] items, int selectedIndex) {
        this.items = items;
        this.selectedIndex = selectedIndex;
    }


    @Override
    public void initViewAndData() {

        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setDimAmount(0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.RIGHT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = CommonUtil.dp2px(getContext(), 150);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.Dialog_right);          //添加动画

        // Child i stands for items[length-1-i]: with three items, child 0 maps to index 2 and
        // child 2 to index 0. lin_quality must have at least items.length TextView children.
        for (int i = 0; i < items.length; i++) {
            TextView child = (TextView) linQuality.getChildAt(i);
            // An empty or null entry hides its row; the visible text comes from the layout, not
            // from items.
            child.setVisibility(TextUtils.isEmpty(items[items.length - 1 - i]) ? View.GONE : View.VISIBLE);
            positionById.put(child.getId(), items.length - 1 - i);
            child.setOnClickListener(new QualityDialog$1(this));
        }

        // Converts the item index to a child position in the same reversed way: selectedIndex 0
        // with three items selects child 2.
        selectPos(items.length - 1 - selectedIndex);
    }

    private void selectPos(int position) {
        // Only the matching child is selected, and every other child, hidden ones included, is
        // cleared; an out-of-range position leaves none selected.
        for (int i = 0; i < linQuality.getChildCount(); i++) {
            linQuality.getChildAt(i).setSelected(i == position);
        }
    }

    public void setOnSelectItemListener(OnSelectItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_quality;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom;
    }

    public interface OnSelectItemListener {
        void onSelectItem(int index, String quality);
    }
}
