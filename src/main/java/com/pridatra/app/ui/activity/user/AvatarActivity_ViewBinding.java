/*
 * Wires AvatarActivity to its layout: the constructor fills the tvTitle and ivAvatar fields and
 * sends clicks on iv_back and tv_change to onViewClicked through debouncing listeners. unbind
 * reverses all of it and works once; a second call throws IllegalStateException.
 */
package com.pridatra.app.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class AvatarActivity_ViewBinding implements Unbinder {
    private AvatarActivity target;

    private View viewIvBack;
    private View viewTvChange;

    @UiThread
    public AvatarActivity_ViewBinding(AvatarActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AvatarActivity_ViewBinding(final AvatarActivity target, View source) {
        this.target = target;

        View view;
        // A view missing from the layout makes the lookup throw, and the quoted text names the
        // field in that message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvTitle'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        // The debouncing listener drops a click that follows another at once, so a double tap does
        // not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change, "method 'onViewClicked'");
        viewTvChange = view;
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
        AvatarActivity target = this.target;
        // target is cleared first, which is what lets a repeated unbind be detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivAvatar = null;

        // Removing the listeners drops their references back to the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvChange.setOnClickListener(null);
        viewTvChange = null;
    }
}
