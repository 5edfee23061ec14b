/*
 * Reserves a strip under each row except the last, and paints the divider drawable into those
 * strips before the rows are drawn. getItemOffsets and onDraw share dividerHeight and the same
 * position test, so the painted strips match the reserved space.
 */
package com.pridatra.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between the rows of a vertical list (none after the last row). The divider is the given
 * drawable, as tall as its intrinsic height, or the theme's list divider.
 */
public class VerticalDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public VerticalDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public VerticalDecoration(Context context, @DrawableRes int drawableRes) {
        mDivider = ContextCompat.getDrawable(context, drawableRes);
    }

    private int dividerHeight() {
        // A drawable that reports no intrinsic height, such as -1, still gets 1 px; with no
        // divider, nothing is reserved.
        return mDivider == null ? 0 : Math.max(1, mDivider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, only positions 0 to 3 get the bottom offset, and a view with no adapter
        // position gets none.
        if (position >= 0 && position < state.getItemCount() - 1) {
            outRect.bottom = dividerHeight();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = dividerHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0 || position >= state.getItemCount() - 1) {
                continue;
            }
            // Adding the bottom margin and the translation keeps the divider just below the row,
            // also while the row is animating.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin
                    + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + height);
            mDivider.draw(c);
        }
    }
}
