/*
 * Lets the user replace the avatar by picking an image from the gallery, copying it into the app
 * cache, uploading that file and saving the returned URL to the profile. Control runs through
 * onViewClicked, pickImage, onActivityResult, copyToCache, upload and updateAvatar in turn, and
 * each step starts the next only when it succeeds. One progress dialog spans both network calls:
 * upload opens it and closes it itself only on error, leaving the close to updateAvatar otherwise.
 * After the profile update the cached User gets the new URL and the ImageView is redrawn from it.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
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
import com.pridatra.app.tools.glide.GlideImgManager;
import com.pridatra.app.ui.dialog.SheetDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改头像：从相册选图，上传（uploadImage）得到地址后 updateProfile。
 */
public class AvatarActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult; onActivityResult ignores any result that does
     * not carry it.
     */
    private static final int REQUEST_PICK = 101;

    @BindView(R.id.tv_left)
    TextView tvTitle;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @Override
    public int getLayout() {
        return R.layout.activity_avatar;
    }

    @Override
    public void initViewAndData() {
        tvTitle.setText("修改头像");
        showAvatar();
    }

    /**
     * Draws the avatar from the User held by UserManager; with no user the ImageView keeps what it
     * already shows, and ic_default_head is passed to GlideImgManager along with the URL.
     */
    private void showAvatar() {
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        GlideImgManager.loadCircleImage(this, user.getAvatar(), ivAvatar, R.drawable.ic_default_head);
    }

    @OnClick({R.id.iv_back, R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_change:
                // The sheet holds a single entry, so any item click, whatever its position, opens
                // the picker.
                new SheetDialog(Arrays.asList("相册"))
                        .setOnItemClickListener(new SheetDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, String item) {
                                pickImage();
                            }
                        })
                        .show(getSupportFragmentManager());
                break;
        }
    }

    private void pickImage() {
        // ACTION_PICK on the external images collection is tried first; if no activity resolves
        // it, an openable ACTION_GET_CONTENT for any image type is used instead.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        // Launch can still fail after resolution, so the exception becomes a toast instead of a
        // crash.
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtils.show("未找到相册");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, a cancelled pick and a result with no content Uri all
        // end here without any message.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = copyToCache(data.getData());
        if (file == null) {
            ToastUtils.show("读取图片失败");
            return;
        }
        upload(file.getAbsolutePath());
    }

    /**
     * uploadImage takes a file path, so the picked content is copied into the cache first.
     */
    private File copyToCache(Uri uri) {
        // The millisecond timestamp gives each pick its own file name in the cache directory, so
        // an earlier copy is not overwritten.
        File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        // Both streams are closed by try-with-resources on every path, including the early null
        // return and exceptions.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            // Copies in 8192-byte chunks; only the len bytes each read returned are written, so a
            // short last read of 100 bytes writes just those 100.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void upload(String path) {
        // The dialog stays up on success so it also covers the profile update that follows.
        ProgressDialog.start();
        UserRepository.getInstance().uploadImage(path)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String url) {
                        updateAvatar(url);
                    }

                    // Only the error path closes the dialog here, because on success
                    // updateAvatar's request is still to come.
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                        ProgressDialog.stop();
                    }

                    // Left empty so the dialog is not closed between the upload and the profile
                    // update.
                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void updateAvatar(String url) {
        // Only the avatar key is sent, so updateProfile receives just the new URL.
        Map<String, String> map = new HashMap<>();
        map.put("avatar", url);
        UserRepository.getInstance().updateProfile(map)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The cached User changes only after the server accepts the update;
                        // setUser stores it back so later reads of UserManager, including
                        // showAvatar below, see the new URL.
                        User user = UserManager.getInstance().getUser();
                        if (user != null) {
                            user.setAvatar(url);
                            UserManager.getInstance().setUser(user);
                        }
                        // Posted even when no cached User exists.
                        EventBus.getDefault().post(new UserEvent());
                        ToastUtils.show("头像修改成功");
                        showAvatar();
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Runs after either outcome and closes the dialog that upload opened.
                        ProgressDialog.stop();
                    }
                });
    }
}
