package com.pridatra.app.service.user;

import com.pridatra.app.entity.ActivityStatus;
import com.pridatra.app.entity.AuthInfo;
import com.pridatra.app.entity.BannerItem;
import com.pridatra.app.entity.BetRecord;
import com.pridatra.app.entity.CheckActivityItem;
import com.pridatra.app.entity.FloatMsg;
import com.pridatra.app.entity.GameInfo;
import com.pridatra.app.entity.GuestUser;
import com.pridatra.app.entity.LoginInfo;
import com.pridatra.app.entity.Msg;
import com.pridatra.app.entity.MsgReadStatus;
import com.pridatra.app.entity.QQInfo;
import com.pridatra.app.entity.Question;
import com.pridatra.app.entity.SysInfoItem;
import com.pridatra.app.entity.SystemDefendInfo;
import com.pridatra.app.entity.User;
import com.pridatra.app.entity.VersionMsg;
import com.pridatra.app.entity.WeiChatQQAuthInfo;
import com.pridatra.app.http.response.HttpResponse;
import com.pridatra.app.http.response.Page;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 用户服务接口
 */
public interface UserApi {

    //第三方登录注册,绑定第三方账号
    @FormUrlEncoded
    @POST("/api/users/loginRegister")
    Observable<HttpResponse<LoginInfo>> loginRegisterByThird(@Field("platform") String platform, @Field("token") String token,
                                                             @Field("openId") String openId, @Field("deviceId") String deviceId,
                                                             @Field("deviceType") String deviceType, @Field("clientType") String clientType);

    //访客注册环信聊天账号
    @FormUrlEncoded
    @POST("/api/users/registerImChat")
    Observable<HttpResponse<GuestUser>> registerImChat(@Field("deviceId") String deviceId);

    //密码登录注册
    @FormUrlEncoded
    @POST("/api/users/loginRegister")
    Observable<HttpResponse<LoginInfo>> loginRegisterByPwd(@Field("phone") String phone, @Field("mobileArea") String mobileArea,
                                                           @Field("password") String password, @Field("deviceId") String deviceId,
                                                           @Field("deviceType") String deviceType, @Field("clientType") String clientType);

    //忘记密码处理
    @FormUrlEncoded
    @POST("/api/users/retrivePwd")
    Observable<HttpResponse<String>> retrivePwd(@Field("phone") String phone, @Field("mobileArea") String mobileArea,
                                                @Field("password") String password, @Field("smsCode") String smsCode);

    //短信验证码登录注册
    @FormUrlEncoded
    @POST("/api/users/loginRegister")
    Observable<HttpResponse<LoginInfo>> loginRegisterBySms(@Field("phone") String phone, @Field("mobileArea") String mobileArea,
                                                           @Field("smsCode") String smsCode, @Field("deviceId") String deviceId,
                                                           @Field("deviceType") String deviceType, @Field("clientType") String clientType);

    //用户登出
    @POST("/api/users/logout")
    Observable<HttpResponse<String>> logout();

    //发送验证码
    @FormUrlEncoded
    @POST("/api/users/sendSms")
    Observable<HttpResponse<String>> sendSms(@Field("phone") String phone, @Field("mobileArea") String mobileArea);

    //用户绑定微信，QQ，或者是微博，绑定支付宝
    @FormUrlEncoded
    @POST("/api/users/PlatformBind")
    Observable<HttpResponse<String>> platformBind(@Field("token") String token, @Field("openId") String openId, @Field("platformName") String platformName);

    //用户解绑微信或者QQ
    @POST("/api/users/PlatformUnbind")
    Observable<HttpResponse<String>> platformUnbind(@Query("platformName") String platformName);

    //修改昵称头像生日邮箱等
    @FormUrlEncoded
    @POST("/api/users/updateProfile")
    Observable<HttpResponse<String>> updateProfile(@FieldMap Map<String, String> param);

    //签到
    @POST("/api/users/checkActivity")
    Observable<HttpResponse<List<CheckActivityItem>>> checkActivity();

    //获取用户信息
    @POST("/api/users/getUserProfile")
    Observable<HttpResponse<User>> getUserProfile();

    //支付宝授权请求参数
    @POST("/api/users/alipayAuthInfo")
    Observable<HttpResponse<AuthInfo>> alipayAuthInfo();

    //获取系统通知
    @FormUrlEncoded
    @POST("/api/msg/getSysMsg")
    Observable<HttpResponse<Page<Msg>>> getSysMsg(@Field("current") int current, @Field("size") int size);

    //获取交易通知
    @FormUrlEncoded
    @POST("/api/msg/getTransMsg")
    Observable<HttpResponse<Page<Msg>>> getTransMsg(@Field("current") int current, @Field("size") int size);

    //获取未读消息
    @POST("/api/msg/getMsgCenterRead")
    Observable<HttpResponse<MsgReadStatus>> getMsgCenterRead();

    //获取系统参数
    @POST("/api/param/getParam")
    Observable<HttpResponse<List<SysInfoItem>>> getParam();

    //获取余额不足时的消息
    @GET("/api/msg/getMsgWhenNoBalance")
    Observable<HttpResponse<String>> getMsgWhenNoBalance();

    //获取渠道展示信息
    @GET("/api/msg/getChannelShow")
    Observable<HttpResponse<String>> getChannelShow();

    //获取客服QQ
    @GET("/api/users/getCustomerServiceQQ")
    Observable<HttpResponse<QQInfo>> getCustomerServiceQQ();

    //首页轮播图
    @GET("/api/operateManage/getBanner")
    Observable<HttpResponse<List<BannerItem>>> getBanner(@Query("type") int type);

    //首页悬浮窗广告
    @GET("/api/operateManage/getFloatManage")
    Observable<HttpResponse<List<FloatMsg>>> getFloatManage();

    //获取子游戏列表
    @FormUrlEncoded
    @POST("/api/bet/getGameList")
    Observable<HttpResponse<List<GameInfo>>> getGameList(@Field("gameId") Integer gameId);

    //获取投注订单
    @POST("/api/bet/getBetOrder")
    Observable<HttpResponse<Page<BetRecord>>> getBetOrder(@Body RequestBody requestBody);

    //调用极光registerId绑定游客id接口
    @GET("/api/users/saveVisitorDeviceId")
    Observable<HttpResponse<String>> saveVisitorDeviceId(@Query("deviceId") String deviceId, @Query("regId") String regId);

    //检测注册
    @GET("/api/users/checkPhoneExist")
    Observable<HttpResponse<String>> checkPhoneExist(@Query("phone") String phone, @Query("mobileArea") String mobileArea);

    //验证修改手机时旧手机号的合法性
    @FormUrlEncoded
    @POST("/api/users/validOldPhone")
    Observable<HttpResponse<String>> validOldPhone(@Field("oldPhone") String oldPhone, @Field("smsCode") String smsCode);

    //维护信息
    @GET("/api/sysMaintain/getInfo")
    Observable<HttpResponse<SystemDefendInfo>> getInfo();

    //获取qq和微信 授权码
    @GET("/api/users/getTencentKey")
    Observable<HttpResponse<WeiChatQQAuthInfo>> getTencentKey(@Query("appType") String appType);

    //今日不再提示
    @GET("/api/users/todayKeepUse")
    Observable<HttpResponse<String>> todayKeepUse();

    //存储是否展示红包的标志
    @GET("/api/users/saveShowRedPacket")
    Observable<HttpResponse<String>> saveShowRedPacket(@Query("activityId") String activityId);

    //是否可以领取
    @FormUrlEncoded
    @POST("api/users/getActivityConfigure")
    Observable<HttpResponse<List<ActivityStatus>>> getActivityConfigure(@Field("getActivityConfigure") String from);

    //领取
    @GET("/api/users/receiveActivity")
    Observable<HttpResponse<String>> receiveActivity(@Query("activityId") long activityId);

    //获取版本信息
    @GET("/api/version/checkUpdate")
    Observable<HttpResponse<VersionMsg>> checkUpdate(@Query("platform") String platform, @Query("currentVersion") String currentVersion);

    //上传头像
    @Multipart
    @POST("/api/users/uploadImage")
    Observable<HttpResponse<String>> uploadImage(@Part MultipartBody.Part image);
    //直播间我的界面wiki
    @POST("/api/wiki/getWiki")
    Observable<HttpResponse<Map<String, List<Question>>>> getWiki();

    //获取微信的access token
    @GET
    Observable<ResponseBody> getWxAccessToken(@Url String url, @Query("appid") String appid, @Query("secret") String secret,
                                              @Query("code") String code, @Query("grant_type") String grant_type);
    //下载图片
    @GET
    Observable<ResponseBody> downPicture(@Url String url);

}
