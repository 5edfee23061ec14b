// Stand-in for the Qiyu (Unicorn) customer-service SDK's YSFUserInfo (not served by any registry):
// the fields this app sets.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String authToken;
    /** JSON array of profile entries. */
    public String data;
}
