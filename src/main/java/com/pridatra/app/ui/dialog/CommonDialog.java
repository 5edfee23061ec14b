/*
 * Shows a centered prompt assembled by Builder: the dialog keeps the Builder and reads its title,
 * message, button texts, listeners, cancelability and window type when it is set up. A click
 * dismisses the dialog and then calls the matching Builder listener; an empty cancel text hides
 * the cancel button and its divider, and an empty confirm text falls back to "确定".
 */
package com.pridatra.app.ui.dialog;

import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;

/**
 * 通用提示框：标题、内容、取消/确定两个按钮，由 Builder 组装。没有取消按钮文字时只显示确定按钮。
 */
public class CommonDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * setCancelable reads it in the constructor, while its other fields are read only in setType,
     * initViewAndData and onViewClicked.
     */
    private final Builder builder;

    CommonDialog(Builder builder) {
        this.builder = builder;
        setCancelable(builder.cancelAble);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_common;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @Override
    public void setType(Window window) {
        // 0 is the Builder default, so unless setWindowType was called the parent's setType runs.
        if (builder.windowType != 0) {
            window.setType(builder.windowType);
        } else {
            super.setType(window);
        }
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setFillWidth(false);
        // An empty or null title hides the title view; setText still runs with that value.
        tvTitle.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        tvTitle.setText(builder.title);
        tvMessage.setText(builder.message);
        // Clickable spans (e.g. the agreement links) need a movement method to receive taps.
        if (builder.message instanceof Spanned) {
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The cancel text alone decides visibility for both the cancel button and the divider
        // vLine, leaving just the confirm button when it is empty.
        boolean hasCancel = !TextUtils.isEmpty(builder.cancelText);
        tvCancel.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        vLine.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        tvCancel.setText(builder.cancelText);
        tvConfirm.setText(TextUtils.isEmpty(builder.confirmText) ? "确定" : builder.confirmText);
    }

    public void onViewClicked(View view) {
        // Any view other than tv_cancel counts as confirm, so clicks routed here from another id
        // run confirmListener.
        View.OnClickListener listener = view.getId() == R.id.tv_cancel ? builder.cancelListener : builder.confirmListener;
        // Dismissed first: a listener may finish the activity underneath.
        dismissAllowingStateLoss();
        // Null listeners are allowed: the click then only dismisses.
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public static class Builder {
        private String title;
        private CharSequence message;
        private String cancelText;
        private View.OnClickListener cancelListener;
        private String confirmText;
        private View.OnClickListener confirmListener;
        /**
         * True by default, so back presses and outside taps dismiss the dialog unless
         * setCancelAble(false) is called.
         */
        private boolean cancelAble = true;
        private int windowType;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelBtn(String text, View.OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public Builder setConfirmBtn(String text, View.OnClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelAble(boolean cancelAble) {
            this.cancelAble = cancelAble;
            return this;
        }

        /**
         * A WindowManager.LayoutParams type for the dialog's window; 0 keeps the default.
         */
        public Builder setWindowType(int windowType) {
            this.windowType = windowType;
            return this;
        }

        public CommonDialog build() {
            return new CommonDialog(this);
        }
    }
}
