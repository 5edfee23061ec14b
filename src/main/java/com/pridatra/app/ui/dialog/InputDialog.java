/*
 * Collects one chat message and passes it to an OnResultListener, optionally tagged with a user
 * mention set through setAtTag. Text comes from the edit field, through the send button or the IME
 * send action, or from a tapped quick-reply chip. Each path ends by clearing the field and the
 * mention state and dismissing the dialog. show() focuses the field and opens the keyboard after
 * 300 ms. A KeyboardChangeListener reports height to an OnHeightChangeListener while the keyboard
 * is up and dismisses the dialog when the keyboard hides.
 */
package com.pridatra.app.ui.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.KeyboardChangeListener;
import com.pridatra.app.ui.adapter.QuickReplyAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class InputDialog extends BaseDialog {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.iv_send)
    ImageView ivSend;

    String inputText;
    List<String> quickReplies = new ArrayList<>();
    QuickReplyAdapter quickReplyAdapter;
    OnResultListener resultListener;
    OnHeightChangeListener heightChangeListener;
    KeyboardChangeListener keyboardListener;


    String atText = "";//@名称 + 空格
    /**
     * Mention state: setAtTag fills all three fields, clearData empties them, and the text watcher
     * drops atText once the field no longer holds it.
     */
    String atId;
    String atName;

    /**
     * setText("") also fires inputWatcher, which empties atText and disables the send button.
     */
    public void clearData() {
        atId = "";
        atName = "";
        atText = "";
        etInput.setText("");
        CommonUtil.hideInput(getContext(), etInput);
    }


    @Override
    public int getLayout() {
        return R.layout.dialog_input;
    }

    @Override
    public void initViewAndData() {
        // A dim amount of 0 leaves the content behind the dialog undimmed.
        getDialog().getWindow().setDimAmount(0);
        // Send starts disabled; inputWatcher enables it once the trimmed text is non-empty.
        ivSend.setEnabled(false);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        // The list is cleared first, so running initViewAndData again does not duplicate the
        // chips.
        quickReplies.clear();
        quickReplies.add("666");
        quickReplies.add("太菜了");
        quickReplies.add("收米收米");
        quickReplies.add("上车了");
        quickReplies.add("梭哈梭哈");
        quickReplies.add("活着不好吗");
        quickReplies.add("这波血亏");
        quickReplyAdapter = new QuickReplyAdapter(quickReplies);
        quickReplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Quick replies skip the mention, and atId and atName are always null here.
                // resultListener is called directly on this path, so setOnResultListener must be
                // called before a chip can be tapped.
                resultListener.onSuccess(quickReplies.get(position), null, null);
                clearData();
                dismiss();
            }
        });
        rvList.setAdapter(quickReplyAdapter);
        etInput.addTextChangedListener(inputWatcher);
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only IME_ACTION_SEND with non-empty trimmed text submits; returning false keeps
                // the default editor handling.
                String s = etInput.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!TextUtils.isEmpty(s)) {
                        onReturnResult(s);
                    }
                }
                return false;
            }
        });

        // A mention set before showing is pre-filled with the cursor placed after it. For example,
        // atName "Bo" gives "@Bo " with the selection at 4.
        if(TextUtils.isEmpty(atText)){
            etInput.setText("");
        }else{
            etInput.setText(atText);
            etInput.setSelection(atText.length());
        }

        // Any touch-down on the window's decor view clears the field and the mention; returning
        // false lets the touch continue.
        getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clearData();
                }
                return false;
            }
        });

        keyboardListener = KeyboardChangeListener.create(getActivity());
        keyboardListener.setKeyboardListener(new KeyboardChangeListener.KeyboardListener() {

            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {

                // The reported value is the keyboard height plus getRootView().getHeight(). For
                // example, a keyboard of 800 and a root of 200 report 1000.
                if (isShow) {
                    if (heightChangeListener != null) heightChangeListener.onChange(keyboardHeight + getRootView().getHeight());
                } else {
                    dismiss();
                }
            }
        });

    }

    public void setAtTag(String atId, String atName){
        this.atId = atId;
        this.atName = atName;
        // atText ends with a space, for example "@Ann ". Its trimmed form "@Ann" is what the
        // watcher and onReturnResult compare and strip.
        this.atText = "@" + atName + " ";
    }

    public void setOnHeightChangeListener(OnHeightChangeListener listener){
        this.heightChangeListener = listener;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_input;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {

        // keyboardListener is created in initViewAndData, so this relies on that method having run
        // before the dismiss.
        keyboardListener.destroy();
        super.onDismiss(dialog);
    }

    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String input = etInput.getText().toString().trim();//输入框里面的值
            //实时判断输入框里面的字符串有没有@名称 这个，如果没有就去除相应名称变量，避免在输入后再删除时遗留变量值
            if(!TextUtils.isEmpty(input) && !TextUtils.isEmpty(atText)){
                // A trimmed input shorter than the trimmed mention means the user deleted into it.
                // For example, "@An" against "@Ann" clears both the field and the mention. The
                // setText call re-enters this watcher with empty text.
                if(input.length() < atText.trim().length()){
                    etInput.setText("");
                    atText = "";
                }
            }

            // An empty field drops the mention too. Send is enabled only when the trimmed text is
            // non-empty.
            if(TextUtils.isEmpty(input)){
                atText = "";
                ivSend.setEnabled(false);
            }else{
                ivSend.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void onReturnResult(String s){
        if (resultListener != null) {
            if (TextUtils.isEmpty(atText)){
                resultListener.onSuccess(s, null, null);
            }else{
                //返回结果去除@名称
                String text = s.replaceFirst(Pattern.quote(atText.trim()), "").trim();
                resultListener.onSuccess(text, atId, atName);
            }
        }
        clearData();
        dismiss();
    }


    @Override
    public void show(FragmentManager manager) {

        super.show(manager);
        // After 300 ms the field is focused and the keyboard opened; the null checks return early
        // if the context or the view is gone by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null || etInput == null) return;
                etInput.setFocusable(true);
                etInput.setFocusableInTouchMode(true);
                etInput.requestFocus();

                CommonUtil.showInput(getContext(), etInput);
            }
        }, 300);


    }


    public void setOnResultListener(OnResultListener listener) {
        resultListener = listener;
    }


    public interface OnResultListener {
        void onSuccess(String text, String atId, String atName);
    }

    public interface OnHeightChangeListener {
        void onChange(int heightDiff);
    }

    @OnClick(R.id.iv_send)
    public void onViewClicked() {
        // The send button is enabled only for non-empty trimmed text, so this path normally hands
        // onReturnResult a non-empty string.
        inputText = etInput.getText().toString().trim();

        onReturnResult(inputText);
    }
}
