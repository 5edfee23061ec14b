package com.pridatra.app.ui.activity.user;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.entity.ShopItemInfo;
import com.pridatra.app.entity.User;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.dialog.CommonDialog;

/**
 * Item click of the goods list. A user without a bound phone is asked to bind one first (the
 * confirm button is ShopActivity$3$1, which opens UpdateMobileActivity); otherwise the goods
 * detail dialog opens.
 */
class ShopActivity$3 implements BaseQuickAdapter.OnItemClickListener {
    final ShopActivity this$0;

    ShopActivity$3(ShopActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0 || position >= this$0.goodsList.size()) {
            return;
        }
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        if (TextUtils.isEmpty(user.getPhone())) {
            new CommonDialog.Builder()
                    .setTitle("您的手机还未绑定")
                    .setMessage("绑定手机号后才可以兑换商品")
                    .setCancelBtn("取消", null)
                    .setConfirmBtn("前往", new ShopActivity$3$1(this))
                    .build()
                    .show(this$0.getSupportFragmentManager());
            return;
        }
        ShopItemInfo item = this$0.goodsList.get(position);
        this$0.showGoodDetailDialog(item);
    }
}
