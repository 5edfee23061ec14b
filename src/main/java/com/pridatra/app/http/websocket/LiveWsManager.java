/*
 * Keeps one shared WebSocket for live-room messages and tracks which room the client is in. init()
 * replaces the static WsManager, and start() attaches the listener and connects; changeRoom, send
 * and sendRoomType then push JSON frames over it. Incoming text is parsed on the main looper of
 * the activity passed to start(): a room-entry success stores the server's room id and calls
 * onNewRoom, other successful messages go to onReceive, and failure codes show a toast. Every
 * instance method except connect() uses the static manager directly, so init() must run first.
 */
package com.pridatra.app.http.websocket;

import android.os.Handler;

import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.IdMethodInfo;
import com.pridatra.app.entity.LiveMsg;
import com.pridatra.app.entity.LiveState;
import com.pridatra.app.entity.RoomTimeInfo;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.LogUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UrlManage;

/**
 * ws连接管理器
 */

public class LiveWsManager {
    /**
     * Set only by init(), from UrlManage.getRoomWs(0), and handed to the WsManager it builds.
     */
    static String roomWsUrl;

    /**
     * Static, so every holder of the singleton shares one socket; init() swaps it for a new one.
     */
    private static WsManager manager;
    private Handler handler;
    /**
     * Written on the main thread by changeRoom and the posted message handler, and read on
     * OkHttp's thread in onOpen; volatile makes the latest write visible there. It stays 0 until
     * changeRoom or a server reply sets it.
     */
    volatile long roomId = 0;
    OnReceiveMessageListener liveRoomListener;
    private static LiveWsManager instance;

    /**
     * Creates the single instance on the first call and returns that same object afterwards.
     */
    public static LiveWsManager getInstance() {
        if (instance == null) {
            instance = new LiveWsManager();
        }
        return instance;
    }

    /**
     * The old socket is cancelled before the reference is replaced, so it stops delivering frames.
     * The new WsManager has no listener until start() runs, so no messages reach this class before
     * that.
     */
    public static void init() {
        roomWsUrl = UrlManage.getRoomWs(0);
        if (manager != null) {
            manager.disConnect();
        }
        manager = new WsManager(roomWsUrl);
    }

    /**
     * The id is stored before connecting, so when the socket opens, onOpen announces this new room
     * rather than the old one.
     */
    public void changeRoom(long roomId) {
        this.roomId = roomId;
        if (manager.isSocketOpen()) {
            // 300：设置房间消息
            send(new LiveMsg(LiveMsg.TYPE_ENTER_ROOM, new LiveState(roomId)).toGsonString());
        } else {
            manager.connect();
        }
    }

    /**
     * Unlike the other methods, this one tolerates a null manager and only logs exceptions.
     */
    public void connect() {
        try {
            if (manager != null) {
                manager.connect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disConnect() {
        manager.disConnect();
    }

    public boolean isConnect() {
        return manager.isSocketOpen();
    }

    /**
     * When the socket is closed the json is dropped, not queued; only a reconnect starts, and its
     * onOpen re-sends just the room-entry message.
     */
    public void send(String json) {
        if (manager.isSocketOpen()) {
            manager.send(json);
        } else {
            LogUtil.d("ws 已经断开，开始重连..");
            manager.connect();
        }
    }

    /**
     * Wraps the room id and join method in a RoomTimeInfo envelope typed as room entry. It does
     * not update this.roomId, so a later reconnect re-announces the previous roomId, not
     * roomTypeId.
     */
    public void sendRoomType(long roomTypeId, int type) {
        RoomTimeInfo roomInfo = new RoomTimeInfo();
        IdMethodInfo info = new IdMethodInfo();
        info.setRoomId(roomTypeId);
        info.setJoinMethod(type);
        roomInfo.setType(LiveMsg.TYPE_ENTER_ROOM);
        roomInfo.setData(info);
        send(GsonUtil.toJson(roomInfo));
    }

    /**
     * 开始连接
     */
    public void start(BaseActivity activity) {
        // Only the activity's main looper is kept, not the activity. A later start() replaces both
        // the handler and the listener.
        this.handler = new Handler(activity.getMainLooper());
        // Replaces any listener set by an earlier start().
        manager.setWebSocketListener(new WsManager.OnWebSocketListener() {
            @Override
            public void onOpen() {
                LogUtil.d("onOpen=" + roomId);
                // This runs after WsManager has set isSocketOpen to true, so it sends directly. It
                // re-announces the current room on every connect and reconnect.
                manager.send(new LiveMsg(LiveMsg.TYPE_ENTER_ROOM, new LiveState(roomId)).toGsonString());
            }

            @Override
            public void onMessage(String message) {
                LogUtil.d("onMessage=" + message);
                // OkHttp calls this on its own thread; posting moves parsing, listener calls and
                // toasts onto the main looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LiveMsg msg = GsonUtil.fromJson(message, LiveMsg.class);
                            if (msg.getCode() == LiveMsg.CODE_SUCCESS) {
                                // 400：服务端下发的新房间
                                if (msg.getType() == LiveMsg.TYPE_ENTER_SUCCESS) {
                                    // The payload comes back from LiveMsg in a generic form, so it
                                    // is turned back into JSON and parsed again as a LiveState.
                                    LiveState rsp = GsonUtil.fromJson(GsonUtil.toJson(msg.getData()), LiveState.class);
                                    // The server-assigned room replaces the local one, so later
                                    // reconnects announce this id.
                                    roomId = rsp.getRoomId();
                                    if (liveRoomListener != null) {
                                        liveRoomListener.onNewRoom(roomId);
                                    }
                                } else {
                                    if (liveRoomListener != null) {
                                        liveRoomListener.onReceive(msg);
                                    }
                                }
                            } else {
                                ToastUtils.show(msg.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onClosed() {
                // Only a clean close reaches here; WsManager does not forward failures, so after a
                // failure the next send() starts the reconnect.
                connect();
            }
        });
        // If the socket is already open this is a no-op and onOpen does not fire again.
        manager.connect();
    }

    public void setLiveRoomListener(OnReceiveMessageListener liveRoomListener) {
        this.liveRoomListener = liveRoomListener;
    }

    /**
     * Both callbacks run on the main looper set up in start().
     */
    public interface OnReceiveMessageListener {
        void onReceive(LiveMsg msg);

        void onNewRoom(long roomId);
    }
}
