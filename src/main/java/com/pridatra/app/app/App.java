package com.pridatra.app.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fm.openinstall.OpenInstall;
import com.hiking.networklistener.NetworkManager;
import com.hiking.networklistener.annotation.Network;
import com.pridatra.app.event.NetEvent;
import com.pridatra.app.http.websocket.LiveWsManager;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.ChatRoomManager;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.ControlAuditUitl;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.tools.UserManager;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

/**
 * The Application: sets up, once, everything the screens expect to be running.
 */
public class App extends Application {

    /**
     * Same channel as the request header (InfiniteServiceAdapter).
     */
    private static final String CHANNEL = "release_xiaomi_app";

    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    static {
        // The pull-to-refresh header and load-more footer of every SmartRefreshLayout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // First: Constant and every helper read the Application through AppManager.
        AppManager.init(this);

        // The live-room websocket MainActivity starts.
        LiveWsManager.init();
        // Chat rooms: the SDK logs in on connect; a guest account is registered when there is
        // no user and none saved.
        ChatRoomManager.getInstance().init(this);
        ChatRoomManager.getInstance().initMain(this);
        // Customer service.
        Customer.init(this);
        // Network changes: MainActivity's @Network method, and NetEvent for the live room.
        NetworkManager.getIns().init(this);
        NetworkManager.getIns().registerObserver(this);

        JPushInterface.init(this);
        UMConfigure.init(this, UMENG_APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
        OpenInstall.init(this);

        // The review switch: the channel setting decides whether bets, guide and drawer show.
        ControlAuditUitl.getInstance().getChannelShow();
        if (!UserManager.getInstance().isLogin()) {
            CommonRequest.saveVisitorDeviceId();
        }
    }

    /**
     * When the network comes back, the live room reconnects (LiveFragment.onNetEvent).
     */
    @Network
    public void onNetChange(String netType) {
        if (!TextUtils.equals(netType, "NONE")) {
            EventBus.getDefault().post(new NetEvent());
        }
    }

    /**
     * The app's versionCode (sent as the "version" header).
     */
    public static int getVersion() {
        Application app = AppManager.getsApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
