/*
 * Connects the close and go views of a FirstReChargeDialog layout to its onViewClicked method and
 * removes those connections on unbind. Both views are required, so a missing id makes the
 * constructor throw. They are kept in fields only so that unbind, which may run once, can detach
 * their listeners.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class FirstReChargeDialog_ViewBinding implements Unbinder {
    private FirstReChargeDialog target;

    private View ivCloseView;

    private View ivGoView;

    @UiThread
    public FirstReChargeDialog_ViewBinding(final FirstReChargeDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        ivCloseView = view;
        // Both listeners forward to the same method, which tells the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_go, "method 'onViewClicked'");
        ivGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target marks the binding as cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivGoView.setOnClickListener(null);
        ivGoView = null;
    }
}
