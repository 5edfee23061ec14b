package com.pridatra.app.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * An activity with a presenter. The presenter is created before the base onCreate runs
 * initViewAndData; createPresenter may return null for screens that keep their logic themselves.
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();
}
