/*
 * A RefreshFragment that shows the layout_title_text layout and sets up no views or data.
 */
package com.pridatra.app.ui.fragment;

import com.pridatra.app.R;

public class EmptyFragment extends RefreshFragment {

    @Override
    public int getLayout() {
        return R.layout.layout_title_text;
    }
    @Override
    public void initViewAndData() {

    }

}
