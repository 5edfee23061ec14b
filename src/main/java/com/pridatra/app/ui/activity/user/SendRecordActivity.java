/*
 * Manages bamboo gifts in two tabs: gifts received, and gifts sent. initViewAndData gives the tab
 * bar its titles and fragments in matching order, then selects the tab passed in by start.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.TabEntity;
import com.pridatra.app.ui.fragment.SendGiveFragment;
import com.pridatra.app.ui.fragment.SendReceiveFragment;

import java.util.ArrayList;

/**
 * 赠送管理：tab 0 为收到的赠送（接受/取消），tab 1 为我发起的赠送（确认）。
 * SendBambooActivity 从右上角进入时传 0，发起赠送成功后传 1。
 */
public class SendRecordActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvTitle;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;

    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, SendRecordActivity.class);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_send_record;
    }

    @Override
    public void initViewAndData() {
        tvTitle.setText("赠送管理");
        // The title order must match the fragment order below, because a tab index picks both its
        // title and its fragment.
        String[] titles = {"收到的赠送", "我的赠送"};
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : titles) {
            tabEntities.add(new TabEntity(title, 0, 0));
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(SendReceiveFragment.newInstance());
        // Index 0 is SendReceiveFragment and index 1 is SendGiveFragment, the same indexes that
        // start's tab argument uses.
        fragments.add(SendGiveFragment.newInstance());
        // CommonTabLayout adds the fragments to fl_content and shows/hides them on tab change.
        tabLayout.setTabData(tabEntities, this, R.id.fl_content, fragments);
        int tab = getIntent().getIntExtra("tab", 0);
        // Any value other than 1 falls back to tab 0; for example, a missing extra or 5 both open
        // the received tab.
        tabLayout.setCurrentTab(tab == 1 ? 1 : 0);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        onBackPressed();
    }
}
