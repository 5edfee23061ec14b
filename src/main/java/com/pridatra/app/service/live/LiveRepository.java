/*
 * Wraps every LiveApi endpoint in a method with the same parameters that returns the bare payload
 * instead of the HttpResponse envelope. Each call fetches the Retrofit service through getApi,
 * invokes the matching LiveApi method and applies RxUtil.httpCompose(), whose transformer turns
 * Observable<HttpResponse<T>> into Observable<T>, as the return types show. Callers reach it
 * through getInstance; apart from that stored instance the class holds no state, so its methods
 * can be called in any order.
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
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.RetrofitClient;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.UrlManage;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.OkHttpClient;

public class LiveRepository {

    private static LiveRepository instance;

    /**
     * Asks RetrofitClient for the service on every call instead of keeping a reference, combining
     * the root URL from UrlManage with the OkHttpClient below, so each request uses whatever those
     * return at that moment.
     */
    private LiveApi getApi() {
        return RetrofitClient.getInstance().getApiService(UrlManage.getRootUrl(), LiveApi.class, getOkHttpClient());
    }

    /**
     * Creates the repository on the first call and returns that same stored object on later calls.
     */
    public static LiveRepository getInstance() {
        if (instance == null) {
            instance = new LiveRepository();
        }
        return instance;
    }

    /**
     * Takes the OkHttpClient from InfiniteServiceAdapter, so these requests run with whatever
     * settings that client has.
     */
    private OkHttpClient getOkHttpClient() {
        return InfiniteServiceAdapter.getInstance().getOkHttpClient();
    }

    /**
     * Passes all seven arguments in order to LiveApi.doBet, which sends them as form fields;
     * httpCompose turns the HttpResponse<BetResult> into a stream of the bare BetResult.
     */
    public Observable<BetResult> doBet(int stake, String itemId, int ac, int liveMode, int stage, double rate,int userId) {
        return getApi().doBet(stake, itemId, ac, liveMode, stage, rate,userId).compose(RxUtil.httpCompose());
    }

    public Observable<List<BetGroup>> getBetGroup(long roomId) {
        return getApi().getBetGroup(roomId).compose(RxUtil.httpCompose());
    }

    public Observable<List<BetStatistic>> getBetHistoryStatistic(long roomId) {
        return getApi().getBetHistoryStatistic(roomId).compose(RxUtil.httpCompose());
    }

    public Observable<BetLimit> getBetLimit(String itemId) {
        return getApi().getBetLimit(itemId).compose(RxUtil.httpCompose());
    }

    public Observable<List<HornMsg>> getHornMsg() {
        return getApi().getHornMsg().compose(RxUtil.httpCompose());
    }

    public Observable<Page<LiveRoom>> getLiveRoom(int current, int size, String content) {
        return getApi().getLiveRoom(current, size, content).compose(RxUtil.httpCompose());
    }

    public Observable<List<IdNameBean>> getRecommendGameList() {
        return getApi().getRecommendGameList().compose(RxUtil.httpCompose());
    }


    public Observable<LiveRoom> getRoom(long roomId) {
        return getApi().getRoom(roomId).compose(RxUtil.httpCompose());
    }

    public Observable<Page<LiveRoom>> getRoomList(int current, int size, String uuid) {
        return getApi().getRoomList(current, size, uuid).compose(RxUtil.httpCompose());
    }


    public Observable<SerFilterInfo> getSeriesFilter(int gameCategories) {
        return getApi().getSeriesFilter(gameCategories).compose(RxUtil.httpCompose());
    }

    public Observable<List<SeriesListItem>> getSeriesSchedule(int gameCategories) {
        return getApi().getSeriesSchedule(gameCategories).compose(RxUtil.httpCompose());
    }

    public Observable<Page<LiveRoom>> getYuyanRoomList(int current, int size,int isPredictRoom,String uuid) {
        return getApi().getYuyanRoomList(current, size,isPredictRoom, uuid).compose(RxUtil.httpCompose());
    }

    public Observable<String> like(long roomId) {
        return getApi().like(roomId).compose(RxUtil.httpCompose());
    }

    public Observable<String> liveRoomDoGift(int giftId, String content,long roomId,
                                             int consecutiveStatus,int consecutiveCount) {
        return getApi().liveRoomDoGift(giftId, content,roomId,consecutiveStatus,consecutiveCount).compose(RxUtil.httpCompose());
    }

    public Observable<String[]> liveRoomSearch(String content) {
        return getApi().liveRoomSearch(content).compose(RxUtil.httpCompose());
    }

    /**
     * Overload of getRoomList that also sends gameId to filter rooms by game; the three-argument
     * version omits that field.
     */
    public Observable<Page<LiveRoom>> getRoomList(int current, int size, int gameId, String uuid) {
        return getApi().getRoomList(current, size, gameId, uuid).compose(RxUtil.httpCompose());
    }

    /**
     * Adds leagueId as a second query parameter to the schedule request; the single-argument
     * overload sends only gameCategories.
     */
    public Observable<List<SeriesListItem>> getSeriesSchedule(int gameCategories, String leagueId) {
        return getApi().getSeriesSchedule(gameCategories, leagueId).compose(RxUtil.httpCompose());
    }
}
