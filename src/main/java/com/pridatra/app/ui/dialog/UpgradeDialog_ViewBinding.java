/*
 * Connects an UpgradeDialog to its layout. The title, version, content, refuse button and divider
 * are stored in the dialog's fields. Clicks on refuse and update go to the dialog's onViewClicked,
 * which tells the buttons apart by view id. unbind clears the fields and detaches both listeners.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

/**
 * Can be unbound once. The second call finds target null and throws.
 */
public class UpgradeDialog_ViewBinding implements Unbinder {
    private UpgradeDialog target;

    private View viewTvRefuse;
    private View viewTvUpdate;

    @UiThread
    public UpgradeDialog_ViewBinding(final UpgradeDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // The refuse view is both a field and a click source, so it is found once, cast into
        // tvRefuse and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'tvRefuse' and method 'onViewClicked'");
        target.tvRefuse = Utils.castView(view, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
        viewTvRefuse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The divider is kept as a plain View because it is only shown or hidden.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        // Update is bound only for clicks; viewTvUpdate keeps it so unbind can remove the
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_update, "method 'onViewClicked'");
        viewTvUpdate = view;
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
        UpgradeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeat unbind fail at the check above.
        this.target = null;

        target.tvTitle = null;
        target.tvVersion = null;
        target.tvContent = null;
        target.tvRefuse = null;
        target.vLine = null;

        viewTvRefuse.setOnClickListener(null);
        viewTvRefuse = null;
        viewTvUpdate.setOnClickListener(null);
        viewTvUpdate = null;
    }
}
