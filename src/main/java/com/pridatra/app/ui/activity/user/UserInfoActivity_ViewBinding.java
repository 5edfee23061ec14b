/*
 * Binds UserInfoActivity's views. The constructor finds each view by id under a root view and
 * stores it in the activity's fields. For the three rows and the back icon, it also installs
 * debouncing click listeners that forward to onViewClicked. Those four clickable views are kept
 * here so unbind can detach their listeners. unbind clears everything and works once; a second
 * call throws.
 */
package com.pridatra.app.ui.activity.user;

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

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses null as its "already cleared"
     * marker.
     */
    private UserInfoActivity target;

    /**
     * These views are held apart from the activity fields because the back icon has no field, and
     * unbind still needs every one of them after it nulls the fields.
     */
    private View viewLinAvatar;
    private View viewLinNickName;
    private View viewLinIntroduce;
    private View viewIvBack;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // With no explicit root, lookups search the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // Throws, quoting the given field text, if the id is absent or the view is not the
        // expected type.
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvIdentify = Utils.findRequiredViewAsType(source, R.id.tv_identify, "field 'tvIdentify'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        // Fetched as a plain View first because the same object is cast into the field and also
        // given a listener.
        view = Utils.findRequiredView(source, R.id.lin_avatar, "field 'linAvatar' and method 'onViewClicked'");
        target.linAvatar = Utils.castView(view, R.id.lin_avatar, "field 'linAvatar'", LinearLayout.class);
        viewLinAvatar = view;
        // The anonymous listener captures target, which is why unbind removes it again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lin_nick_name, "field 'linNickName' and method 'onViewClicked'");
        target.linNickName = Utils.castView(view, R.id.lin_nick_name, "field 'linNickName'", LinearLayout.class);
        viewLinNickName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lin_introduce, "field 'linIntroduce' and method 'onViewClicked'");
        target.linIntroduce = Utils.castView(view, R.id.lin_introduce, "field 'linIntroduce'", LinearLayout.class);
        viewLinIntroduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back icon gets only a click handler, so it is remembered solely in viewIvBack.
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
        UserInfoActivity target = this.target;
        // Reading into a local before nulling makes a repeated unbind fail at once instead of
        // running over cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvIdentify = null;
        target.ivAvatar = null;
        target.linAvatar = null;
        target.tvNickname = null;
        target.linNickName = null;
        target.tvIntroduce = null;
        target.linIntroduce = null;

        // Clearing listeners cuts the link from each view back to the activity held by the
        // anonymous listeners.
        viewLinAvatar.setOnClickListener(null);
        viewLinAvatar = null;
        viewLinNickName.setOnClickListener(null);
        viewLinNickName = null;
        viewLinIntroduce.setOnClickListener(null);
        viewLinIntroduce = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
