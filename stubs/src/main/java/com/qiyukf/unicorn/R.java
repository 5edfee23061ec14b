// Stand-in for the resource class of the Qiyu (Unicorn) customer-service SDK (not served by any
// registry): the one resource this app's code names, pointing at the app's own string.
package com.qiyukf.unicorn;

public final class R {

    public static final class string {
        public static final int ysf_picker_image_exceed_max_image_select =
                com.pridatra.app.R.string.ysf_picker_image_exceed_max_image_select;
    }
}
