// Stand-in for the Qiyu (Unicorn) SDK's session panel module com.qiyukf.nim.uikit.session.module.panel.a
// (not served by any registry): the field the pre-woven click listener a$1 touches, and the view
// it is attached to.
package com.qiyukf.nim.uikit.session.module.panel;

import android.view.View;

/** A panel (j) that a click on the close view hides (a$1). */
public class a {

    final View j;

    public a(View panel, View closeView) {
        j = panel;
        closeView.setOnClickListener(new a$1(this));
    }
}
