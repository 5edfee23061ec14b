package com.pridatra.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * RecyclerView inside a ViewPager2 page that scrolls the same way as the pager: while a finger
 * drags a list that can scroll, the pager's user input is off, so the drag moves the list and not
 * the page. The pager's earlier setting comes back when the finger lifts.
 */
public class NestedRecyclerView extends RecyclerView {

    private ViewPager2 mViewPager2;
    private boolean mPagerInputWasEnabled;
    private boolean mPagerInputDisabled;

    public NestedRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewPager2(ViewPager2 viewPager2) {
        this.mViewPager2 = viewPager2;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mViewPager2 != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (canScrollVertically(1) || canScrollVertically(-1)) {
                        mPagerInputWasEnabled = mViewPager2.isUserInputEnabled();
                        mViewPager2.setUserInputEnabled(false);
                        mPagerInputDisabled = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mPagerInputDisabled) {
                        mViewPager2.setUserInputEnabled(mPagerInputWasEnabled);
                        mPagerInputDisabled = false;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
