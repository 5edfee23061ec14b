/*
 * Lets the user change their nickname and save it to the server. initViewAndData builds the title,
 * the hint, the length cap and the starting text from the field methods key, label, maxLength,
 * current and apply. The save button trims the input, rejects an empty value and hands the rest to
 * save. save sends the value to updateProfile. Only after the server accepts it does save write
 * the value into the user kept by UserManager, post a UserEvent and close the screen.
 */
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
        tvTitle.setText("修改" + label());
        etContent.setHint("请输入" + label());
        // LengthFilter rejects typing beyond 12 characters, and a pasted 15-character string into
        // an empty field keeps only its first 12.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength())});
        User user = UserManager.getInstance().getUser();
        // If no user is kept, or the user has no nickname yet, the field stays empty and shows the
        // hint.
        if (user != null && current(user) != null) {
            etContent.setText(current(user));
            // Puts the cursor after the prefilled text, so typing appends instead of inserting at
            // the start.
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
                // Trimming means "  Ann " is saved as "Ann", while "   " becomes empty and is
                // refused with a toast before any request is made.
                String value = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.show(label() + "不能为空");
                    return;
                }
                save(value);
                break;
        }
    }

    /**
     * The profile field this screen edits: its updateProfile key, its name, its length limit, and
     * how it is read from and written to the kept user. EditIntroduceActivity edits another one.
     */
    String key() {
        return "nickname";
    }

    String label() {
        return "昵称";
    }

    int maxLength() {
        return 12;
    }

    /**
     * Reads the value shown as the starting text, and may return null.
     */
    String current(User user) {
        return user.getNickname();
    }

    /**
     * Changes only the in-memory user; save calls it after the server has accepted the value and
     * then stores the user again with setUser.
     */
    void apply(User user, String value) {
        user.setNickname(value);
    }

    private void save(String value) {
        // The body has a single entry, for example {"nickname": "Ann"}, so updateProfile changes
        // just this one field.
        Map<String, String> map = new HashMap<>();
        map.put(key(), value);
        ProgressDialog.start();
        UserRepository.getInstance().updateProfile(map)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The local copy changes only on success, so a failed request leaves the
                        // kept user as it was; with no kept user, the event is still posted and
                        // the screen still closes.
                        User user = UserManager.getInstance().getUser();
                        if (user != null) {
                            apply(user, value);
                            UserManager.getInstance().setUser(user);
                        }
                        // Screens that listen for UserEvent redraw from the updated user, for
                        // example UserSettingActivity.onUserEvent.
                        EventBus.getDefault().post(new UserEvent());
                        ToastUtils.show("修改成功");
                        finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On error the screen stays open with the input intact, so the user can
                        // try again.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Closes the progress dialog that save opened before subscribing.
                        ProgressDialog.stop();
                    }
                });
    }
}
