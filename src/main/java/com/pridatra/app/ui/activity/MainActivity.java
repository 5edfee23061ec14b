/*
 * Runs the app's main screen: a home fragment in the content frame and two drawers as wide as the
 * screen, a more panel on the start side and a user panel on the end side. EventBus handlers for
 * login, logout, token expiry, drawer requests, and user and wallet refreshes lock or unlock the
 * drawers, restart the live websocket and refresh the fragments on the main thread. Each resume
 * fetches unread and maintenance status and re-arms a one-minute task that offers the login, bet
 * or recharge dialogs. Push payloads from Constant.notifiData, the launch intent or onNewIntent
 * all pass through praseData, which opens a room or hands the payload to JPushUtil.
 */
package com.pridatra.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.hiking.networklistener.NetworkManager;
import com.hiking.networklistener.annotation.Network;
import com.pridatra.app.R;
import com.pridatra.app.app.JPushBean;
import com.pridatra.app.app.JPushUtil;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.base.BasePresenter;
import com.pridatra.app.base.MvpActivity;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.entity.MsgReadStatus;
import com.pridatra.app.entity.SystemDefendInfo;
import com.pridatra.app.entity.User;
import com.pridatra.app.entity.VersionMsg;
import com.pridatra.app.event.DrawerEvent;
import com.pridatra.app.event.LoginEvent;
import com.pridatra.app.event.LogoutEvent;
import com.pridatra.app.event.RefreshWalletEvent;
import com.pridatra.app.event.TokenOutEvent;
import com.pridatra.app.event.UserEvent;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.http.websocket.LiveWsManager;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.ActivityTouchListener;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.ChatRoomManager;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.tools.DIalogShowUtil;
import com.pridatra.app.tools.FileUtil;
import com.pridatra.app.tools.FloatMsgManger;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.IntentUtils;
import com.pridatra.app.tools.LiveActionManager;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.activity.guide.GuideActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.activity.user.UserAgreeMentActivity;
import com.pridatra.app.ui.dialog.LoginDialog;
import com.pridatra.app.ui.dialog.SystemDefendDialog;
import com.pridatra.app.ui.dialog.UpgradeDialog;
import com.pridatra.app.ui.fragment.HomeFragment;
import com.pridatra.app.ui.fragment.MoreFragment;
import com.pridatra.app.ui.fragment.UserFragment;
import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends MvpActivity {
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always takes the toast branch of onBackPressed.
     */
    long lastBackPressTime;
    /**
     * Created by the first back press, so it is always set before the second press cancels it.
     */
    Toast exitToast;
    /**
     * Registered in initViewAndData and unregistered in onDestroy; each call must be paired with
     * the other.
     */
    MainReceiver receiver;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Left-drawer fragment; onDrawerEvent refreshes it when the start drawer opens, and
     * onDrawerClosed closes its search.
     */
    MoreFragment moreFragment;
    /**
     * Right-drawer fragment; it is refreshed on opening and rebuilt by onUserEvent.
     */
    UserFragment userFragment;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.fl_right)
    FrameLayout flRight;
    /**
     * Content fragment; live-room updates, the notice badge and back handling all go through it.
     */
    HomeFragment homeFragment;
    /**
     * Sees every touch on this activity before normal dispatch; see dispatchTouchEvent.
     */
    ActivityTouchListener touchListener;
    /**
     * The pending one-minute task, kept so that setFristRunnable and onDestroy can remove it
     * before it runs.
     */
    FristRunnable fristRunnable;
    /**
     * 附加字段的Key.
     */
    private static final String KEY_EXTRAS = "n_extras";
    /**
     * Further keys of the push notification JSON, next to KEY_EXTRAS.
     */
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    /**
     * Set true by download progress and back to false on success or failure; startUpgrade returns
     * early while it is true.
     */
    private boolean downloading = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * LoginActivity is started right after this activity, so it opens on top of it and back
     * returns to the main screen.
     */
    public static void startToLogin(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        LoginActivity.start(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        if (AppManager.currentActivity() instanceof LoginActivity) {
            return;
        }
        if (!AppManager.isAppForeground()) {
            AppManager.AppExit();
            return;
        }
        if (UserManager.getInstance().getUser() == null) {
            return;
        }
        // The phone number must be read before clean() drops the user; it is stored under "mobile"
        // afterwards.
        String mobile = UserManager.getInstance().getUser().getPhone();
        UserManager.getInstance().clean();
        SPUtil.getInstance().setString("mobile", mobile);
        // Runs after clean(), so the headers are rebuilt from the cleared user state.
        InfiniteServiceAdapter.getInstance().refreshHeaders();
        LoginActivity.start(getApplicationContext());
        ChatRoomManager.getInstance().logout();
        LiveActionManager.getInstance().clean();
        Customer.setUserInfo();
        drawerLayout.closeDrawer(Gravity.END);
        // A logged-out user cannot swipe the user drawer open, which matches the rule
        // initViewAndData applies at start.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        // The live websocket manager is re-created and started again with this activity; onLogin
        // and onTokenOut do the same.
        LiveWsManager.init();
        LiveWsManager.getInstance().start(this);
    }

    @Network
    public void onNetWork(String netType) {
        if (TextUtils.equals(netType, "NONE")) {
        } else if (TextUtils.equals(netType, "WIFI")) {
        } else {
            if (!drawerLayout.isDrawerOpen(Gravity.START) && !drawerLayout.isDrawerOpen(Gravity.END)) {
                ToastUtils.show("当前为非WIFI网络环境，请注意流量消耗");
            }
        }
    }

    private void setMenuWidth() {
        // Both drawer frames get the full width from CommonUtil.getScreenW, so an open drawer
        // covers the whole content frame.
        int w = CommonUtil.getScreenW(this);
        ViewGroup.LayoutParams lp = flLeft.getLayoutParams();
        lp.width = w;
        flLeft.setLayoutParams(lp);

        lp = flRight.getLayoutParams();
        lp.width = w;
        flRight.setLayoutParams(lp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        LoginDialog.stop();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
        LiveWsManager.init();
        LiveWsManager.getInstance().start(this);
        FloatMsgManger.getInstance().setAllAvailable(1);
        CommonRequest.checkActivity(this, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrawerEvent(DrawerEvent event) {
        if (event.isOpen()) {
            drawerLayout.openDrawer(event.getGravity());
            if (event.getGravity() == Gravity.START) {
                moreFragment.refreshData();
            } else {
                userFragment.refreshData();
            }
        } else {
            drawerLayout.closeDrawer(event.getGravity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenOut(TokenOutEvent event) {
        Log.e("TokenOutEvent", "TokenOutEvent");
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        if (UserManager.getInstance().getUser() == null) {
            return;
        }

        // Falls back to a fixed text when the event carries no message.
        ToastUtils.show(TextUtils.isEmpty(event.getMessage()) ? "请您重新登录" : event.getMessage());
        UserManager.getInstance().clean();
        InfiniteServiceAdapter.getInstance().refreshHeaders();
        ChatRoomManager.getInstance().logout();
        LiveActionManager.getInstance().clean();
        Customer.setUserInfo();
        drawerLayout.closeDrawer(Gravity.START);
        drawerLayout.closeDrawer(Gravity.END);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        LiveWsManager.init();
        LiveWsManager.getInstance().start(this);
        LoginActivity.start(this);
        Log.e("TokenOutEvent", "LoginActivity");
    }

    /**
     * Lets content draw into the notch, then asks for notch info asynchronously. With a notch, the
     * bottom of the first notch rectangle goes to each fragment; for example, a rectangle whose
     * bottom is 80 gives all three fragments 80.
     */
    private void setNotchHeight() {
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        NotchScreenManager.getInstance().getNotchInfo(this, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                // Without a notch, or with an empty rectangle list, the fragments keep the height
                // they already have.
                if (!notchScreenInfo.hasNotch) {
                    return;
                }
                if (notchScreenInfo.notchRects.size() > 0) {
                    int safeHeight = notchScreenInfo.notchRects.get(0).bottom;
                    if (homeFragment != null) {
                        homeFragment.setNotchHeight(safeHeight);
                    }
                    if (moreFragment != null) {
                        moreFragment.setNotchHeight(safeHeight);
                    }
                    if (userFragment != null) {
                        userFragment.setNotchHeight(safeHeight);
                    }
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void initViewAndData() {
        getImmersionBar().fitsSystemWindows(false).init();
        // A new user first gets the agreement, which writes "isFirst" once accepted.
        if (SPUtil.getInstance().getBoolean("isFirst", true)) {
            startActivity(new Intent(this, UserAgreeMentActivity.class));
        }
        moreFragment = MoreFragment.newInstance();
        userFragment = UserFragment.newInstance();
        homeFragment = HomeFragment.newInstance();

        setMenuWidth();
        setNotchHeight();

        // commitNow attaches each fragment synchronously, so isAdded checks and fragment calls
        // made after this method see them attached. The AllowingStateLoss variant does not throw
        // if state was already saved.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_left, moreFragment).commitNowAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_right, userFragment).commitNowAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, homeFragment).commitNowAllowingStateLoss();
        // When auditOrclose is true, the more drawer stays locked closed and cannot be swiped
        // open.
        if (Constant.auditOrclose) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
        }
        if (UserManager.getInstance().isLogin()) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        }
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // A shared flag, true from any drawer opening until a close.
                Constant.drawOpen = true;
                if (drawerView.getId() == R.id.fl_left) {
                    // The open left drawer is locked so a swipe cannot close it; closeDrawer from
                    // a DrawerEvent still works, and onDrawerClosed unlocks it again.
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, Gravity.START);
                    // The drawer guide runs on its first opening (it clears "moreGuide" itself).
                    if (SPUtil.getInstance().getBoolean("moreGuide", true)) {
                        GuideActivity.start(MainActivity.this, 1);
                    }
                }
                Log.e("onDrawerEvent", "onDrawerOpened 0000");
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                Constant.drawOpen = false;
                Log.e("onDrawerEvent", "onDrawerClosed");
                // Closing the left drawer closes its search and restores swiping for the start
                // side.
                if (drawerView.getId() == R.id.fl_left) {
                    moreFragment.closeSearch();
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // Sends network-type changes to onNetWork; onDestroy unregisters this observer.
        NetworkManager.getIns().registerObserver(this);
        receiver = new MainReceiver();
        IntentFilter intentFilter = new IntentFilter();
        registerReceiver(receiver, intentFilter);
        touchListener = new ActivityTouchListener();

        // Returns at once for a guest.
        getUserInfo();
        // The activity switches of the promo dialogs, for a guest or a kept login (LoginActivity
        // loads them again after a login).
        CommonRequest.getActivityConfigure();
        checkVersion();
        // Starts the websocket for the current session; login, logout and token expiry re-create
        // and restart it.
        LiveWsManager.getInstance().start(this);

        //屏蔽 黑屏时防止锁屏
        CommonUtil.disableDarkAndLock(this);
        // A payload in Constant.notifiData takes precedence over the launch intent and is cleared,
        // so it is handled only once.
        if (!TextUtils.isEmpty(Constant.notifiData)) {
            praseData(Constant.notifiData);
            Constant.notifiData = null;
        } else {
            handleOpenClick(getIntent());
        }

    }

    /**
     * For a logged-in user, fetches the profile. A non-null result is stored and a UserEvent is
     * posted, which onUserEvent turns into userFragment.setupView; errors are ignored.
     */
    public void getUserInfo() {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        UserRepository.getInstance().getUserProfile()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        if (user != null) {
                            UserManager.getInstance().setUser(user);
                            EventBus.getDefault().post(new UserEvent());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Sets "userNotice" when either count is above zero: SYSTEM 0 with TRADE 2 gives true, and
     * both 0 gives false. homeFragment then reads the flag in updateNotice. Only onResume calls
     * it, and only for a logged-in user.
     */
    public void getReadStatus() {
        UserRepository.getInstance().getMsgCenterRead()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<MsgReadStatus>() {
                    @Override
                    public void onSuccess(MsgReadStatus msgReadStatus) {
                        if (msgReadStatus != null) {
                            if (msgReadStatus.getSYSTEM() > 0 || msgReadStatus.getTRADE() > 0) {
                                SPUtil.getInstance().setBoolean("userNotice", true);
                            } else {
                                SPUtil.getInstance().setBoolean("userNotice", false);
                            }
                            homeFragment.updateNotice();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent userEvent) {
        userFragment.setupView();
    }

    class MainReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshWallet(RefreshWalletEvent event) {
        getUserInfo();
    }

    @Override
    protected void onDestroy() {
        // The pending task is removed first, so it cannot show dialogs after this activity is
        // destroyed.
        flContent.removeCallbacks(fristRunnable);
        super.onDestroy();
        NetworkManager.getIns().unregisterObserver(this);
        unregisterReceiver(receiver);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        // Each resume re-posts the one-minute task and asks for maintenance info, for guests as
        // well. Unread status is fetched only for a logged-in user.
        super.onResume();
        if (UserManager.getInstance().isLogin()) {
            LoginDialog.stop();
            getReadStatus();
        }

		setFristRunnable();
    
        getSystemDefend();

    }
	private void setFristRunnable() {
        // Removing the old task before posting keeps at most one pending; the delay is 60 * 1000 =
        // 60000 ms after the latest resume. The task runs on the main thread through flContent's
        // handler.
        flContent.removeCallbacks(fristRunnable);
        fristRunnable = new FristRunnable();
        flContent.postDelayed(fristRunnable, 60 * 1000);
    }

    private void getSystemDefend(){
        // The result is passed straight to SystemDefendDialog.start, which decides what to show;
        // errors are ignored.
        UserRepository.getInstance().getInfo().subscribe(new ApiCallback<SystemDefendInfo>() {
            @Override
            public void onSuccess(SystemDefendInfo systemDefendInfo){
                SystemDefendDialog.start(getSupportFragmentManager(), systemDefendInfo, null);
            }

            @Override
            public void onError(ApiException e){

            }

            @Override
            public void onFinish(){

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener only observes the event; what it returns does not change how the event is
        // dispatched.
        touchListener.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // A visible full-screen fragment in home turns back into a return to portrait. Otherwise a
        // press more than 2000 ms after the last toast shows the toast again, and one within 2000
        // ms exits. For example, presses at 10000 and 11500 exit, but presses at 10000 and 12500
        // show the toast twice.
        Fragment fullFragment = homeFragment.getFullScreenFragment();
        if (fullFragment != null && fullFragment.isVisible()) {
            homeFragment.changePort();
        } else {
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                exitToast = Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT);
                exitToast.show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exitToast.cancel();
                AppManager.AppExit();
            }
        }
    }

    public void updateLiveRoom(LiveRoom liveRoom) {
        // Updates that arrive before homeFragment is added are dropped; the same holds for each
        // overload below.
        if (homeFragment.isAdded()) {
            homeFragment.updateLiveData(liveRoom);
        }
    }

    public void updateLiveRoom(int type, List<LiveRoom> rooms, int total) {
        if (homeFragment.isAdded()) {
            homeFragment.updateLiveData(type, rooms, total);
        }
    }

    public void updateLiveRoom(int type, List<LiveRoom> rooms, int total, int category) {
        if (homeFragment.isAdded()) {
            homeFragment.updateLiveData(type, rooms, total, category);
        }
    }


    public void todayKeepUse() {
        // Reports daily use at most once per calendar day. A stored 0 means never reported, and a
        // time on the same day as now returns early. Because "keep_use" is written only on
        // success, a failed request is sent again on the next call.
        long time = SPUtil.getInstance().getLong("keep_use", 0);
        if (time != 0) {
            Date last = new Date(time);
            Date now = new Date();
            if (CommonUtil.isSameDay(now, last)) {
                return;
            }
        }
        UserRepository.getInstance().todayKeepUse()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(String videos) {
                        SPUtil.getInstance().setLong("keep_use", System.currentTimeMillis());
                    }
                });
    }

    public void getRoom(long roomId) {
        // The progress dialog is closed in onFinish. A loaded room goes to homeFragment through
        // updateLiveRoom, and an error shows its message.
        ProgressDialog.start();
        LiveRepository.getInstance().getRoom(roomId)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<LiveRoom>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }

                    @Override
                    public void onSuccess(LiveRoom room) {
                        updateLiveRoom(room);
                    }
                });

    }

    private void checkVersion() {
        // Sends "ANDROID" with the current version name. A non-null reply opens the upgrade
        // dialog, and an error shows its message.
        UserRepository.getInstance().checkUpdate("ANDROID", CommonUtil.getVersionName(this))
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<VersionMsg>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(VersionMsg versionMsg) {
                        if (versionMsg != null) {
                            showUpdateDialog(versionMsg);
                        }
                    }
                });
    }

    public void showUpdateDialog(VersionMsg versionMsg) {
        // Dismissing and refusing do nothing. Accepting downloads the reply's URL with forced
        // re-download.
        UpgradeDialog.start(getSupportFragmentManager(), new BaseDialog.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        }, versionMsg, true).setOnResultListener(new UpgradeDialog.OnResultListener() {
            @Override
            public void onUpdate() {
                startUpgrade(versionMsg.getDownloadUrl(), true);
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    private void startUpgrade(String uri, boolean isForce) {
        // An empty URL, or a download already in progress, returns at once.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        if (downloading) {
            return;
        }
        // A URL ending in ".apk" is downloaded directly with a visible download. Otherwise, a URL
        // that contains ".html" opens in a web page, and any other URL is ignored.
        if (uri.endsWith(".apk")) {
            DownloadBuilder builder;
            builder = AllenVersionChecker
                    .getInstance()
                    .downloadOnly(UIData.create().setDownloadUrl(uri))
                    .setSilentDownload(false)
                    .setDirectDownload(true)
                    .setApkDownloadListener(new APKDownloadListener() {
                        @Override
                        public void onDownloading(int progress) {
                            downloading = true;
                        }

                        @Override
                        public void onDownloadSuccess(File file) {
                            downloading = false;
                        }

                        @Override
                        public void onDownloadFail() {
                            downloading = false;
                        }
                    }).setForceRedownload(isForce);
            // The APK path is the download directory plus the formatted APK name, which falls back
            // to the package name when the builder has none.
            String fileName = builder.getDownloadAPKPath();
            fileName = fileName + getString(R.string.versionchecklib_download_apkname, builder.getApkName() != null ? builder.getApkName() : getPackageName());
            // Any earlier file at that path is deleted before the download starts, so it is not
            // reused.
            FileUtil.deleteFile(fileName);
            builder.executeMission(this);
        } else {
            if (uri.contains(".html")) {
                IntentUtils.startOutWebActivity(this, uri);
            }
        }
    }

    /**
     * 通知打开
     */
    private void handleOpenClick( Intent intent) {
        String path = null;
        // The intent's data URI comes first, then the "JMessageExtra" extra; if both are missing,
        // praseData gets null and returns.
        if(intent.getData()!=null) {
            path = intent.getData().toString();
        }
        if (TextUtils.isEmpty(path) && intent.getExtras() != null) {
            path = intent.getExtras().getString("JMessageExtra");
        }


        praseData(path);
    }

    /**
     * The path is expected to be a JSON object whose KEY_EXTRAS field holds a JPushBean as a JSON
     * string. A non-empty room ID loads that room, and any other bean is passed to JPushUtil.jump.
     * Empty input, or a path without the extras, does nothing.
     */
    private void praseData(String path) {
        Log.e("onRegister", "1111msg content is " + path);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(path);

            JPushBean bean = GsonUtil.fromJson(jsonObject.optString(KEY_EXTRAS), JPushBean.class);
            if (bean == null) {
                return;
            }
            if (!TextUtils.isEmpty(bean.getRoomId())) {
                getRoom(Long.parseLong(bean.getRoomId()));
            } else {

                JPushUtil.jump(this, getSupportFragmentManager(), bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onNewIntent(Intent i) {
        // An intent delivered to the running activity is handled in the same way as the launch
        // intent.
        super.onNewIntent(i);
        Log.e("onRegister", "onNewIntent");
        handleOpenClick(i);
    }

    /**
     * 获取registrationId并复制
     */
    public static void getJPUSHDeviceInfo(Context context) {
        String rid = JPushInterface.getRegistrationID(context);
        CommonUtil.copyMsg(context, rid);
    }

    private String getPushSDKName(byte whichPushSDK) {
        // Maps byte codes 1 to 6 and 8 to a push channel name; 7 and any unlisted code give
        // "jpush".
        String name;
        switch (whichPushSDK) {
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 4:
                name = "oppo";
                break;
            case 5:
                name = "vivo";
                break;
            case 6:
                name = "asus";
                break;
            case 8:
                name = "fcm";
                break;
            default:
                name = "jpush";
        }
        return name;
    }
	/**
	 * Posted by setFristRunnable one minute after the last resume: a guest is offered the login
	 * gift; a user without bets the first bet, one with bets the first-recharge dialog.
	 */
	class FristRunnable implements Runnable{
        @Override
        public void run() {
            // Both helpers are called for a logged-in user, and each decides for itself whether
            // its dialog appears.
            if (!UserManager.getInstance().isLogin()) {
                LoginDialog.start(getSupportFragmentManager(), null);
                return;
            }
            CommonRequest.ShowGobetDialog(getSupportFragmentManager());
            DIalogShowUtil.showFristRechargeDialogDay(MainActivity.this);
        }
    }
}
