/*
 * Connects EditNickNameActivity to its layout. The constructor finds the title and input views by
 * id and stores them in the activity's fields, then sends clicks on the back icon and the save
 * button to the activity's one onViewClicked method, which tells them apart by id. unbind reverses
 * all of this exactly once.
 */
package com.pridatra.app.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class EditNickNameActivity_ViewBinding implements Unbinder {
    private EditNickNameActivity target;

    private View viewIvBack;
    private View viewBtnSave;

    @UiThread
    public EditNickNameActivity_ViewBinding(EditNickNameActivity target) {
        // Uses the window's decor view as the root, so an id placed anywhere in the activity's
        // layout is found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditNickNameActivity_ViewBinding(final EditNickNameActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing or the view has a different type, ButterKnife throws
        // IllegalStateException, and the message names the field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvTitle'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        // Both click targets go through DebouncingOnClickListener, which drops a second click that
        // arrives before the first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        viewBtnSave = view;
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
        EditNickNameActivity target = this.target;
        // Nulling target below makes a second unbind call throw here rather than clear views that
        // are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etContent = null;

        // Removing the listeners frees the anonymous classes, which still hold the activity
        // through the final target parameter.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
    }
}
