/*
 * Shows the user's code, circular avatar, nickname and introduction, which setUpView reads from
 * UserManager. The views are refreshed on every onResume and whenever a UserEvent arrives on the
 * main thread. Taps on the avatar, nickname and introduction rows open the matching editing
 * activity, and the back icon calls onBackPressed. The views and their click wiring come from
 * UserInfoActivity_ViewBinding.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.User;
import com.pridatra.app.event.UserEvent;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.glide.GlideImgManager;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户信息
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_identify)
    TextView tvIdentify;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.lin_avatar)
    LinearLayout linAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.lin_nick_name)
    LinearLayout linNickName;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.lin_introduce)
    LinearLayout linIntroduce;

    public static void start(Context context) {
        Intent starter = new Intent(context, UserInfoActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initViewAndData() {
        // Records a page-entry analytics event against the application context.
        MobclickAgent.onEvent(AppManager.getsApplication(),"MyInfoPangeEnter");
        tvLeft.setText("个人信息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here, and not only in initViewAndData, picks up changes saved by the editing
        // screens opened from this one.
        setUpView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
       setUpView();
    }

    @OnClick({R.id.iv_back, R.id.lin_avatar, R.id.lin_nick_name,R.id.lin_introduce})
    public void onViewClicked(View view) {
        // Rows are told apart by the id of the view passed in by the binding's listeners.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.lin_avatar:
                startActivity(new Intent(UserInfoActivity.this, AvatarActivity.class));
                break;
            case R.id.lin_nick_name:
                startActivity(new Intent(UserInfoActivity.this, EditNickNameActivity.class));
                break;
            case R.id.lin_introduce:
                //启动到介绍编辑页面
                startActivity(new Intent(UserInfoActivity.this, EditIntroduceActivity.class));

                break;
        }
    }

    /**
     * If no user is stored, the method returns and the views keep whatever text they already had;
     * otherwise every field is overwritten from the current User.
     */
    public void setUpView(){

        User user = UserManager.getInstance().getUser();

        if (UserManager.getInstance().getUser() == null) return;

        tvIdentify.setText(String.valueOf(user.getPandaCode()));
        // ic_default_head is passed as the default image resource for the avatar.
        GlideImgManager.loadCircleImage(this, user.getAvatar(), ivAvatar, R.drawable.ic_default_head);
        tvNickname.setText(user.getNickname());
        tvIntroduce.setText(user.getIntroduction());
    }
}
