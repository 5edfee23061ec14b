// Stand-in for the Qiyu (Unicorn) customer-service SDK's YSFOptions (not served by any registry):
// the fields this app sets.
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public UICustomization uiCustomization;
}
