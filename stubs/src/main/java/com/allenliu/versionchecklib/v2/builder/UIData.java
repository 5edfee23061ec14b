// Stand-in for versionchecklib's v2 UIData (not served by any registry): only the members this app
// calls.
package com.allenliu.versionchecklib.v2.builder;

/** What to download. */
public class UIData {

    private String downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
