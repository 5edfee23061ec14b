/*
 * Connects SendRecordActivity to its layout. The constructor stores the title text and the
 * CommonTabLayout in the activity's fields and sends back-icon clicks to onViewClicked. unbind
 * clears them and may run only once.
 */
package com.pridatra.app.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.pridatra.app.R;

public class SendRecordActivity_ViewBinding implements Unbinder {
    private SendRecordActivity target;

    private View viewIvBack;

    @UiThread
    public SendRecordActivity_ViewBinding(SendRecordActivity target) {
        // Resolves ids from the window's decor view, so it has to be called after the content view
        // has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendRecordActivity_ViewBinding(final SendRecordActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvTitle'", TextView.class);
        // The tab bar has to be a CommonTabLayout, because the activity hands it the fragments;
        // any other type fails binding with IllegalStateException.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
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
        SendRecordActivity target = this.target;
        // A second unbind hits this check because target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tabLayout = null;

        // Removes the debounced listener so that it no longer holds the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
