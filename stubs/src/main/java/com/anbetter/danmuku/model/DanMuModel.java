// Stand-in for danmuku's DanMuModel (not served by any registry): the fields and setters this app
// sets, read by the stand-in DanMuView.
package com.anbetter.danmuku.model;

import android.graphics.Bitmap;

/**
 * One bullet comment: an optional icon (levelBitmap) on the left, then the stroked text. Sizes are
 * in pixels, speed in dp per second. The stand-in view moves every model right to left, whatever
 * its display type; when comments wait for room, higher priority goes first.
 */
public class DanMuModel {

    private int displayType;
    private int priority;
    private float speed;

    public int marginLeft;
    public float textSize;
    public int textColor;
    public int textMarginLeft;
    public Bitmap levelBitmap;
    public int levelBitmapWidth;
    public int levelBitmapHeight;
    public float textStrokeWidth;
    public int textStrokeColor;
    public CharSequence text;
    public int textBackgroundMarginLeft;
    public int textBackgroundPaddingTop;
    public int textBackgroundPaddingBottom;
    public int textBackgroundPaddingRight;

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}
