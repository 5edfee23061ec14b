package com.pridatra.app.tools.alphastyle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports how a list scrolls: ToUp when the content moves up (finger up, later rows come in),
 * ToDown when it moves down (earlier rows come in), then ToTop / ToBottom when an edge is reached.
 */
public class RecyclerViewScrollHelper {

    public void attachRecyclerView(RecyclerView recyclerView, final CallbackAdapter callback) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    callback.onScrolledToUp();
                } else if (dy < 0) {
                    callback.onScrolledToDown();
                }
                if (!recyclerView.canScrollVertically(1)) {
                    callback.onScrolledToBottom();
                } else if (!recyclerView.canScrollVertically(-1)) {
                    callback.onScrolledToTop();
                }
            }
        });
    }

    /**
     * Empty callbacks; override the ones needed.
     */
    public static class CallbackAdapter {

        public void onScrolledToBottom() {
        }

        public void onScrolledToDown() {
        }

        public void onScrolledToTop() {
        }

        public void onScrolledToUp() {
        }
    }
}
