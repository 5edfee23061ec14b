/*
 * Wraps the shop calls of ShopApi for callers. Each call builds the service from UrlManage's root
 * URL and InfiniteServiceAdapter's OkHttpClient, then passes the envelope through
 * RxUtil.httpCompose. That runs the call on io, delivers on the main thread and emits only the
 * unwrapped data.
 */
package com.pridatra.app.service.shop;

import com.pridatra.app.entity.BuyGoodsResultInfo;
import com.pridatra.app.entity.ShopItemInfo;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.RetrofitClient;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.UrlManage;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

/**
 * 商城，仓库
 */

public class ShopRepository {
    private static ShopRepository instance;

    private ShopApi getApi() {
        return RetrofitClient.getInstance().getApiService(UrlManage.getRootUrl(), ShopApi.class, getOkHttpClient());
    }

    public static ShopRepository getInstance() {
        if (instance == null) {
            instance = new ShopRepository();
        }
        return instance;
    }

    private OkHttpClient getOkHttpClient() {
        // Shop requests share the OkHttpClient owned by InfiniteServiceAdapter.
        return InfiniteServiceAdapter.getInstance().getOkHttpClient();
    }

    /**
     * 获取商品列表
     *
     * @param current 页码
     * @param size    每页大小
     * @return 分页数据
     */
    public Observable<Page<ShopItemInfo>> getGoodsList(int current, int size) {
        // A success with null data completes without emitting, so the screen must treat onComplete
        // alone as an empty page.
        return getApi().getGoodsList(current, size).compose(RxUtil.httpCompose());
    }

    /**
     * 兑换商品
     *
     * @param goodsId 商品id
     * @param num     数量
     * @return 订单信息
     */
    public Observable<BuyGoodsResultInfo> buyGoods(String goodsId, long num) {
        // A code other than 1 errors with ApiException, and 401 also posts TokenOutEvent first.
        return getApi().buyGoods(goodsId, num).compose(RxUtil.httpCompose());
    }
}
