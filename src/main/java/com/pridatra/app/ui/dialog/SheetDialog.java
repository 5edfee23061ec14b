/*
 * Shows a bottom menu of strings in a RecyclerView. Tapping an entry closes the menu and reports
 * the entry's position and text to the listener. The caller builds it with the item list, can
 * attach a listener through the chained setter, and then shows it. The adapter is created once, on
 * the first initViewAndData, and later calls return early.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;

import java.util.List;

/**
 * 底部选择菜单：一列选项加一个取消按钮，点选项回调后关闭。
 */
public class SheetDialog extends BaseDialog {

    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * The caller's list is used as it is. Positions reported to the listener index into it, so it
     * must not change while the menu is open.
     */
    private List<String> items;
    private OnItemClickListener onItemClickListener;
    private MenuAdapter adapter;

    public SheetDialog(List<String> items) {
        this.items = items;
    }

    /**
     * Returns this so the call can be chained onto the constructor. Without a listener, taps only
     * close the menu.
     */
    public SheetDialog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_sheet;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom;
    }

    @Override
    public void initViewAndData() {
        // onStart runs on every return to the foreground; the list is set up once.
        if (adapter != null) {
            return;
        }
        rvMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MenuAdapter(items);
        // The menu is dismissed before the listener runs. The string passed on is
        // items.get(position); for example, a tap on the second row reports 1 and items.get(1).
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, items.get(position));
                }
            }
        });
        rvMenu.setAdapter(adapter);
    }

    /**
     * Closes the menu without calling the item listener.
     */
    public void onViewClicked() {
        dismiss();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String item);
    }

    /**
     * Binds each string to the tv_name text of one item_sheet_menu row.
     */
    static class MenuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        MenuAdapter(List<String> data) {
            super(R.layout.item_sheet_menu, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);
        }
    }
}
