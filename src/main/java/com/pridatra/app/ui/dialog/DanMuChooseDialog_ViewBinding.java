/*
 * Wires the views of a DanMuChooseDialog layout into the dialog's fields and removes that wiring
 * again. The constructor finds each required view in the source view by id, casts it and stores it
 * on the target. It also gives the mTvDefault view a click listener that forwards to
 * target.onViewClicked. unbind may run only once after the constructor: it nulls every field the
 * constructor set and detaches that listener, and a second call throws.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;
import com.suke.widget.SwitchButton;

public class DanMuChooseDialog_ViewBinding implements Unbinder {
    /**
     * Holds the dialog so unbind can reach it; it is set to null on unbind, which is how a
     * repeated unbind is detected.
     */
    private DanMuChooseDialog target;

    /**
     * Kept apart from target.mTvDefault because unbind clears the target's fields but still needs
     * this view to detach its listener.
     */
    private View mTvDefaultView;

    @UiThread
    public DanMuChooseDialog_ViewBinding(final DanMuChooseDialog target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws an exception naming the field if the id is
        // absent from source or the view has another type, so the layout must contain all of these
        // views.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.mTvProgress, "field 'mTvProgress'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.mTvDefault, "field 'mTvDefault' and method 'onViewClicked'");
        target.mTvDefault = Utils.castView(view, R.id.mTvDefault, "field 'mTvDefault'", TextView.class);
        mTvDefaultView = view;
        // The debouncing listener drops further clicks, on this or any other debouncing listener,
        // until the main thread has run the re-enable step queued by the first click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mImgClose = Utils.findRequiredViewAsType(source, R.id.mImgClose, "field 'mImgClose'", ImageView.class);
        target.mTvClose = Utils.findRequiredViewAsType(source, R.id.mTvClose, "field 'mTvClose'", TextView.class);
        target.mImgTop = Utils.findRequiredViewAsType(source, R.id.mImgTop, "field 'mImgTop'", ImageView.class);
        target.mTvTop = Utils.findRequiredViewAsType(source, R.id.mTvTop, "field 'mTvTop'", TextView.class);
        target.mImgCenter = Utils.findRequiredViewAsType(source, R.id.mImgCenter, "field 'mImgCenter'", ImageView.class);
        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.mTvCenter, "field 'mTvCenter'", TextView.class);
        target.mImgFull = Utils.findRequiredViewAsType(source, R.id.mImgFull, "field 'mImgFull'", ImageView.class);
        target.mTvFull = Utils.findRequiredViewAsType(source, R.id.mTvFull, "field 'mTvFull'", TextView.class);
        target.mTvBig = Utils.findRequiredViewAsType(source, R.id.mTvBig, "field 'mTvBig'", TextView.class);
        target.mTvMiddle = Utils.findRequiredViewAsType(source, R.id.mTvMiddle, "field 'mTvMiddle'", TextView.class);
        target.mTvSmall = Utils.findRequiredViewAsType(source, R.id.mTvSmall, "field 'mTvSmall'", TextView.class);
        target.switch_button = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switch_button'", SwitchButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before this.target is nulled so the fields below can still be cleared
        // through it.
        DanMuChooseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekBar = null;
        target.mTvProgress = null;
        target.mTvDefault = null;
        target.mImgClose = null;
        target.mTvClose = null;
        target.mImgTop = null;
        target.mTvTop = null;
        target.mImgCenter = null;
        target.mTvCenter = null;
        target.mImgFull = null;
        target.mTvFull = null;
        target.mTvBig = null;
        target.mTvMiddle = null;
        target.mTvSmall = null;
        target.switch_button = null;

        // Detaching the listener stops the view from calling into a dialog whose bindings are
        // gone.
        mTvDefaultView.setOnClickListener(null);
        mTvDefaultView = null;
    }
}
