/*
 * Manages the app's group chat through the Tencent IM SDK: connecting, logging in as a member or a
 * guest, joining and leaving rooms, and sending and receiving room messages. init starts the SDK,
 * and each successful connection calls login(), which uses the member's account or the guest
 * account saved in SPUtil. When neither exists, registerImChat asks UserRepository for a guest
 * account, saves it, and logs in with it. Shared state is isLogin, the registing guard and the
 * static currentRoomId. Messages travel as RoomMessage JSON in group text messages. For a
 * logged-in member, a failed login with one of a listed set of codes tears down the session and
 * opens the login screen.
 */
package com.pridatra.app.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pridatra.app.entity.GuestUser;
import com.pridatra.app.entity.RoomMessage;
import com.pridatra.app.entity.User;
import com.pridatra.app.event.JoinChatEvent;
import com.pridatra.app.event.LogoutEvent;
import com.pridatra.app.event.RoomChangeEvent;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.http.websocket.LiveWsManager;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChatRoomManager {
    /**
     * Guards registerImChat so only one guest registration runs at a time. It is set before the
     * request and cleared in each of onSuccess, onError and onFinish.
     */
    private boolean registing = false;

    public interface OnReceiveMessageListener {
        void onReceive(List<RoomMessage> message, String sender);
    }

    public interface OnLoginResultListener {
        void onSuccess();

        void onError(String msg);
    }

    private static ChatRoomManager instance;

    /**
     * Becomes true only in the success path of login(account, token, listener). It is reset when
     * logging out, or when login() finds no credentials.
     */
    private boolean isLogin = false;

    /**
     * 当前加入的房间
     */
    public static String currentRoomId;

    /**
     * Lazily created singleton; the callbacks below reach it through ChatRoomManager.this or
     * getInstance().
     */
    public static ChatRoomManager getInstance() {
        if (instance == null) {
            instance = new ChatRoomManager();
        }
        return instance;
    }

    /**
     * Must run before any other SDK call. After every successful connection or reconnection,
     * login() runs again with the saved credentials. Being kicked offline posts LogoutEvent for
     * other parts of the app to handle.
     */
    public void init(Context context) {
        V2TIMSDKConfig v2TIMSDKConfig = new V2TIMSDKConfig();
        v2TIMSDKConfig.setLogLevel(4);
        V2TIMManager.getInstance().initSDK(context, 1400487077, v2TIMSDKConfig, new V2TIMSDKListener() {

            @Override
            public void onConnecting() {
            }

            @Override
            public void onConnectSuccess() {
                //登录
                ChatRoomManager.this.login();
            }

            @Override
            public void onConnectFailed(int code, String error) {
            }

            @Override
            public void onKickedOffline() {
                EventBus.getDefault().post(new LogoutEvent());
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
            }
        });


    }


    /**
     * Acts only when no member is logged in and no guest account is saved; it then registers a new
     * guest. If a guest account already exists, the login comes from onConnectSuccess instead.
     */
    public void initMain(Context context) {
        //需要登录，没有登陆的话要自动申请一个账号登录
        User user = UserManager.getInstance().getUser();
        SPUtil spUtil = SPUtil.getInstance();
        if (user == null) {
            if (TextUtils.isEmpty(spUtil.getString("chatroom_account_tx", ""))) {
                isLogin = false;
                registerImChat();
            }
        }
    }

    public void observeReceiveMessage(OnReceiveMessageListener messageListener) {
        //register new message receiver
        Log.e("roomMessage", "observeReceiveMessage 设置监听 ");
        // Each call adds another listener to the SDK, so every listener added this way gets each
        // group text message.
        V2TIMManager.getInstance().addSimpleMsgListener(new V2TIMSimpleMsgListener() {

            @Override
            public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
            }

            @Override
            public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                // Each text is parsed as a single RoomMessage. If parsing throws or returns null,
                // the list stays empty and the listener is still called. For example, a plain text
                // "hi" that fails to parse reaches onReceive as an empty list.
                List<RoomMessage> roomMessages = new ArrayList<>();
                try {
                    RoomMessage roomMessage = GsonUtil.fromJson(text, RoomMessage.class);
                    if (roomMessage != null) {
                        roomMessages.add(roomMessage);
                    } else {
                        LogUtil.e("解析错误：" + text);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The second argument is the group ID, even though the listener names it sender.
                messageListener.onReceive(roomMessages, groupID);
            }
        });
    }

    public boolean isLogin() {
        return isLogin;
    }


    @SuppressLint("CheckResult")
    public void registerImChat() {
        if (registing) {
            return;
        }
        registing = true;
        UserRepository.getInstance().registerImChat(CommonUtil.getUUID())
                .subscribeWith(new ApiCallback<GuestUser>() {
                    @Override
                    public void onSuccess(GuestUser guestUser) {
                        // The account and token are saved before logging in, so login() and
                        // logout() can reuse them later.
                        SPUtil.getInstance().setString("chatroom_account_tx", guestUser.getAccid());
                        SPUtil.getInstance().setString("chatroom_token_tx", guestUser.getToken());
                        login(guestUser.getAccid(), guestUser.getToken(), null);
                        registing = false;
                    }

                    @Override
                    public void onError(ApiException e) {
                        LogUtil.e(e.getMessage());
                        registing = false;
                    }

                    @Override
                    public void onFinish() {
                        registing = false;
                    }
                });
    }

    /**
     * Logs in again whether the SDK logout succeeds or fails. It uses the saved guest pair when
     * both values are non-empty, and otherwise registers a new guest, so the client falls back to
     * guest mode.
     */
    public void logout() {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                isLogin = false;
                String account = SPUtil.getInstance().getString("chatroom_account_tx", "");
                String token = SPUtil.getInstance().getString("chatroom_token_tx", "");
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
                    login(account, token, null);
                } else {
                    registerImChat();
                }

            }

            @Override
            public void onError(int code, String desc) {
                isLogin = false;
                String account = SPUtil.getInstance().getString("chatroom_account_tx", "");
                String token = SPUtil.getInstance().getString("chatroom_token_tx", "");
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
                    login(account, token, null);
                } else {
                    registerImChat();
                }
            }
        });
    }

    public void sendMessage(String roomId, RoomMessage roomMessage, V2TIMValueCallback<V2TIMMessage> callback) {
        // The room message is sent as JSON text, with 1 passed as the SDK's priority argument; the
        // caller's callback gets the SDK result directly.
        V2TIMManager.getInstance().sendGroupTextMessage(GsonUtil.toJson(roomMessage), roomId, 1, callback);
    }

    /**
     * 使用已保存的账号登录：已登录用户用其账号，否则用游客账号
     */
    public void login() {
        // A member logs in with their pandaCode and the IM token held by UserManager. For a guest,
        // only the saved account is checked for being non-empty before its saved token is used.
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            login(user.getPandaCode(), UserManager.getInstance().getImToken(), null);
        } else if (!TextUtils.isEmpty(SPUtil.getInstance().getString("chatroom_account_tx", ""))) {
            login(SPUtil.getInstance().getString("chatroom_account_tx", ""),
                    SPUtil.getInstance().getString("chatroom_token_tx", ""), null);
        } else {
            isLogin = false;
        }
    }


    /**
     * 登录
     */
    public void loginSelf(String userId, String userSign, V2TIMCallback callback) {
        // The caller's callback runs first. If no member is logged in, a failure then registers
        // a new guest, which overwrites the saved guest credentials; a guest just registered
        // (registerImChat logs in while registing is still set) is not replaced again.
        final boolean newGuest = registing;
        V2TIMManager.getInstance().login(userId, userSign, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
                if (UserManager.getInstance().getUser() == null && !newGuest) {
                    LogUtil.e("registerImChat：" + code);
                    ChatRoomManager.this.registerImChat();
                }
            }
        });
    }

    /**
     * Wraps loginSelf. On success it sets isLogin, posts JoinChatEvent and then notifies the
     * listener. On error it passes a message with the code to the listener and then handles the
     * code.
     */
    public void login(String account, String token, OnLoginResultListener resultListener) {
        LogUtil.d("account=" + account);
        loginSelf(account, token, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtil.d("chatroom login success");
                Log.e("roomMessage", "login 成功 ");
                isLogin = true;

                EventBus.getDefault().post(new JoinChatEvent());
                if (resultListener != null) {
                    resultListener.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                final String msg = "登录聊天室错误：" + code;
                LogUtil.e(msg);
                if (resultListener != null) {
                    resultListener.onError(msg);
                }
                // For these listed codes, a member's session is torn down in order. User data is
                // cleared first, so the chat logout that follows falls back to guest mode. Then
                // headers are refreshed, live state and Customer info are cleared, and the
                // websocket is reset. The login screen opens only when the current activity is
                // MainActivity.
                if (code == 70001 || code == 70002 || code == 70003 || code == 70004 || code == 70009
                        || code == 70013 || code == 70014 || code == 6206 || code == 6014 || code == 6026) {
                    //登录凭证失效
                    if (!UserManager.getInstance().isLogin()) {
                        // Without a logged-in member the method returns here, so the analytics
                        // event below is not sent for these codes.
                        return;
                    }
                    ToastUtils.show("请您重新登录");
                    //清理用户信息
                    UserManager.getInstance().clean();
                    //清除header
                    InfiniteServiceAdapter.getInstance().refreshHeaders();
                    //退出聊天
                    ChatRoomManager.getInstance().logout();
                    //清理直播
                    LiveActionManager.getInstance().clean();
                    Customer.setUserInfo();
                    //退出ws
                    LiveWsManager.init();
                    //跳转登录
                    Activity activity = AppManager.currentActivity();
                    if (activity != null && activity instanceof MainActivity) {
                        LoginActivity.start(activity);
                    }
                }
                // Reports an analytics event with the code and description. This happens for any
                // code not in the list, and for listed codes when a member was logged in.
                Map<String, String> map = new HashMap<>();
                map.put("code", code + "");
                map.put("desc", desc);
                MobclickAgent.onEvent(AppManager.getsApplication(), "TXIMLoginError", map);
            }
        });
    }

    /**
     * 进入聊天室
     */
    public void enterChatRoom(String roomId, V2TIMCallback listener) {
        // Joins with an empty message. On success, currentRoomId is updated and RoomChangeEvent is
        // posted before the listener runs, so event subscribers already see the new room ID.
        V2TIMManager.getInstance().joinGroup(roomId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.e("roomMessage", "进群成功" + roomId);
                ChatRoomManager.currentRoomId = roomId;
                EventBus.getDefault().post(new RoomChangeEvent());
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (listener != null) {
                    listener.onError(code, desc);
                }
            }
        });
    }

    /**
     * 退出聊天室
     */
    public void exitChatRoom(String roomId) {
        // Leaves currentRoomId unchanged; only enterChatRoom sets it. Errors from the SDK are
        // ignored.
        V2TIMManager.getInstance().quitGroup(roomId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.e("roomMessage", "退群成功 " + roomId);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }
}
