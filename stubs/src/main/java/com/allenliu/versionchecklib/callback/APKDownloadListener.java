// Stand-in for versionchecklib's APKDownloadListener (not served by any registry).
package com.allenliu.versionchecklib.callback;

import java.io.File;

/** Download progress of the APK; all calls come on the main thread. */
public interface APKDownloadListener {
    /** progress: 0 to 100. */
    void onDownloading(int progress);

    void onDownloadSuccess(File file);

    void onDownloadFail();
}
