/*
 * Shows an order-success dialog after a goods purchase. It displays a label built from the order
 * number and lets the user copy that number or open customer service. It is not cancelable, so
 * only its close button dismisses it. initViewAndData starts a request for the contact value. On
 * success it stores the value in UserManager and puts it into the hint text, and on failure it
 * shows a toast.
 */
package com.pridatra.app.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.BuyGoodsResultInfo;
import com.pridatra.app.entity.QQInfo;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;

public class BuyGoodsSuccessDialog extends BaseDialog {


    @BindView(R.id.mTvOrder)
    TextView mTvOrder;
    @BindView(R.id.mtvHint)
    TextView mtvHint;
    @BindView(R.id.mImgCopy)
    ImageView mImgCopy;


    /**
     * Starts from the value cached in UserManager and is overwritten when getCustomerServiceQQ
     * succeeds. Until then mtvHint keeps the text from the layout.
     */
    private String QQ;

    private BuyGoodsResultInfo data;

    public BuyGoodsSuccessDialog(BuyGoodsResultInfo data) {
        this.data = data;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_buy_goods_success;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom;
    }

    @Override
    public void initViewAndData() {
        QQ = UserManager.getInstance().getQQ();
        setGravity(Gravity.CENTER);
        setCancelable(false);
        setFillWidth(true);

        mTvOrder.setText(getOrderShowStr());
        getCustomerServiceQQ();
    }

    private void getCustomerServiceQQ() {
        UserRepository.getInstance().getCustomerServiceQQ()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<QQInfo>() {
                    @Override
                    public void onSuccess(QQInfo info) {
                        // The value is saved in UserManager so that the next dialog starts from it
                        // before its own request returns.
                        QQ = info.getQq();
                        UserManager.getInstance().setQQ(QQ);
                        mtvHint.setText("请添加客服 QQ" + QQ);
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Builds a fixed prefix, one space and the order number. A null order number would be appended
     * as the text "null".
     */
    private String getOrderShowStr() {

        String orderNo = data.getOrderNo();

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("发送订单号");
        stringBuffer.append(" ");
        stringBuffer.append(orderNo);

        return stringBuffer.toString();
    }

    @OnClick({R.id.mImgClose, R.id.mImgCopy, R.id.lin_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.mImgClose:
                dismiss();
                break;
            case R.id.mImgCopy:

                // Copies the bare order number, not the label shown in mTvOrder.
                CommonUtil.copyMsg(getContext(), data.getOrderNo());
                ToastUtils.show("订单号已复制");
                break;
            case R.id.lin_submit:
                Customer.goCustom(getActivity());
                break;
        }
    }


}
