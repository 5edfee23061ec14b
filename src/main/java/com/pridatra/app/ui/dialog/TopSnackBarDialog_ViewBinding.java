/*
 * Connects a TopSnackBarDialog to its layout. The avatar, title, team row, both team names and the
 * content text are looked up and stored in the dialog's fields. The lin_panel view gets a click
 * listener that calls the dialog's onViewClicked. unbind clears those fields and detaches the
 * panel listener.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

/**
 * Holds the target only until unbind. A second unbind throws because target is already null.
 */
public class TopSnackBarDialog_ViewBinding implements Unbinder {
    private TopSnackBarDialog target;

    private View viewLinPanel;

    @UiThread
    public TopSnackBarDialog_ViewBinding(final TopSnackBarDialog target, View source) {
        this.target = target;

        View view;
        // A view that is missing or of the wrong type fails here with an error that names the
        // field, so a layout change shows up when the banner opens.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.linTeam = Utils.findRequiredViewAsType(source, R.id.lin_team, "field 'linTeam'", LinearLayout.class);
        target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
        target.tvAway = Utils.findRequiredViewAsType(source, R.id.tv_away, "field 'tvAway'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // The panel is bound only for clicks and has no field of its own. viewLinPanel keeps it so
        // unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.lin_panel, "method 'onViewClicked'");
        viewLinPanel = view;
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
        TopSnackBarDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so the null check above catches any repeat unbind.
        this.target = null;

        target.ivAvatar = null;
        target.tvTitle = null;
        target.linTeam = null;
        target.tvHome = null;
        target.tvAway = null;
        target.tvContent = null;

        viewLinPanel.setOnClickListener(null);
        viewLinPanel = null;
    }
}
