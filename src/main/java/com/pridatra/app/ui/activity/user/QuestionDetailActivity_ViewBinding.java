/*
 * Connects QuestionDetailActivity to its layout. The constructor looks up the page title, the
 * question title and the body text views by id and stores them in the activity's fields, then
 * sends back-icon clicks to onViewClicked. unbind clears those fields and the listener, and throws
 * if it is called a second time.
 */
package com.pridatra.app.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
    private QuestionDetailActivity target;

    private View viewIvBack;

    @UiThread
    public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
        // Searches the whole window through the decor view, which works once the activity's
        // content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionDetailActivity_ViewBinding(final QuestionDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvTitle'", TextView.class);
        // A missing id or a non-TextView fails immediately with an IllegalStateException naming
        // the field.
        target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
        target.tvQuestionContent = Utils.findRequiredViewAsType(source, R.id.tv_question_content, "field 'tvQuestionContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        // DebouncingOnClickListener ignores a repeat tap that comes before the first tap has been
        // handled.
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
        QuestionDetailActivity target = this.target;
        // target is cleared next, so this check is what makes a second unbind fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvQuestionTitle = null;
        target.tvQuestionContent = null;

        // Dropping the listener frees the closure over target.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
