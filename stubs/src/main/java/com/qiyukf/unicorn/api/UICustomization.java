// Stand-in for the Qiyu (Unicorn) customer-service SDK's UICustomization (not served by any
// registry): the look of its chat screen, which is not available here. Only the fields this app
// sets.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public int msgBackgroundColor;
    public int msgListViewDividerHeight;
    public boolean hideLeftAvatar;
    public boolean hideRightAvatar;
    public int avatarShape;
    public String leftAvatar;
    public boolean isShowTitleAvatar;
    public int tipsTextColor;
    public float tipsTextSize;
    public int msgItemBackgroundLeft;
    public int msgRobotItemBackgroundLeft;
    public int msgItemBackgroundRight;
    public int msgRobotItemBackgroundRight;
    public int textMsgColorLeft;
    public int hyperLinkColorLeft;
    public int textMsgColorRight;
    public int hyperLinkColorRight;
    public float textMsgSize;
    public int inputTextColor;
    public float inputTextSize;
    public int topTipBarBackgroundColor;
    public int topTipBarTextColor;
    public float topTipBarTextSize;
    public int titleBackgroundColor;
    public int titleBarStyle;
    public boolean titleCenter;
    public int buttonBackgroundColorList;
    public boolean hideAudio;
    public boolean hideAudioWithRobot;
    public boolean hideEmoji;
    public int screenOrientation;
    public int titleBackBtnIconResId;
}
