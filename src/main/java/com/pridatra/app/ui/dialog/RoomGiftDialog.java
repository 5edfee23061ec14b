/*
 * Runs the room gift panel: a four-column grid over GIFTS with one selected position, a balance
 * read from UserManager, and a send button that counts a combo. sendGift raises comboCount and
 * re-posts comboEndRunnable on tvSend; endCombo is reached from that runnable, a gift change,
 * recharge, a refused send or onDestroyView, and it resets the combo, sends the closing call and
 * refreshes user info.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.entity.User;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.activity.user.BuyBambooActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 直播间送礼：选一个礼物点“赠送”，每次点击送出一个（后台按次扣币）。连续点击为连击：
 * 每次点击发送 consecutiveStatus 1 和当前连击数，停止点击 COMBO_TIME 后（或换礼物、关闭时）连击结束：
 * 发送 consecutiveStatus 2 和连击总数（不扣币，全屏以礼物弹幕显示），并刷新余额。
 */
public class RoomGiftDialog extends BaseDialog {

    /**
     * Milliseconds without a tap before the combo closes.
     */
    private static final long COMBO_TIME = 3000;

    /**
     * Gift ids 1–7, the same ids and icons GiftManager shows for room gift messages.
     */
    static final List<Gift> GIFTS = Arrays.asList(
            new Gift(1, "爱心", R.drawable.ic_gift_love),
            new Gift(2, "小熊", R.drawable.ic_gift_bear),
            new Gift(3, "棒棒糖", R.drawable.ic_gift_bbtang),
            new Gift(4, "玫瑰", R.drawable.ic_gift_meigui),
            new Gift(5, "热气球", R.drawable.ic_gift_reqiqiu),
            new Gift(6, "魔镜", R.drawable.ic_gift_mojing),
            new Gift(7, "嘉年华", R.drawable.ic_gift_jianianhua));

    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rv_gift)
    RecyclerView rvGift;
    @BindView(R.id.tv_send)
    TextView tvSend;

    private final LiveRoom liveRoom;
    private GiftAdapter adapter;
    private int selectPos = 0;
    /**
     * Gift of the running combo and how many times it was sent; 0 means no combo.
     */
    private Gift comboGift;
    private int comboCount = 0;

    /**
     * One shared instance, so removeCallbacks can cancel the pending end before a new one is
     * posted.
     */
    private final Runnable comboEndRunnable = new Runnable() {
        @Override
        public void run() {
            endCombo();
        }
    };

    public RoomGiftDialog(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_room_gift;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom;
    }

    @Override
    public void initViewAndData() {
        // The balance is refreshed on every call; the adapter check below lets the grid setup run
        // only the first time.
        setupBalance();
        if (adapter != null) {
            return;
        }
        rvGift.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new GiftAdapter(GIFTS);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Tapping the selected gift again changes nothing and keeps the combo running.
                if (position == selectPos) {
                    return;
                }
                endCombo();
                selectPos = position;
                adapter.notifyDataSetChanged();
            }
        });
        rvGift.setAdapter(adapter);
    }

    private void setupBalance() {
        User user = UserManager.getInstance().getUser();
        tvBalance.setText(user == null ? "0" : CommonUtil.doubleToAmount(user.getAvailableCoin()));
    }

    @OnClick({R.id.tv_send, R.id.tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                sendGift();
                break;
            case R.id.tv_recharge:
                // Closed before leaving so the combo's total is still sent and the balance
                // refreshed.
                endCombo();
                BuyBambooActivity.start(getActivity());
                dismissAllowingStateLoss();
                break;
        }
    }

    private void sendGift() {
        if (liveRoom == null) {
            return;
        }
        Gift gift = GIFTS.get(selectPos);
        // A different gift than the combo's closes the old combo first, so the new one starts at 1
        // after the increment.
        if (comboGift != gift) {
            endCombo();
            comboGift = gift;
        }
        comboCount++;
        // Freezes this tap's number for the request and the error check, since comboCount moves on
        // with later taps.
        final int count = comboCount;
        // Each tap pushes the end further out: taps at 0 s and 2 s close the combo at 5 s.
        tvSend.removeCallbacks(comboEndRunnable);
        tvSend.postDelayed(comboEndRunnable, COMBO_TIME);
        tvSend.setText("连击 x" + count);
        LiveRepository.getInstance().liveRoomDoGift(gift.id, gift.name, liveRoom.getRoomId(), 1, count)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                        // A refused gift (e.g. balance too low) ends the combo at the last one sent.
                        if (comboGift == gift && comboCount == count) {
                            comboCount--;
                            endCombo();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Ends the running combo: sends its closing message, the next tap starts again at 1, and the
     * balance is refreshed once.
     */
    private void endCombo() {
        // endCombo may run while tvSend is not bound; the reset and closing call below do not
        // depend on it.
        if (tvSend != null) {
            tvSend.removeCallbacks(comboEndRunnable);
            tvSend.setText("赠送");
        }
        Gift gift = comboGift;
        int count = comboCount;
        comboGift = null;
        comboCount = 0;
        // Nothing was sent, e.g. a refused first tap drops the count from 1 to 0, so no closing
        // call or refresh is made.
        if (gift == null || count <= 0) {
            return;
        }
        LiveRepository.getInstance().liveRoomDoGift(gift.id, gift.name, liveRoom.getRoomId(), 2, count)
                .subscribe(result -> { }, e -> { });
        // The refresh needs the dialog attached; tvBalance is checked again in the callback
        // because the view may be gone by then.
        if (isAdded()) {
            CommonRequest.getUserInfo(this, false, new CommonRequest.OnSuccessListener() {
                @Override
                public void onSuccess() {
                    if (tvBalance != null) {
                        setupBalance();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Closes a combo still waiting on its timer and removes the pending runnable from tvSend.
        endCombo();
        super.onDestroyView();
    }

    static class Gift {
        final int id;
        final String name;
        final int icon;

        Gift(int id, String name, int icon) {
            this.id = id;
            this.name = name;
            this.icon = icon;
        }
    }

    class GiftAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {

        GiftAdapter(List<Gift> data) {
            super(R.layout.item_room_gift, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Gift item) {
            helper.setImageResource(R.id.iv_gift, item.icon);
            helper.setText(R.id.tv_name, item.name);
            helper.getView(R.id.lin_item).setSelected(helper.getAdapterPosition() == selectPos);
        }
    }
}
