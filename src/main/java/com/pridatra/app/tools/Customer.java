/*
 * Sets up and opens the Unicorn customer-service chat. init styles the chat screen, registers a
 * Glide-backed image loader with the SDK, and then pushes the current user's profile through
 * setUserInfo. goCustom logs an analytics event and opens the chat activity, relying on the SDK
 * set up by init. setUserInfo does nothing while UserManager holds no user. All three methods are
 * static, and the class keeps no state of its own.
 */
package com.pridatra.app.tools;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pridatra.app.R;
import com.pridatra.app.entity.User;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Customer {

    public static void init(final Context context) {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        UICustomization uiCustomization = new UICustomization();

        uiCustomization.msgBackgroundColor =Color.parseColor("#F5F5F9");//背景色

        // Taken from the dp_22 dimension resource through ViewUtils, so changing that resource
        // changes the gap between messages.
        uiCustomization.msgListViewDividerHeight = ViewUtils.getDimension(R.dimen.dp_22);//消息条目之间的间隔


        uiCustomization.hideLeftAvatar = false;//是否隐藏左侧对方头像
        uiCustomization.hideRightAvatar = true;//是否隐藏右侧自己头像


            uiCustomization.avatarShape = 0;//0：方形 1：圆形


        uiCustomization.leftAvatar = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                context.getResources().getResourcePackageName(R.drawable.ic_customer) + "/" +
                context.getResources().getResourceTypeName(R.drawable.ic_customer) + "/" +
                context.getResources().getResourceEntryName(R.drawable.ic_customer);

        uiCustomization.isShowTitleAvatar = false;


        // 自定义"以下为历史消息"文字提示的字体颜色、字体大小
        uiCustomization.tipsTextColor =Color.parseColor("#959597");
        uiCustomization.tipsTextSize = 12f;
        // 自定义消息气泡布局。
        uiCustomization.msgItemBackgroundLeft = R.drawable.bg_custom_message_left;
        uiCustomization.msgRobotItemBackgroundLeft =R.drawable.bg_custom_message_left;
        uiCustomization.msgItemBackgroundRight = R.drawable.bg_custom_message_right;
        uiCustomization.msgRobotItemBackgroundRight = R.drawable.bg_custom_message_right;

        //文本
        uiCustomization.textMsgColorLeft = Color.parseColor("#4A4A4A");
        uiCustomization.hyperLinkColorLeft = Color.parseColor("#4A4A4A");
        uiCustomization.textMsgColorRight = Color.parseColor("#FFFFFF");
        uiCustomization.hyperLinkColorRight = Color.parseColor("#0F4168"); // 设置超链接文字颜色
        uiCustomization.textMsgSize = 16f;// 设置文字大小

        //输入框
        uiCustomization.inputTextColor = Color.parseColor("#0F1826");//输入框字体颜色
        uiCustomization.inputTextSize = 14f;//输入框字体大小


        // 会话界面顶部自定义提醒布局
        uiCustomization.topTipBarBackgroundColor = Color.parseColor("#FFF6E7");//背景色
        uiCustomization.topTipBarTextColor = Color.parseColor("#0F1826");//字体颜色
        uiCustomization.topTipBarTextSize = 16f;//大小

        // 标题栏自定义
        uiCustomization.titleBackgroundColor = Color.parseColor("#FFFFFF");//背景色
        uiCustomization.titleBarStyle = 0;// 设置title栏样式，0 深色，1 浅色
        uiCustomization.titleCenter = true;// 标题是否居中


        uiCustomization.buttonBackgroundColorList = R.drawable.bg_custom_btn;
        //按钮背景色列表


        uiCustomization.hideAudio = false;   // 是否隐藏"音频"按钮
        uiCustomization.hideAudioWithRobot = false;  // 和机器人聊天界面是否隐藏"音频"按钮


        // 是否隐藏"表情"按钮
        uiCustomization.hideEmoji = false;



        uiCustomization.screenOrientation = 0;

        uiCustomization.titleBackBtnIconResId = R.drawable.ic_back_customer;

        options.uiCustomization = uiCustomization;
        // The context passed to init is captured by the loader below, and Glide uses it for every
        // chat image the SDK asks for.
        Unicorn.init(context, "YOUR_QIYU_APP_KEY", options, new UnicornImageLoader() {


            @Override
            @Nullable
            public Bitmap loadImageSync(String uri, int width, int height) {
                // No synchronous load is offered, so callers always get null and images arrive
                // only through loadImage.
                return null;
            }

            @Override
            public void loadImage(String uri, final int width, final int height, final ImageLoaderListener listener) {
                // load image
                final int finalWidth = width <= 0 ? Integer.MIN_VALUE : width;
                final int finalHeight = height <= 0 ? Integer.MIN_VALUE : height;
                Glide.with(context).asBitmap().load(uri).into(new CustomTarget<Bitmap>(finalWidth, finalHeight) {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        // A successful load hands the bitmap to the listener, a failed one reports
                        // the failure below. The clear callback does nothing.
                        if (listener != null) {
                            listener.onLoadComplete(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (listener != null) {
                            // Glide's callback supplies only an error drawable, so the listener is
                            // given null in place of a cause.
                            listener.onLoadFailed(null);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
        });

        if(UserManager.getInstance().isLogin()) {
            UserManager.getInstance().getUser().getPandaCode();
        }
        // Runs after Unicorn.init so the SDK is set up before it receives the user's identity.
        setUserInfo();
    }

    public static void goCustom(Activity context) {
        // Records the page-entry event against the application context before the chat opens.
        MobclickAgent.onEvent(AppManager.getsApplication(), "CSCPageEnter");
        if (UserManager.getInstance().isLogin()) {
            UserManager.getInstance().getUser().getPandaCode();
        }
        // Opens the chat screen with a fixed title and a consult source that carries no page data.
        Unicorn.openServiceActivity(context,"熊猫客服", new ConsultSource("无", "", ""));
        // Must follow the call that starts the chat activity so that it applies to it. The chat
        // slides in from the bottom, and the current screen has no exit animation (0).
        context.overridePendingTransition(R.anim.anim_bottom_in, 0);

    }

    public static void setUserInfo() {
        // 设置用户信息
        User user = UserManager.getInstance().getUser();
        // Without a user there is nothing to send, and the SDK is not called.
        if (user == null) {
            return;
        }
        YSFUserInfo userInfo = new YSFUserInfo();
        // The user's code serves as the SDK user id, and the same value is sent again as the
        // real_name field below.
        userInfo.userId = user.getPandaCode();
        userInfo.authToken = "auth-token-from-user-server";
        // 用户资料扩展字段
        JSONArray array = new JSONArray();
        // Each entry is an object keyed by "key". The mobile_phone entry carries only its key and
        // hidden set to false. If a put throws, the entries added before it are still sent.
        try {
            {
                JSONObject jObj = new JSONObject();
                jObj.put("key", "real_name");
                jObj.put("value", user.getPandaCode());
                array.put(jObj);
            }
            {
                JSONObject jObj = new JSONObject();
                jObj.put("key", "mobile_phone");
                jObj.put("hidden", false);
                array.put(jObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        // The SDK takes the extra fields as one JSON string, for example
        // [{"key":"real_name","value":"..."},{"key":"mobile_phone","hidden":false}].
        userInfo.data = array.toString();


        // All three callbacks are empty, so a failed or thrown update is neither retried nor
        // reported.
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });

    }
}
