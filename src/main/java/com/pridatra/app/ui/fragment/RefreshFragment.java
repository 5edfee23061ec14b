package com.pridatra.app.ui.fragment;

import com.pridatra.app.base.BaseFragment;

/**
 * Base of the pages held by BasePositionFragmentPagerAdapter. The host calls refreshData on the
 * page it shows; pages without data (EmptyFragment) keep the empty default.
 */
public abstract class RefreshFragment extends BaseFragment {

    public void refreshData() {
    }
}
