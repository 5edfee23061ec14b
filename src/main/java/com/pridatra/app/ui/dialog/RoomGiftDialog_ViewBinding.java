/*
 * Connects a RoomGiftDialog to the views of its inflated layout: the constructor finds the balance
 * text, the gift list and the send button and stores them in the dialog's fields, and it routes
 * clicks on send and recharge to the dialog's onViewClicked. unbind reverses this by clearing the
 * fields and detaching both click listeners.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

/**
 * A binding serves one target. unbind can run only once, because it clears target and the second
 * call throws.
 */
public class RoomGiftDialog_ViewBinding implements Unbinder {
    private RoomGiftDialog target;

    private View viewTvSend;
    private View viewTvRecharge;

    @UiThread
    public RoomGiftDialog_ViewBinding(final RoomGiftDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error that carries the quoted description if the
        // layout has no view with this id or the view has a different type.
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
        // The send view is looked up once and used twice: it is cast into the tvSend field and it
        // also gets the click listener.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        viewTvSend = view;
        // DebouncingOnClickListener drops quick repeat clicks. Every click that gets through
        // reaches the same handler, which tells the buttons apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Recharge needs only a click handler, so no dialog field holds it. Only viewTvRecharge
        // keeps it, so that unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
        viewTvRecharge = view;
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
        RoomGiftDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the views are released, so a later call fails at the null check
        // above.
        this.target = null;

        target.tvBalance = null;
        target.rvGift = null;
        target.tvSend = null;

        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
        viewTvRecharge.setOnClickListener(null);
        viewTvRecharge = null;
    }
}
