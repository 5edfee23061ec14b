/*
 * A singleton repository that turns user, account and content calls into RxJava Observables for
 * the UI and managers such as ChatRoomManager. Each public method asks getApi() for the Retrofit
 * UserApi proxy, bound to the root URL and to the OkHttpClient that InfiniteServiceAdapter shares.
 * It calls one endpoint and applies RxUtil.httpCompose(), except two methods, getWxAccessToken and
 * downPicture, that set their own transformers. Some methods fill in values themselves, such as
 * device info, the platform string, a JSON body or a multipart part, so callers pass only the
 * business fields. No state is kept apart from the singleton reference.
 */
package com.pridatra.app.service.user;

import android.graphics.Bitmap;
import android.util.ArrayMap;

import com.pridatra.app.app.JPushUtil;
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
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.RetrofitClient;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.LogUtil;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.UrlManage;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class UserRepository {
    /**
     * Created lazily on first use; the class holds no other fields, so the single instance only
     * saves reallocation.
     */
    private static UserRepository instance;
    public static UserRepository getInstance(){
        if(instance == null){
            instance = new UserRepository();
        }
        return instance;
    }

    /**
     * Resolved again on every request, so each call uses the current root URL from UrlManage and
     * the current shared client.
     */
    private UserApi getApi(){
        return RetrofitClient.getInstance().getApiService(UrlManage.getRootUrl(), UserApi.class,getOkHttpClient());
    }

    /**
     * The client comes from InfiniteServiceAdapter, whose headers ChatRoomManager refreshes when a
     * member's login becomes invalid, so requests go out with whatever headers that adapter holds
     * at call time.
     */
    private OkHttpClient getOkHttpClient(){
        return InfiniteServiceAdapter.getInstance().getOkHttpClient();
    }

    /**
      * 方法描述：用户登录
     */
    public Observable<LoginInfo> loginRegisterByPwd(String phone,String mobileArea,String password,String deviceId){
        // Device info and the fixed platform value "Android" are appended here; the third-party
        // and SMS login methods below do the same.
        return getApi().loginRegisterByPwd(phone, mobileArea,password,deviceId, CommonUtil.getDeviceInfo(),"Android").compose(RxUtil.httpCompose());
    }

    /**
      * 方法描述：第三方登录
     */
    public Observable<LoginInfo> loginRegisterByThird(String platform,String token,String openId,String deviceId){
        return getApi().loginRegisterByThird(platform,token,openId,deviceId, CommonUtil.getDeviceInfo(),"Android").compose(RxUtil.httpCompose());
    }

    /**
      * 方法描述：用户退出
     */
    public Observable<String> logout(){
        return getApi().logout().compose(RxUtil.httpCompose());
    }


    /**
      * 方法描述：发送验证码
     */
    public Observable<String> sendSms(String mobile,String areaCode){
        return getApi().sendSms(mobile,areaCode).compose(RxUtil.httpCompose());
    }


    /**
      * 方法描述：短信登录注册
     */
    public Observable<LoginInfo> loginRegisterBySms(String phone,String mobileArea,String smsCode,String deviceId){
        return getApi().loginRegisterBySms(phone, mobileArea,smsCode,deviceId, CommonUtil.getDeviceInfo(),"Android").compose(RxUtil.httpCompose());
    }

    /**
      * 方法描述：检测手机号码是否存在
     */
    public Observable<String> checkPhoneExist(String mobile,String areaCode){
        return getApi().checkPhoneExist(mobile,areaCode).compose(RxUtil.httpCompose());
    }

    /**
      * 方法描述：找回密码
     */
    public Observable<String> retrivePwd(String phone,String mobileArea,String password,String smsCode){
        return getApi().retrivePwd(phone,mobileArea,password,smsCode).compose(RxUtil.httpCompose());
    }

    /**
     * 方法描述：获取我的个人信息
     */
    public Observable<User> getUserProfile(){
        return getApi().getUserProfile().compose(RxUtil.httpCompose());
    }

    public Observable<List<ActivityStatus>> getActivityConfigure(){
        // The endpoint gets the fixed string "getActivityConfigure" as its only argument; callers
        // pass nothing.
        return getApi().getActivityConfigure("getActivityConfigure").compose(RxUtil.httpCompose());
    }

    /**
     * 方法描述：更新信息
     */
    public Observable<String> updateProfile(Map<String,String> map){
        return getApi().updateProfile(map).compose(RxUtil.httpCompose());
    }

    /**
     * Sends the filter as a JSON body rather than as separate parameters. For example,
     * settleStatus 1, gameIds [3, 5], current 1 and size 20 serialize to an object with those four
     * fields. Field order follows ArrayMap iteration, not insertion order.
     */
    public Observable<Page<BetRecord>> getBetOrder(int settleStatus, List<Long> gameIds, int current, int size){
        Map<String ,Object> map = new ArrayMap<>();
        map.put("settleStatus",settleStatus);
        map.put("gameIds",gameIds);
        map.put("current",current);
        map.put("size",size);
        // Logs the same JSON that is sent, so the logged request matches the body.
        LogUtil.d("request="+ GsonUtil.toJson(map));
        // Sent as application/json with charset utf-8.
        RequestBody body = RequestBody.create(GsonUtil.toJson(map),MediaType.parse("application/json; charset=utf-8"));
        return getApi().getBetOrder(body).compose(RxUtil.httpCompose());
    }

    /**
      * 方法描述：绑定第三方平台账号
     */
    public Observable<String> platformBind(String token,String openId,String platformName){
        return getApi().platformBind(token,openId,platformName).compose(RxUtil.httpCompose());
    }

    public Observable<List<CheckActivityItem>> checkActivity(){
        return getApi().checkActivity().compose(RxUtil.httpCompose());
    }

    public Observable<String> receiveActivity(long activityId){
        return getApi().receiveActivity(activityId).compose(RxUtil.httpCompose());
    }

    /**
     * Skips httpCompose: schedulersTransformer sets the threads and transWx turns the reply into a
     * String. grant_type is fixed to "authorization_code", the OAuth value for exchanging a code.
     */
    public Observable<String> getWxAccessToken(String url,String appid,String secret,String code){
        return getApi().getWxAccessToken(url, appid, secret, code,"authorization_code")
                .compose(RxUtil.schedulersTransformer()).compose(RxUtil.transWx());
    }

    public Observable<VersionMsg> checkUpdate(String platform, String currentVersion){
        return getApi().checkUpdate(platform,currentVersion).compose(RxUtil.httpCompose());
    }

    public Observable<String> platformUnbind(String platformName){
        return getApi().platformUnbind(platformName).compose(RxUtil.httpCompose());
    }

    public Observable<AuthInfo> alipayAuthInfo(){
        return getApi().alipayAuthInfo().compose(RxUtil.httpCompose());
    }

    public Observable<String> uploadImage(String path){
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("uploadImg", file.getName(), requestFile);
        return getApi().uploadImage(body).compose(RxUtil.httpCompose());
    }

    public Observable<Page<Msg>> getTransMsg(int current,int pagesize){
        return getApi().getTransMsg(current,pagesize).compose(RxUtil.httpCompose());
    }
    public Observable<Page<Msg>> getSysMsg(int current,int pagesize){
        return getApi().getSysMsg(current,pagesize).compose(RxUtil.httpCompose());
    }
    public Observable<String> todayKeepUse(){
        return getApi().todayKeepUse().compose(RxUtil.httpCompose());
    }
    public Observable<String> getMsgWhenNoBalance(){
        return getApi().getMsgWhenNoBalance().compose(RxUtil.httpCompose());
    }
    public Observable<List<FloatMsg>> getFloatManage(){
        return getApi().getFloatManage().compose(RxUtil.httpCompose());
    }

    public Observable<List<BannerItem>> getBanner(int bannerType){
        return getApi().getBanner(bannerType).compose(RxUtil.httpCompose());
    }

    public Observable<List<GameInfo>> getGameList(){
        // The endpoint's only argument is passed as null.
        return getApi().getGameList(null).compose(RxUtil.httpCompose());
    }


    public Observable<String> getChannelShow(){
        return getApi().getChannelShow().compose(RxUtil.httpCompose());
    }

    public Observable<QQInfo> getCustomerServiceQQ(){
        return getApi().getCustomerServiceQQ().compose(RxUtil.httpCompose());
    }

    public Observable<List<SysInfoItem>> getParam(){
        return getApi().getParam().compose(RxUtil.httpCompose());
    }

    public Observable<SystemDefendInfo> getInfo(){
        return getApi().getInfo().compose(RxUtil.httpCompose());
    }

    public Observable<WeiChatQQAuthInfo> getTencentKey(String appType){
        return getApi().getTencentKey(appType).compose(RxUtil.httpCompose());
    }

    public Observable<Map<String,List<Question>>> getWiki(){
        return getApi().getWiki().compose(RxUtil.httpCompose());
    }

    /**
     * Fetches the given URL through the same API proxy. transformerBitmap turns the response body
     * into a Bitmap instead of using the usual httpCompose envelope handling.
     */
    public Observable<Bitmap> downPicture(String url){
        return getApi().downPicture(url).compose(RxUtil.schedulersTransformer())
                .compose(RxUtil.transformerBitmap());
    }
    public Observable<MsgReadStatus> getMsgCenterRead(){
        return getApi().getMsgCenterRead().compose(RxUtil.httpCompose());
    }

    public Observable<GuestUser> registerImChat(String deviceId){
        return getApi().registerImChat(deviceId).compose(RxUtil.httpCompose());
    }

    /**
     * 方法描述：验证旧手机号
     */
    public Observable<String> validOldPhone(String mobile,String code){
        return getApi().validOldPhone(mobile,code).compose(RxUtil.httpCompose());
    }

    /**
     * Takes no arguments: the device ID is read through the application context from AppManager,
     * and the push registration ID comes from JPushUtil at call time.
     */
    public Observable<String> saveVisitorDeviceId() {
        return getApi()
            .saveVisitorDeviceId(CommonUtil.getDeviceId(AppManager.getsApplication()), JPushUtil.getRegId())
            .compose(RxUtil.httpCompose());
    }

    public Observable<String> saveShowRedPacket(String activityId) {
        return getApi().saveShowRedPacket(activityId).compose(RxUtil.httpCompose());
    }
}
