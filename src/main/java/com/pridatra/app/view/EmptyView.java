package com.pridatra.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatra.app.R;
import com.pridatra.app.http.exception.ApiException;

/**
 * Empty state of a list: one line of text in the middle, either the default "no data" message,
 * a given message (e.g. while loading) or the message of a failed request.
 */
public class EmptyView extends LinearLayout {

    private final TextView mTvMessage;

    public EmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Fills the adapter's empty area, so the text sits in its middle.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater.from(context).inflate(R.layout.view_empty, this, true);
        mTvMessage = findViewById(R.id.tv_empty_message);
    }

    public void showDefaultMessage() {
        mTvMessage.setText(R.string.view_empty_default);
    }

    public void showMessage(ApiException ex) {
        if (TextUtils.isEmpty(ex.getMessage())) {
            showDefaultMessage();
        } else {
            mTvMessage.setText(ex.getMessage());
        }
    }

    public void showMessage(String msg) {
        mTvMessage.setText(msg);
    }
}
