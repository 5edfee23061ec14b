/*
 * Keeps the latest live-room banner list in one shared instance and pushes each new list to a
 * single listener. setData stores the list, then calls the listener synchronously. A listener
 * registered later can read the list through getData.
 */
package com.pridatra.app.tools;

import com.pridatra.app.entity.BannerItem;

import java.util.List;

public class LiveRoomBannerManger {

    public interface BannerChangeListener {
        void onBannerChanged(List<BannerItem> items);
    }

    private List<BannerItem> data;
    private BannerChangeListener listener;
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile LiveRoomBannerManger manger;

    public static LiveRoomBannerManger getInstance() {
        if (manger == null) {
            synchronized (LiveRoomBannerManger.class) {
                if (manger == null) {
                    manger = new LiveRoomBannerManger();
                }
            }
        }
        return manger;
    }

    public LiveRoomBannerManger() {
    }

    public List<BannerItem> getData() {
        return data;
    }

    /**
     * Stores the list before notifying, so the listener sees the same list through getData.
     */
    public void setData(List<BannerItem> data) {
        this.data = data;
        if (listener != null) {
            listener.onBannerChanged(data);
        }

    }

    public void setListener(BannerChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener if it is still the current one.
     */
    public void removeListener(BannerChangeListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }
}
