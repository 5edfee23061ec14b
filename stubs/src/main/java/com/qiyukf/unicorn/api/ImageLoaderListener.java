// Stand-in for the Qiyu (Unicorn) customer-service SDK's ImageLoaderListener (not served by any
// registry).
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
