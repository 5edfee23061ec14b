/*
 * Shows a centred update prompt built from a VersionMsg: a title with a default, "V" plus the
 * version and size, and the release notes. start shows it and raises the global
 * Constant.updataDialogShow flag, and onDismiss lowers it again. When cancelAble is false, the
 * refuse button and its divider are hidden and the update button leaves the dialog open. Button
 * taps are reported through OnResultListener.
 */
package com.pridatra.app.ui.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.VersionMsg;
import com.pridatra.app.tools.Constant;

/**
 * 版本更新提示。显示期间 Constant.updataDialogShow 为 true，其它弹窗据此不再弹出。
 */
public class UpgradeDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.v_line)
    View vLine;

    private final VersionMsg versionMsg;
    /**
     * false means a forced update: no refuse button, back does not close it.
     */
    private final boolean cancelAble;
    /**
     * Optional. Without it, the buttons only close the dialog (refuse always, update only when
     * cancelable).
     */
    private OnResultListener onResultListener;

    public UpgradeDialog(VersionMsg versionMsg, boolean cancelAble) {
        this.versionMsg = versionMsg;
        this.cancelAble = cancelAble;
        // Set in the constructor, before the dialog is shown, so back and outside taps follow
        // cancelAble from the first frame.
        setCancelable(cancelAble);
    }

    /**
     * The flag is raised before show. The dialog lowers it in onDismiss, so it stays true exactly
     * while this prompt exists.
     */
    public static UpgradeDialog start(FragmentManager fragmentManager, BaseDialog.OnDismissListener onDismissListener,
                                      VersionMsg versionMsg, boolean cancelAble) {
        UpgradeDialog dialog = new UpgradeDialog(versionMsg, cancelAble);
        dialog.setOnDismissListener(onDismissListener);
        Constant.updataDialogShow = true;
        dialog.show(fragmentManager);
        return dialog;
    }

    public UpgradeDialog setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_upgrade;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setFillWidth(false);
        // A null or empty title falls back to the default text.
        tvTitle.setText(TextUtils.isEmpty(versionMsg.getTitle()) ? "发现新版本" : versionMsg.getTitle());
        // The size is added only when present. For example, version 2.1 with size 30M reads
        // "V2.1（30M）", and without a size it reads "V2.1".
        String version = "V" + versionMsg.getNewVersion();
        if (!TextUtils.isEmpty(versionMsg.getPackageSize())) {
            version += "（" + versionMsg.getPackageSize() + "）";
        }
        tvVersion.setText(version);
        tvContent.setText(versionMsg.getReleaseNote());
        // The divider and the refuse button are hidden together, leaving the update button alone.
        tvRefuse.setVisibility(cancelAble ? View.VISIBLE : View.GONE);
        vLine.setVisibility(cancelAble ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_refuse, R.id.tv_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_refuse:
                // Refuse closes the dialog first, then tells the listener.
                dismissAllowingStateLoss();
                if (onResultListener != null) {
                    onResultListener.onRefuse();
                }
                break;
            case R.id.tv_update:
                // The listener runs before any dismiss, so it can start the download while the
                // dialog is still showing.
                if (onResultListener != null) {
                    onResultListener.onUpdate();
                }
                // A forced update stays on screen while the download runs.
                if (cancelAble) {
                    dismissAllowingStateLoss();
                }
                break;
        }
    }

    @Override
    public void onDismiss(@NonNull android.content.DialogInterface dialog) {
        // The flag is cleared before the base handling, on every path that dismisses the dialog.
        Constant.updataDialogShow = false;
        super.onDismiss(dialog);
    }

    public interface OnResultListener {
        void onUpdate();

        void onRefuse();
    }
}
