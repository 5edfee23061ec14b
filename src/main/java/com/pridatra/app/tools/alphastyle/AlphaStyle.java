package com.pridatra.app.tools.alphastyle;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Fades the rows of a list near its top edge: a row whose bottom is inside the fade band gets an
 * alpha that grows from 0 at the edge to 1 at the band's lower end.
 */
public class AlphaStyle {

    private static final int FADE_LENGTH_DP = 40;

    public static void setupAlphaStyle(Context context, RecyclerView recyclerView) {
        final float fadeLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, FADE_LENGTH_DP,
                context.getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Runs before the rows are drawn on every frame, so scrolling and new rows are both covered.
                int top = parent.getPaddingTop();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    float offset = child.getY() + child.getHeight() - top;
                    float alpha = Math.max(0f, Math.min(1f, offset / fadeLength));
                    if (child.getAlpha() != alpha) {
                        child.setAlpha(alpha);
                    }
                }
            }
        });
    }
}
