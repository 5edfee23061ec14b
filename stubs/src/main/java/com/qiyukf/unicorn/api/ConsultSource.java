// Stand-in for the Qiyu (Unicorn) customer-service SDK's ConsultSource (not served by any
// registry): where a consultation was opened from.
package com.qiyukf.unicorn.api;

public class ConsultSource {

    /** The stand-in's service screen shows none of these. */
    public ConsultSource(String uri, String title, String custom) {
    }
}
