package com.pridatra.app.service.shop;

import com.pridatra.app.entity.BuyGoodsResultInfo;
import com.pridatra.app.entity.ShopItemInfo;
import com.pridatra.app.http.response.HttpResponse;
import com.pridatra.app.http.response.Page;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 商城接口
 */

public interface ShopApi {

    /**
     * 获取商品列表
     *
     * @param current 页码
     * @param size    每页大小
     * @return 分页数据
     */
    @POST("/api/shop/getGoodsList")
    @FormUrlEncoded
    Observable<HttpResponse<Page<ShopItemInfo>>> getGoodsList(@Field("current") int current,
                                                              @Field("size") int size);

    /**
     * 兑换商品
     *
     * @param goodsId 商品id
     * @param num     数量
     */
    @POST("/api/shop/buyGoods")
    @FormUrlEncoded
    Observable<HttpResponse<BuyGoodsResultInfo>> buyGoods(@Field("goodsId") String goodsId,
                                                          @Field("num") long num);
}
