/*
 * Binds the title bar, title text, progress bar and WebView of InnerWebActivity by id, and routes
 * clicks on iv_back to onViewClicked through a DebouncingOnClickListener. The back view is kept in
 * viewIvBack so that unbind can remove its listener. unbind nulls the activity's fields and throws
 * IllegalStateException if it is called twice.
 */
package com.pridatra.app.ui.activity.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class InnerWebActivity_ViewBinding implements Unbinder {
    private InnerWebActivity target;

    private View viewIvBack;

    @UiThread
    public InnerWebActivity_ViewBinding(InnerWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InnerWebActivity_ViewBinding(final InnerWebActivity target, View source) {
        this.target = target;

        View view;
        target.linTitle = Utils.findRequiredViewAsType(source, R.id.lin_title, "field 'linTitle'", LinearLayout.class);
        // The title TextView is the view with id tv_left.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvTitle'", TextView.class);
        target.pbWeb = Utils.findRequiredViewAsType(source, R.id.pb_web, "field 'pbWeb'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        // DebouncingOnClickListener drops clicks that follow one another too closely, so a quick
        // double tap reaches onViewClicked only once.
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
        InnerWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linTitle = null;
        target.tvTitle = null;
        target.pbWeb = null;
        target.webView = null;

        // Clearing the listener drops the anonymous listener's reference to the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
