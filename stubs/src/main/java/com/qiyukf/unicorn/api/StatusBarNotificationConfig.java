// Stand-in for the Qiyu (Unicorn) customer-service SDK's StatusBarNotificationConfig (not served by
// any registry). The stand-in posts no notifications, so it has no settings.
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {
}
