package com.pridatra.app.ui.activity.user;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.User;
import com.pridatra.app.event.UserEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称
 */
public class EditNickNameActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    public int getLayout() {
        return R.layout.activity_edit_text;
    }

    @Override
    public void initViewAndData() {
        tvTitle.setText("修改昵称");
        etContent.setHint("请输入昵称");
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        User user = UserManager.getInstance().getUser();
        if (user != null && user.getNickname() != null) {
            etContent.setText(user.getNickname());
            etContent.setSelection(etContent.length());
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_save:
                String nickname = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.show("昵称不能为空");
                    return;
                }
                save(nickname);
                break;
        }
    }

    private void save(String nickname) {
        Map<String, String> map = new HashMap<>();
        map.put("nickname", nickname);
        ProgressDialog.start();
        UserRepository.getInstance().updateProfile(map)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        User user = UserManager.getInstance().getUser();
                        if (user != null) {
                            user.setNickname(nickname);
                            UserManager.getInstance().setUser(user);
                        }
                        EventBus.getDefault().post(new UserEvent());
                        ToastUtils.show("修改成功");
                        finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }
}
