/*
 * Exercises the shop screen against the local backend: the goods list and its refresh, one
 * purchase traced into the balance and the exchange records, and the quantity limits in the goods
 * detail dialog. Each test logs in to the shared account by password and opens a new
 * `ShopActivity` in `openShop`, which the `detail` and `text` helpers then act on. Rows are laid
 * out with `CoinScreensTest.row` so they can be tapped.
 */
package com.pridatra.app.ui.activity.user;

import static com.pridatra.app.ui.activity.user.CoinScreensTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.app.Backend;
import com.pridatra.app.LoginSteps;
import com.pridatra.app.R;
import com.pridatra.app.UiSteps;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.CoinRecord;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.ui.adapter.ShopAdapter;
import com.pridatra.app.ui.adapter.WalletRecordAdapter;
import com.pridatra.app.ui.dialog.BuyGoodsSuccessDialog;
import com.pridatra.app.ui.dialog.GoodsDetailBottomDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The shop: goods list, goods detail, purchase, exchange records, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {

    /**
     * A new instance per test, set in `openShop`.
     */
    ShopActivity shop;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void openShop() {
        LoginSteps.password("13800000001", "abc12345");
        shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        // The wait lets the goods list and balance load before any test reads the screen.
        Backend.idle(800);
    }

    /** Taps the goods at the position and returns the detail dialog it opens. */
    GoodsDetailBottomDialog detail(int position) {
        // Tapping a goods row opens its `GoodsDetailBottomDialog`, which is found among the shop's
        // shown dialogs.
        UiSteps.tap(row(shop.findViewById(R.id.rv_record), position));
        return UiSteps.shown(shop, GoodsDetailBottomDialog.class);
    }

    static String text(BaseDialog dialog, int id) {
        return ((TextView) dialog.getRootView().findViewById(id)).getText().toString();
    }

    @Test
    public void goodsListShowsItsOnlyPageAndRefreshReplacesIt() {
        RecyclerView list = shop.findViewById(R.id.rv_record);
        ShopAdapter adapter = (ShopAdapter) list.getAdapter();
        assertEquals(3, adapter.getData().size());
        assertEquals("加油棒", ((TextView) row(list, 0).findViewById(R.id.mTvName)).getText().toString());
        SmartRefreshLayout refresh = shop.findViewById(R.id.srl_refresh);
        // `autoLoadMore` returns false here, which shows load-more is off because the first page
        // is also the last.
        assertFalse("load-more stays off on the last page", refresh.autoLoadMore());
        // Counts requests by splitting the backend log on the request line. Only the change
        // between two counts is used, so the offset of the split count does not matter.
        int loads = Backend.log().split("POST /api/shop/getGoodsList").length;
        assertTrue(refresh.autoRefresh());
        LoginSteps.run(2000);
        // Exactly one more list request was made, and the size stays 3, so the refresh replaced
        // the list instead of appending to it.
        assertEquals(loads + 1, Backend.log().split("POST /api/shop/getGoodsList").length);
        assertEquals(3, adapter.getData().size());
    }

    @Test
    public void purchaseWithinStockAndBalanceShowsTheOrderAndLowersTheBalance() {
        // The gift call is awaited without errors before the balance is read, so `before` already
        // includes whatever it changed.
        Backend.await(LiveRepository.getInstance().liveRoomDoGift(3, "棒棒糖", 1001, 1, 1)).assertNoErrors();
        double before = LoginSteps.profile().getAvailableCoin();
        GoodsDetailBottomDialog goods = detail(2);
        assertEquals("2", text(goods, R.id.mEditNum));
        // The dialog opens at quantity 2, and the total shown for that quantity is 240 coins.
        assertEquals("（240金币）", text(goods, R.id.mTvNum));
        UiSteps.tap(goods.getRootView().findViewById(R.id.lin_submit));

        BuyGoodsSuccessDialog success = UiSteps.shown(shop, BuyGoodsSuccessDialog.class);
        // The order text must hold an `S` followed by at least 14 digits.
        assertTrue(text(success, R.id.mTvOrder), text(success, R.id.mTvOrder).matches(".*S\\d{14,}.*"));
        assertEquals(before - 240, LoginSteps.profile().getAvailableCoin(), 0.001);
        // The hint and button text are checked only after this wait, which they depend on.
        Backend.idle(300);
        assertEquals("请添加客服 QQ800012345", text(success, R.id.mtvHint));
        assertEquals(List.of("联系客服"), UiSteps.texts(success.getRootView().findViewById(R.id.lin_submit)));
        // The shop's balance label uses the same `doubleToString` formatting, so it is compared to
        // the formatted new balance.
        assertEquals(CommonUtil.doubleToString(before - 240), ((TextView) shop.findViewById(R.id.mtvMoney)).getText().toString());
        // 40 newer coin records fill the history's first page: the purchase is on the second.
        for (int i = 0; i < 40; i++) {
            Backend.await(LiveRepository.getInstance().liveRoomDoGift(1, "爱心", 1001, 1, 1)).assertNoErrors();
        }

        UiSteps.clearStarted();
        UiSteps.tap(shop.findViewById(R.id.mtvRecord));
        GoodsReCordActivity records = Robolectric.buildActivity(GoodsReCordActivity.class,
                UiSteps.nextStarted(GoodsReCordActivity.class)).setup().get();
        Backend.idle(500);
        WalletRecordAdapter adapter = (WalletRecordAdapter) ((RecyclerView) records.findViewById(R.id.rv_record)).getAdapter();
        // The exchange-records screen lists shop exchanges, so even with 40 newer coin records its
        // first row is this purchase, shown as the item and quantity.
        assertEquals("话费卡 x2", adapter.getData().get(0).getDetailContent());
        for (CoinRecord record : adapter.getData()) {
            // Every row must carry the shop-exchange trade name. The row's detail is used as the
            // failure message.
            assertEquals(record.getDetailContent(), "商城兑换", record.getShowTradeName());
        }
    }

    @Test
    public void quantityOutsideTheItemsLimitsIsRefused() {
        GoodsDetailBottomDialog goods = detail(1);
        assertEquals("1", text(goods, R.id.mEditNum));
        // At quantity 1, decreasing is refused with the minimum toast and the count stays 1.
        UiSteps.tap(goods.getRootView().findViewById(R.id.mImgSub));
        UiSteps.expectToast("该商品最低兑换1个");
        UiSteps.tap(goods.getRootView().findViewById(R.id.mImgAdd));
        UiSteps.tap(goods.getRootView().findViewById(R.id.mImgAdd));
        // The first increase reaches 2 and the second is refused, so this item's maximum is 2.
        UiSteps.expectToast("该商品已达最高兑换限制");
        assertEquals("2", text(goods, R.id.mEditNum));
    }
}
