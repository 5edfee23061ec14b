/*
 * Bottom dialog for toggling any of six numbered categories, 1 to 6, and typing free text before
 * confirming. Tapping a category toggles it in selectedStatuses and swaps its background. The
 * confirm button is enabled when a category is chosen or the trimmed text is non-empty, and this
 * is recomputed on every toggle and text change. Confirm calls onJbListener.onJb(), which takes no
 * arguments, and dismisses only when that same condition holds.
 */
package com.pridatra.app.ui.dialog;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.LiveRoom;

import java.util.HashSet;
import java.util.Set;

public class JBDialog extends BaseDialog {


    @BindView(R.id.lin_root)
    LinearLayout linRoot;
    @BindView(R.id.mTvweifa)
    TextView mTvweifa;
    @BindView(R.id.mTvYinhui)
    TextView mTvYinhui;
    @BindView(R.id.mTvQizha)
    TextView mTvQizha;
    @BindView(R.id.mTvChengnian)
    TextView mTvChengnian;
    @BindView(R.id.mTvWuru)
    TextView mTvWuru;
    @BindView(R.id.mTvWeiXian)
    TextView mTvWeiXian;
    @BindView(R.id.mEditContent)
    EditText mEditContent;
    @BindView(R.id.btn_buy)
    Button btn_buy;
    /**
     * Holds the chosen category numbers; as a Set, toggling the same number twice returns it to
     * the unselected state.
     */
    Set<Integer> selectedStatuses = new HashSet<>();

    onJbListener listener;

    /**
     * inited makes initViewAndData do its setup once per instance, so the text watcher is never
     * added twice.
     */
    boolean inited;
    int dialogHeight;

    /**
     * Only dialogHeight is kept; initViewAndData uses it as the window height.
     */
    public JBDialog(LiveRoom room, int dialogHeight) {
        this.dialogHeight = dialogHeight;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_jb;
    }

    /**
     * A linear scan that gives the same answer as selectedStatuses.contains(status).
     */
    private boolean isChosen(int status) {
        for (int i : selectedStatuses) {
            if (i == status) return true;
        }
        return false;
    }

    /**
     * Toggles the status and its background, then re-derives the confirm state. For example,
     * deselecting the only chosen status while the field is blank disables the button.
     */
    private void onStatusChange(int status, TextView mTextView) {

        if (isChosen(status)) {

            selectedStatuses.remove(status);
            mTextView.setBackgroundResource(R.drawable.bg_item_bet_nor);
        } else {
            selectedStatuses.add(status);
            mTextView.setBackgroundResource(R.drawable.bg_stroke_ffa902_solid_ffa90215);
        }
        if(TextUtils.isEmpty(mEditContent.getText().toString().trim())){
            if(selectedStatuses.size()>0){
                btn_buy.setEnabled(true);
            }else{
                btn_buy.setEnabled(false);
            }
        }else{
            btn_buy.setEnabled(true);
        }

    }

    @Override
    public void initViewAndData() {

        if (inited) {
            return;
        }
        inited = true;
        // The window is undimmed, anchored to the bottom, and given the height passed to the
        // constructor.
        getDialog().getWindow().setDimAmount(0);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.gravity = Gravity.BOTTOM;
        wl.height = dialogHeight;
        window.setAttributes(wl);

        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same enable rule as onStatusChange, so typing or clearing text updates the
                // button too.
                if(TextUtils.isEmpty(mEditContent.getText().toString().trim())){
                    if(selectedStatuses.size()>0){
                        btn_buy.setEnabled(true);
                    }else{
                        btn_buy.setEnabled(false);
                    }
                }else{
                    btn_buy.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom_noFloating;
    }

    public void setListener(JBDialog.onJbListener listener) {
        this.listener = listener;
    }


    @OnClick({R.id.mTvweifa, R.id.mTvYinhui, R.id.mTvQizha, R.id.mTvChengnian, R.id.mTvWuru, R.id.mTvWeiXian,R.id.btn_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvweifa:
                onStatusChange(1, mTvweifa);
                break;
            case R.id.mTvYinhui:

                onStatusChange(2, mTvYinhui);
                break;
            case R.id.mTvQizha:

                onStatusChange(3, mTvQizha);
                break;
            case R.id.mTvChengnian:

                onStatusChange(4, mTvChengnian);
                break;
            case R.id.mTvWuru:

                onStatusChange(5, mTvWuru);
                break;
            case R.id.mTvWeiXian:

                onStatusChange(6, mTvWeiXian);
                break;
            case R.id.btn_buy:
                // The guard repeats the enable rule, so confirm does nothing while no category is
                // chosen and the text is blank. When the guard passes, the dialog dismisses even
                // if no listener is set.
                if(selectedStatuses.size()>0 || !TextUtils.isEmpty( mEditContent.getText().toString().trim()) ){
                    if(listener!=null){
                        listener.onJb();
                    }
                    dismiss();
                }
                break;
        }
    }

    public interface onJbListener {

        void onJb();
    }

}
