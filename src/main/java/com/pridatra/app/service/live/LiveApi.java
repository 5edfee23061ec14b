/*
 * Declares the Retrofit endpoints for live rooms: bet groups, bet limits and placing bets, horn
 * messages, room data and likes, paged room lists, room search, series schedules and filters, and
 * gifts. Each method returns an RxJava Observable of the server's HttpResponse wrapper, which
 * LiveRepository unwraps. The interface keeps no state and its calls need no order. Three methods
 * post to the same room-list endpoint and differ only in the filter fields they send.
 */
package com.pridatra.app.service.live;

import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.entity.BetLimit;
import com.pridatra.app.entity.BetResult;
import com.pridatra.app.entity.BetStatistic;
import com.pridatra.app.entity.HornMsg;
import com.pridatra.app.entity.IdNameBean;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.entity.SerFilterInfo;
import com.pridatra.app.entity.SeriesListItem;
import com.pridatra.app.http.response.HttpResponse;
import com.pridatra.app.http.response.Page;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LiveApi {

    //获取盘口列表
    @GET("/api/betGroup/getBetGroup")
    Observable<HttpResponse<List<BetGroup>>> getBetGroup(@Query("roomId") long roomId);

    //获取盘口限额
    @GET("/api/betGroup/getBetLimit")
    Observable<HttpResponse<BetLimit>> getBetLimit(@Query("itemId") String itemId);

    //获取跑马灯
    @GET("/api/msg/getHornMsg")
    Observable<HttpResponse<List<HornMsg>>> getHornMsg();

    //获取用户游戏统计
    @GET("/api/liveRoom/getBetHistoryStatistic/{roomId}")
    Observable<HttpResponse<List<BetStatistic>>> getBetHistoryStatistic(@Path("roomId") long roomId);

    //获取直播间数据
    @GET("/api/liveRoom/getRoom/{roomId}")
    Observable<HttpResponse<LiveRoom>> getRoom(@Path("roomId") long roomId);

    //点赞直播间
    @POST("/api/liveRoom/like/{roomId}")
    Observable<HttpResponse<String>> like(@Path("roomId") long roomId);

    //普通投注
    @FormUrlEncoded
    @POST("/api/bet/doBet")
    Observable<HttpResponse<BetResult>> doBet(@Field("stake") int stake, @Field("itemId") String itemId, @Field("ac") int ac,
                                              @Field("liveMode") int liveMode, @Field("stage") int stage, @Field("rate") double rate,@Field("userId") int userId);

    //主页直播房间列表
    @GET("/api/liveRoom/getLiveRoom")
    Observable<HttpResponse<Page<LiveRoom>>> getLiveRoom(@Query("current") int current, @Query("size") int size,@Query("content") String content);


    //直播里面的游戏过滤
    @FormUrlEncoded
    @POST("/api/liveRoom/getRoomList")
    Observable<HttpResponse<Page<LiveRoom>>> getRoomList(@Field("current") int current, @Field("size") int size, @Field("uuid") String uuid);

    /**
     * 带Filter的直播列表数据
     */
    @FormUrlEncoded
    @POST("/api/liveRoom/getRoomList")
    Observable<HttpResponse<Page<LiveRoom>>> getRoomList(@Field("current") int current, @Field("size") int size, @Field("gameId") int gameId, @Field("uuid") String uuid);

    /**
     * Posts to the same endpoint as both getRoomList overloads, sending isPredictRoom in place of
     * gameId alongside the page number, page size and uuid, so the three calls differ only in
     * these form fields.
     */
    @FormUrlEncoded
    @POST("/api/liveRoom/getRoomList")
    Observable<HttpResponse<Page<LiveRoom>>> getYuyanRoomList(@Field("current") int current, @Field("size") int size,@Field("isPredictRoom") int isPredictRoom ,@Field("uuid") String uuid);

    /**
     * Takes no parameters and returns a list of id-name pairs; unlike the other endpoints here,
     * its path is under the users section.
     */
    @GET(" /api/users/getRecommendGameList")
    Observable<HttpResponse<List<IdNameBean>>> getRecommendGameList();

    /**
     * Sends the typed text as the content query parameter and yields the matches as a plain String
     * array rather than a Page, so the result carries no paging data.
     */
    @GET("/api/liveRoom/liveRoomSearch")
    Observable<HttpResponse<String[]>> liveRoomSearch(@Query("content") String content);

    /**
     * 直播列表左侧游戏列表
     */
    @GET("/series/getSeriesSchedule")
    Observable<HttpResponse<List<SeriesListItem>>> getSeriesSchedule(@Query("gameCategories") int gameCategories);

    /**
     * 直播列表左侧游戏列表
     */
    @GET("/series/getSeriesSchedule")
    Observable<HttpResponse<List<SeriesListItem>>> getSeriesSchedule(@Query("gameCategories") int gameCategories, @Query("leagueId") String leagueId);

    /**
     * 直播列表联赛数据
     */
    @GET("/series/getSeriesFilter")
    Observable<HttpResponse<SerFilterInfo>> getSeriesFilter(@Query("gameCategories") int gameCategories);

    //直播间礼物
    @FormUrlEncoded
    @POST(" /api/liveRoom/liveRoomDoGift")
    Observable<HttpResponse<String>> liveRoomDoGift(@Field("giftId") int giftId, @Field("content") String content,@Field("roomId") long roomId
    ,@Field("consecutiveStatus")int consecutiveStatus,@Field("consecutiveCount") int consecutiveCount);
}
