/*
 * Generic envelope for live-room messages: an integer type chosen from the constants below, a
 * result code, optional text and a payload of type T. The constructor sets only type and data, so
 * code starts at 0, which equals CODE_ERROR, and msg stays null until set. toGsonString passes the
 * whole envelope to GsonUtil.toJson.
 */
package com.pridatra.app.entity;

import com.pridatra.app.tools.GsonUtil;

import java.io.Serializable;

public class LiveMsg<T> implements Serializable {

    /**
     * The type codes are grouped by hundreds, from 1xx through 8xx, and are meant to be compared
     * against the type field.
     */
    public static final int TYPE_MESSAGE = 100;//聊天信息
    public static final int TYPE_STATE = 200;//状态通知
    public static final int TYPE_NEW_BET = 201;//新下注
    public static final int TYPE_RATIO = 202;//赔率更新
    public static final int TYPE_NEW_BET_HINT = 203;//文言提示
    public static final int TYPE_COIN_CHANGE = 204;//金币变动
    public static final int TYPE_ENTER_ROOM = 300;//进入直播间广播
    public static final int TYPE_HEART = 300;//刷新人气
    public static final int TYPE_LIKE = 301;//点赞
    public static final int TYPE_FINISH = 302;//关播
    public static final int TYPE_PREDICT = 303;//人气预测
    public static final int TYPE_NEW_LIVE = 304;//开播
    public static final int TYPE_TOTAL_REWARD = 305;//累计奖励
    public static final int TYPE_FIRST_REWARD = 306;//首投奖励
    public static final int TYPE_GAME_NUM = 307;//场次信息
    public static final int TYPE_ROOM_TITLE = 308;//房间标题
    public static final int TYPE_ROOM_GIFT = 309;//房间彩金
    public static final int TYPE_ROOM_NOTICE = 310;//文言广播
    public static final int TYPE_SER_INFO = 311;//串关详情
    public static final int TYPE_SER_MORE_DELETE = 312;//串关过多
    public static final int TYPE_ENTER_SUCCESS = 400;//进入直播间成功

    public static final int TYPE_OTHER_NEW_BET = 500;//新下注
    public static final int TYPE_OTHER_FIRST_REWARD = 501;//首投奖励
    public static final int TYPE_USER_SEND_ENABLE = 600;//用户发送权限
    public static final int TYPE_TIME_NOTICE = 700;//时间广播
    public static final int TYPE_TIME_DIALOG_SHOW = 800;
    public static final int TYPE_SYSTEM_DEFEND = 801;//系统维护广播

    /**
     * CODE_ERROR is 0, the default of an int field, so a message whose code is never set reads as
     * a failure.
     */
    public static final int CODE_SUCCESS = 1;//成功
    public static final int CODE_ERROR = 0; //失败

    private int type;
    private int code;
    private String msg;
    private T data;

    /**
     * This is the only declared constructor; code and msg keep their field defaults until their
     * setters are called.
     */
    public LiveMsg(int type, T data) {
        this.type = type;
        this.data = data;
    }


    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Serializes this whole envelope, payload included, by passing this instance to
     * GsonUtil.toJson.
     */
    public String toGsonString() {
        return GsonUtil.toJson(this);
    }
}
