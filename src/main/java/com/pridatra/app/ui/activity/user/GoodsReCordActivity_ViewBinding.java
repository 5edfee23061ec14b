/*
 * Connects GoodsReCordActivity to its layout. The constructor stores the title, the refresh layout
 * and the list in the activity's fields, and sends clicks on the back icon to onViewClicked.
 * unbind clears those fields, removes the listener, and may run only once.
 */
package com.pridatra.app.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GoodsReCordActivity_ViewBinding implements Unbinder {
    private GoodsReCordActivity target;

    private View viewIvBack;

    @UiThread
    public GoodsReCordActivity_ViewBinding(GoodsReCordActivity target) {
        // The decor view is the root of the whole window, so all three ids are looked up in the
        // activity's full layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsReCordActivity_ViewBinding(final GoodsReCordActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvTitle'", TextView.class);
        // A missing id, or a view that is not a SmartRefreshLayout, stops binding with
        // IllegalStateException naming "field 'srlRefresh'".
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
        target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        // The back icon is the only click binding here; the list's clicks are set up by the
        // activity itself through its adapter.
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
        GoodsReCordActivity target = this.target;
        // Nulling target below turns a repeated unbind into this exception instead of a silent
        // second clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.srlRefresh = null;
        target.rvRecord = null;

        // Releases the anonymous listener, which still holds the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
