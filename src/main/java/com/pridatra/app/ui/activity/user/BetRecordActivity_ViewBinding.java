/*
 * Attaches BetRecordActivity's eight view fields from its layout and sends clicks on five views,
 * the back, filter icon, filter panel, all-select and confirm views, to onViewClicked. Three of
 * those views are also fields, so each is looked up once, cast and stored both in the activity and
 * here; back and confirm are kept only here, for unbinding. unbind nulls every field and listener
 * and throws if it is called a second time.
 */
package com.pridatra.app.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.pridatra.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BetRecordActivity_ViewBinding implements Unbinder {
    private BetRecordActivity target;

    private View viewMImgRight1;
    private View viewLinFilter;
    private View viewTvAllSelect;
    private View viewIvBack;
    private View viewTvSure;

    @UiThread
    public BetRecordActivity_ViewBinding(BetRecordActivity target) {
        // Searches from the window's decor view, so the activity's content view must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BetRecordActivity_ViewBinding(final BetRecordActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvTitle'", TextView.class);
        // One lookup serves both the field and the click listener, and the error text names both
        // uses if the view is missing.
        view = Utils.findRequiredView(source, R.id.mImg_right1, "field 'mImgRight1' and method 'onViewClicked'");
        // castView throws when the view is not an ImageView, with the field named in the message.
        target.mImgRight1 = Utils.castView(view, R.id.mImg_right1, "field 'mImgRight1'", ImageView.class);
        viewMImgRight1 = view;
        // The debouncing listener drops a click that follows another at once, so a double tap runs
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views bound only as fields get no listener and are not kept here.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        // The panel itself takes clicks, which onViewClicked treats as a request to close it.
        view = Utils.findRequiredView(source, R.id.lin_filter, "field 'linFilter' and method 'onViewClicked'");
        target.linFilter = Utils.castView(view, R.id.lin_filter, "field 'linFilter'", LinearLayout.class);
        viewLinFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvGame = Utils.findRequiredViewAsType(source, R.id.rv_game, "field 'rvGame'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onViewClicked'");
        target.tvAllSelect = Utils.castView(view, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
        viewTvAllSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound only for its click, so the activity holds no field for it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
        viewTvSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BetRecordActivity target = this.target;
        // target is cleared before anything else, which is how a second unbind is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding.
        target.tvTitle = null;
        target.mImgRight1 = null;
        target.tabLayout = null;
        target.srlRefresh = null;
        target.rvList = null;
        target.linFilter = null;
        target.rvGame = null;
        target.tvAllSelect = null;

        // Each stored view loses its listener so nothing keeps a reference to the activity.
        viewMImgRight1.setOnClickListener(null);
        viewMImgRight1 = null;
        viewLinFilter.setOnClickListener(null);
        viewLinFilter = null;
        viewTvAllSelect.setOnClickListener(null);
        viewTvAllSelect = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvSure.setOnClickListener(null);
        viewTvSure = null;
    }
}
