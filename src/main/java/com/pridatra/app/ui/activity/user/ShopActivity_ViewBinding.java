/*
 * Binds ShopActivity's annotated view fields to views looked up under a root view, and sends
 * clicks on four views to onViewClicked through DebouncingOnClickListener. The clickable views are
 * also kept in this object so unbind can remove their listeners. Each lookup is a required one, so
 * the activity's layout must already be set when the constructor runs. unbind nulls every bound
 * field and listener and can run only once.
 */
package com.pridatra.app.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShopActivity_ViewBinding implements Unbinder {
	private ShopActivity target;

	private View viewIvBack;
	private View viewMImgRight1;
	private View viewMtvRecord;
	private View viewMtvStatus;

	@UiThread
	public ShopActivity_ViewBinding(ShopActivity target) {
		// With only the activity given, the window's decor view is used as the lookup root.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ShopActivity_ViewBinding(final ShopActivity activity, View source) {
		this.target = activity;

		activity.srlRefresh =
				Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'",
						SmartRefreshLayout.class);
		activity.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'",
				RecyclerView.class);
		activity.linContent =
				Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'",
						LinearLayout.class);
		// The back view is both a bound field and a click target, so it is looked up once and then
		// cast to ImageView.
		View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
		activity.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
		viewIvBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				activity.onViewClicked(clicked);
			}
		});
		activity.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
		activity.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		activity.mtvMoney = Utils.findRequiredViewAsType(source, R.id.mtvMoney, "field 'mtvMoney'", TextView.class);
		activity.mImgIcon = Utils.findRequiredViewAsType(source, R.id.mImgIcon, "field 'mImgIcon'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.mImg_right1, "field 'mImg_right1' and method 'onViewClicked'");
		activity.mImg_right1 = Utils.castView(view, R.id.mImg_right1, "field 'mImg_right1'", ImageView.class);
		viewMImgRight1 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				activity.onViewClicked(clicked);
			}
		});
		// mtvRecord and mtvStatus have no field in the activity; they are bound only for clicks.
		view = Utils.findRequiredView(source, R.id.mtvRecord, "method 'onViewClicked'");
		viewMtvRecord = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				activity.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.mtvStatus, "method 'onViewClicked'");
		viewMtvStatus = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				activity.onViewClicked(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		ShopActivity target = this.target;
		// Clearing target first makes a second unbind call fail here rather than nulling
		// everything again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.srlRefresh = null;
		target.rvRecord = null;
		target.linContent = null;
		target.ivBack = null;
		target.tvLeft = null;
		target.tvName = null;
		target.mtvMoney = null;
		target.mImgIcon = null;
		target.mImg_right1 = null;

		// Removing the listeners drops their references to the activity, so views that outlive it
		// do not keep it alive.
		viewIvBack.setOnClickListener(null);
		viewIvBack = null;
		viewMImgRight1.setOnClickListener(null);
		viewMImgRight1 = null;
		viewMtvRecord.setOnClickListener(null);
		viewMtvRecord = null;
		viewMtvStatus.setOnClickListener(null);
		viewMtvStatus = null;
	}
}
