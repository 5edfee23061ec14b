/*
 * Shows a consent dialog at start. Its message mixes grey text with two blue tappable spans that
 * open the user agreement and privacy pages in InnerWebActivity. The dialog cannot be cancelled,
 * so the user has to pick a button. "暂不使用" calls AppManager.AppExit. "同意" stores false under
 * "isFirst" in SPUtil, starts LoginActivity and finishes this activity. initViewAndData sets black
 * status and navigation bars and then opens the dialog.
 */
package com.pridatra.app.ui.activity.user;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.Spanny;
import com.pridatra.app.ui.activity.common.InnerWebActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.dialog.CommonDialog;

/**
 *
 * 用户隐私协议
 */
public class UserAgreeMentActivity extends BaseActivity {
    /**
     * Held so that a second call to showAgreementDialog while the dialog is still showing returns early
     * instead of stacking another agreement dialog.
     */
    CommonDialog dialog;


    /**
     * Builds the message from five pieces appended in reading order: grey lead text, clickable
     * 《用户协议》, grey "和", clickable 《隐私协议》 and grey closing text.
     */
    private void showAgreementDialog() {
        Spanny spanny2 = new Spanny();
        spanny2.append("请你务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为了向你提供视频直播、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以再“设置”中查看、变更、删除个人信息并管理你的授权。 你可阅读", new ForegroundColorSpan(Color.parseColor("#666666")));
        spanny2.append(new Spanny.SpanClickListener() {
            @Override
            public void onClick() {
                Log.e("clickListener", "用户协议");
                InnerWebActivity.start(UserAgreeMentActivity.this, "用户协议", "http://www.agreement.example/h5-user",
                        false);
            }
        }, "《用户协议》", new ForegroundColorSpan(Color.parseColor("#1978FE")));
        spanny2.append("和", new ForegroundColorSpan(Color.parseColor("#666666")));
        spanny2.append(new Spanny.SpanClickListener() {
            @Override
            public void onClick() {
                InnerWebActivity.start(UserAgreeMentActivity.this, "隐私协议", "http://www.agreement.example/h5-privacy",
                        false);
            }
        }, "《隐私协议》", new ForegroundColorSpan(Color.parseColor("#1978FE")));
        spanny2.append("了解详细信息。如你同意，请点击“同意”开始接受我们的服务。", new ForegroundColorSpan(Color.parseColor("#666666")));
        // Returns while the earlier dialog is still on screen, so repeated calls never stack
        // dialogs.
        if (dialog != null && dialog.isShowing())
            return;
        // setCancelAble(false) leaves the two buttons as the only way out of the dialog.
        dialog = new CommonDialog.Builder().setTitle("服务协议和隐私协议").setMessage(spanny2).setCancelAble(false).setCancelBtn("暂不使用", new ExitClickListener())
                .setConfirmBtn("同意", new AcceptClickListener())
                .setWindowType(99).build();
        dialog.show(getSupportFragmentManager());
    }

    private class ExitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AppManager.AppExit();
        }
    }


    private class AcceptClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The flag is written before navigating, since this activity finishes right after.
            SPUtil.getInstance().setBoolean("isFirst", false);
            startLogin();
        }
    }

    final void startLogin() {
        // finish drops this screen from the back stack, so backing out of login does not return to
        // the agreement.
        LoginActivity.start(this);
        finish();
    }

    @Override
    public void initViewAndData() {
        getImmersionBar()
                .fitsSystemWindows(true)
                .statusBarColor(R.color.bg_black)
                .navigationBarColor(R.color.bg_black)
                .init();
        showAgreementDialog();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_agreement;
    }
}
