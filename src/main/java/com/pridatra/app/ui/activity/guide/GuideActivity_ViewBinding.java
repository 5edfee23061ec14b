/*
 * Assigns GuideActivity's content frame and image view from the source view by id, using the decor
 * view when no source is given, and nulls both in unbind.
 */
package com.pridatra.app.ui.activity.guide;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        this.target = target;

        // Both views are required; a missing id throws here, and the message names the field.
        target.mFrameContent = Utils.findRequiredViewAsType(source, R.id.mFrameContent, "field 'mFrameContent'", FrameLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFrameContent = null;
        target.mImageView = null;
    }
}
