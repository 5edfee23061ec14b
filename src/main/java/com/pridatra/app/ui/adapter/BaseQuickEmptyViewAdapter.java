package com.pridatra.app.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.view.EmptyView;

import java.util.List;

/**
 * Adds to BaseQuickAdapter a way to show status text in the list's empty view. setEmptyView keeps
 * a typed handle when the view is an EmptyView, and showDefaultMessage and showMessage forward to
 * it. Until such a view is set, every show call does nothing.
 */
public abstract class BaseQuickEmptyViewAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private EmptyView mEmptyView;

    public BaseQuickEmptyViewAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseQuickEmptyViewAdapter(@Nullable List<T> data) {
        super(data);
    }

    public BaseQuickEmptyViewAdapter(int layoutResId) {
        super(layoutResId);
    }


    /**
     * The base adapter still gets any view, but only an EmptyView is remembered, so a plain View
     * installs normally while the show methods stay silent.
     */
    @Override
    public void setEmptyView(View emptyView) {
        super.setEmptyView(emptyView);
        if (emptyView instanceof EmptyView) {
            mEmptyView = (EmptyView) emptyView;
        }
    }


    public void showDefaultMessage() {
        if (mEmptyView != null) {
            mEmptyView.showDefaultMessage();
        }
    }


    /**
     * A null exception falls back to the default message instead of being passed on.
     */
    public void showMessage(ApiException ex) {
        if (ex == null) {
            if (mEmptyView != null) {
                mEmptyView.showDefaultMessage();
            }
        } else if (mEmptyView != null) {
            mEmptyView.showMessage(ex);
        }
    }


    public void showMessage(String msg) {
        if (mEmptyView != null) {
            mEmptyView.showMessage(msg);
        }
    }
}
