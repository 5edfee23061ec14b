/*
 * Declares the coin service's HTTP endpoints for Retrofit, each returning an RxJava Observable of
 * the HttpResponse wrapper. Methods marked FormUrlEncoded send their Field arguments as a form
 * body. getGiveRead posts with no body, and getPayList is the only GET. Each path starts with a
 * slash, so Retrofit resolves it from the root of the base URL that CoinRepository supplies. Two
 * validGive overloads post to the same path and differ only in the fields they send.
 */
package com.pridatra.app.service.coin;

import com.pridatra.app.entity.AcceptGiveResult;
import com.pridatra.app.entity.CoinRecord;
import com.pridatra.app.entity.OrderInfo;
import com.pridatra.app.entity.PayConfig;
import com.pridatra.app.entity.SendReadStatus;
import com.pridatra.app.entity.SendRecord;
import com.pridatra.app.entity.StartGiveResult;
import com.pridatra.app.http.response.HttpResponse;
import com.pridatra.app.http.response.Page;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 金币接口
 */

public interface CoinApi {

    /**
     * 获取支付列表
     *
     * @return 支付配置
     */
    @GET("/api/userCoin/getPayList")
    Observable<HttpResponse<PayConfig>> getPayList();

    /**
     * 充值下单
     *
     * @param platformName 支付平台型号
     * @param coinCount    金币数量
     */
    @POST("/api/userCoin/recharge")
    @FormUrlEncoded
    Observable<HttpResponse<OrderInfo>> recharge(@Field("platformName") String platformName,
                                                 @Field("coinCount") int coinCount,
                                                 @Field("activityId") String activityId);

    /**
     * 获取交易记录
     *
     * @param current 页码
     * @param size    每页大小
     * @return 分页数据
     */
    @POST("/api/coin/getCoinHistory")
    @FormUrlEncoded
    Observable<HttpResponse<Page<CoinRecord>>> getCoinHistory(@Field("current") int current,
                                                              @Field("size") int size);

    /**
     * 获取转赠记录
     *
     * @param current 页码
     * @param size    每页大小
     * @return 分页数据
     */
    @POST("/api/coin/getGiveData")
    @FormUrlEncoded
    Observable<HttpResponse<Page<SendRecord>>> getGiveData(@Field("current") int current,
                                                           @Field("size") int size);

    /**
     * 获取接收记录
     *
     * @param current 页码
     * @param size    每页大小
     * @return 分页数据
     */
    @POST("/api/coin/getGivenData")
    @FormUrlEncoded
    Observable<HttpResponse<Page<SendRecord>>> getGivenData(@Field("current") int current,
                                                            @Field("size") int size);

    /**
     * 获取是转赠红点
     */
    @POST("/api/coin/getGiveRead")
    Observable<HttpResponse<SendReadStatus>> getGiveRead();

    /**
     * 验证转赠
     */
    @POST("/api/coin/validGive")
    @FormUrlEncoded
    Observable<HttpResponse<String>> validGive(@Field("giveCoin") int giveCoin,
                                               @Field("givenMobileArea") String givenMobileArea,
                                               @Field("givenPhone") String givenPhone);

    /**
     * 发起转赠
     */
    @POST("/api/coin/startGive")
    @FormUrlEncoded
    Observable<HttpResponse<StartGiveResult>> startGive(@Field("giveCoin") int giveCoin,
                                                        @Field("givenMobileArea") String givenMobileArea,
                                                        @Field("givenPhone") String givenPhone,
                                                        @Field("smsCode") String smsCode);

    /**
     * 取消转赠
     */
    @POST("/api/coin/cancelGive")
    @FormUrlEncoded
    Observable<HttpResponse<String>> cancelGive(@Field("orderNo") String orderNo);

    /**
     * 接受转赠
     */
    @POST("/api/coin/acceptGive")
    @FormUrlEncoded
    Observable<HttpResponse<AcceptGiveResult>> acceptGive(@Field("orderNo") String orderNo);

    /**
     * 确认收币
     */
    @POST("/api/coin/confirmGive")
    @FormUrlEncoded
    Observable<HttpResponse<String>> confirmGive(@Field("orderNo") String orderNo);
    /**
     * Uses the same path as the three-argument validGive but sends only an orderNo field. Java
     * tells the two apart by parameter types, a single String here versus an int and two Strings
     * above. CoinRepository.validGive(String) is the caller.
     */
    @POST("/api/coin/validGive")
    @FormUrlEncoded
    Observable<HttpResponse<String>>validGive(@Field("orderNo") String orderNo);

}
