/*
 * Attaches QualityDialog's three quality option text views and their container to the target's
 * fields from a source view, and clears them again in unbind.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class QualityDialog_ViewBinding implements Unbinder {
    private QualityDialog target;

    @UiThread
    public QualityDialog_ViewBinding(final QualityDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.tvQualitySuper = Utils.findRequiredViewAsType(source, R.id.tv_quality_super, "field 'tvQualitySuper'", TextView.class);
        target.tvQualityHigh = Utils.findRequiredViewAsType(source, R.id.tv_quality_high, "field 'tvQualityHigh'", TextView.class);
        target.tvQualityBlue = Utils.findRequiredViewAsType(source, R.id.tv_quality_blue, "field 'tvQualityBlue'", TextView.class);
        target.linQuality = Utils.findRequiredViewAsType(source, R.id.lin_quality, "field 'linQuality'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QualityDialog target = this.target;
        // A second unbind fails here, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer holds the dialog.
        this.target = null;

        target.tvQualitySuper = null;
        target.tvQualityHigh = null;
        target.tvQualityBlue = null;
        target.linQuality = null;
    }
}
