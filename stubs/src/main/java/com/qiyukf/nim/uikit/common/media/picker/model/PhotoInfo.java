// Stand-in for the Qiyu (Unicorn) SDK's picker PhotoInfo (not served by any registry): the members
// the pre-woven picker click listener (b$1) touches.
package com.qiyukf.nim.uikit.common.media.picker.model;

public class PhotoInfo {

    private boolean choose;

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
