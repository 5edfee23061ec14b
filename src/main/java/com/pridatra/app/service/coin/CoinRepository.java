/*
 * Singleton facade over CoinApi. Each public method calls the matching endpoint and composes
 * RxUtil.httpCompose(), so callers receive an Observable of the payload type rather than of
 * HttpResponse. The service is looked up again on every call, from RetrofitClient, using the
 * current UrlManage root URL and the OkHttpClient held by InfiniteServiceAdapter. As with
 * Retrofit's RxJava calls, no request is sent until the returned Observable is subscribed.
 */
package com.pridatra.app.service.coin;

import com.pridatra.app.entity.AcceptGiveResult;
import com.pridatra.app.entity.CoinRecord;
import com.pridatra.app.entity.OrderInfo;
import com.pridatra.app.entity.PayConfig;
import com.pridatra.app.entity.SendReadStatus;
import com.pridatra.app.entity.SendRecord;
import com.pridatra.app.entity.StartGiveResult;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.RetrofitClient;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.UrlManage;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

/**
 * 金币系统，仓库
 */

public class CoinRepository {
    /**
     * Created on the first getInstance() call and reused after that.
     */
    private static CoinRepository instance;

    /**
     * Runs on every request, so a root URL change in UrlManage takes effect on the next call.
     */
    private CoinApi getApi() {
        return RetrofitClient.getInstance().getApiService(UrlManage.getRootUrl(), CoinApi.class, getOkHttpClient());
    }

    public static CoinRepository getInstance() {
        if (instance == null) {
            instance = new CoinRepository();
        }
        return instance;
    }

    /**
     * Every coin request goes through the client held by InfiniteServiceAdapter.
     */
    private OkHttpClient getOkHttpClient() {
        return InfiniteServiceAdapter.getInstance().getOkHttpClient();
    }

    /**
     * 获取支付列表
     *
     * @return 支付配置
     */
    public Observable<PayConfig> getPayList() {
        // The only GET here; the other calls are POSTs.
        return getApi().getPayList().compose(RxUtil.httpCompose());
    }

    /**
     * 充值下单
     *
     * @param platformName 支付平台型号
     * @param coinCount    金币数量
     */
    public Observable<OrderInfo> recharge(String platformName, int coinCount, String activityId) {
        // Retrofit leaves a Field out of the form body when its value is null, so a null
        // activityId sends only platformName and coinCount.
        return getApi().recharge(platformName, coinCount,activityId).compose(RxUtil.httpCompose());
    }

    /**
     * 获取交易记录
     *
     * @param current 页码
     * @param size    每页大小
     * @return 分页数据
     */
    public Observable<Page<CoinRecord>> getCoinHistory(int current, int size) {
        // current and size go to the server unchanged, and page numbering is whatever the server
        // uses.
        return getApi().getCoinHistory(current, size).compose(RxUtil.httpCompose());
    }

    /**
     * 获取转赠记录
     *
     * @param current 页码
     * @param size    每页大小
     * @return 分页数据
     */
    public Observable<Page<SendRecord>> getGiveData(int current, int size) {
        // Same paging fields as getCoinHistory, but the result holds SendRecord items.
        return getApi().getGiveData(current, size).compose(RxUtil.httpCompose());
    }

    /**
     * 获取接收记录
     *
     * @param current 页码
     * @param size    每页大小
     * @return 分页数据
     */
    public Observable<Page<SendRecord>> getGivenData(int current, int size) {
        // Shares SendRecord with getGiveData but reads the receiving side's list.
        return getApi().getGivenData(current, size).compose(RxUtil.httpCompose());
    }

    /**
     * 获取是转赠红点
     */
    public Observable<SendReadStatus> getGiveRead() {
        // A POST with no form body; only the endpoint path selects the data.
        return getApi().getGiveRead().compose(RxUtil.httpCompose());
    }

    /**
     * 验证转赠
     */
    public Observable<String> validGive(int giveCoin,
                                        String givenMobileArea,
                                        String givenPhone) {
        // Uses CoinApi's three-argument overload, which sends the amount and the recipient's area
        // code and phone.
        return getApi().validGive(giveCoin, givenMobileArea, givenPhone).compose(RxUtil.httpCompose());
    }

    /**
     * 发起转赠
     */
    public Observable<StartGiveResult> startGive(int giveCoin,
                                                 String givenMobileArea,
                                                 String givenPhone,
                                                 String smsCode) {
        // Sends the same three fields as validGive plus smsCode.
        return getApi().startGive(giveCoin, givenMobileArea, givenPhone, smsCode).compose(RxUtil.httpCompose());
    }

    /**
     * 取消转赠
     */
    public Observable<String> cancelGive(String orderNo) {
        // cancelGive, acceptGive and confirmGive each take only the orderNo string and send it as
        // the single form field.
        return getApi().cancelGive(orderNo).compose(RxUtil.httpCompose());
    }

    /**
     * 接受转赠
     */
    public Observable<AcceptGiveResult> acceptGive(String orderNo) {
        return getApi().acceptGive(orderNo).compose(RxUtil.httpCompose());
    }

    /**
     * 确认收币
     */
    public Observable<String> confirmGive(String orderNo) {
        return getApi().confirmGive(orderNo).compose(RxUtil.httpCompose());
    }
    /**
     * Unlike the three-argument validGive, this sends no amount or phone, only the given order's
     * orderNo.
     */
    public Observable<String> validGive(String orderNo){
        return getApi().validGive(orderNo).compose(RxUtil.httpCompose());
    }

}
