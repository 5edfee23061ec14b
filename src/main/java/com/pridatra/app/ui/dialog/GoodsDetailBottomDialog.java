/*
 * Bottom sheet that shows one shop item, lets the user pick a purchase count within the item's
 * per-order limits, and reports that count and its total cost. initViewAndData fills the views
 * from the ShopItemInfo, works out the unit price with any discount, and seeds the count field. A
 * TextWatcher on that field recomputes the total in result on every change. The field is disabled,
 * so only the plus and minus buttons change the count. The submit button hands the item id, count
 * and result to OnSubmitListener, then dismisses.
 */
package com.pridatra.app.ui.dialog;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.ShopItemInfo;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.glide.GlideImgManager;
import com.pridatra.app.ui.activity.common.InnerWebActivity;

public class GoodsDetailBottomDialog extends BaseDialog {

    @BindView(R.id.mImgIcon)
    ImageView mImgIcon;

    @BindView(R.id.mTvName)
    TextView mTvName;

    @BindView(R.id.mTvDec)
    TextView mTvDec;

    @BindView(R.id.mtvMoney)
    TextView mtvMoney;

    @BindView(R.id.mtvXiangou)
    TextView mtvXiangou;

    @BindView(R.id.mtvOldMoney)
    TextView mtvOldMoney;

    @BindView(R.id.mImgRecommend)
    ImageView mImgRecommend;

    @BindView(R.id.mImgSub)
    ImageView mImgSub;

    @BindView(R.id.mEditNum)
    EditText mEditNum;

    @BindView(R.id.mTvNum)
    TextView mTvNum;

    @BindView(R.id.mImgAdd)
    ImageView mImgAdd;

    @BindView(R.id.mTvDz)
    TextView mTvDz;

    @BindView(R.id.mTvInstruction)
    TextView mTvInstruction;

    private ShopItemInfo item;
    private OnSubmitListener listener;
    private double price;
    /**
     * These defaults hold only until initViewAndData replaces them with the item's per-order
     * limits.
     */
    private long MaxNum = 99;
    private long MinNum = 0;
    /**
     * Total cost of the current count; setNum keeps it up to date and submit reads it.
     */
    private double result = 0;

    public GoodsDetailBottomDialog(ShopItemInfo item, OnSubmitListener listener) {
        this.item = item;
        this.listener = listener;

    }

    public interface OnSubmitListener {
        void submit(String itemId,long count,double consume);
    }

    /**
     * Parses the price string and multiplies it by the rate with half-up rounding; for example,
     * "10" at 0.8 gives 8. A non-numeric price throws NumberFormatException.
     */
    private String getDiscountPrice(String price, double discount) {
        return CommonUtil.getDoubleHalfUp(Double.parseDouble(price) * discount);
    }

    @Override
    public void initViewAndData() {

        MaxNum = item.getOnceMaxBuyNum();
        MinNum = item.getOnceMinBuyNum();
        setCancelable(true);
        setFillWidth(true);
        GlideImgManager.loadCornerImage(getContext(), item.getImgUrl(),
                mImgIcon, CommonUtil.dp2px(getContext(), 4),
                true, R.drawable.bg_live_default_cover);
        mTvName.setText(item.getName());
        mTvDec.setText(item.getIntroduce());
        // A rate of exactly 1 means no discount: the old price is blanked and the discount badge
        // is hidden.
        if (item.getDiscountRate() == 1) {
            price = CommonUtil.getDoubleHalf(Double.parseDouble(item.getPrice()));
            mtvMoney.setText(CommonUtil.doubleToRestult(price));
            mtvOldMoney.setText("");
            mTvDz.setVisibility(View.GONE);
        } else {
            price = Double.parseDouble( getDiscountPrice(item.getPrice(), item.getDiscountRate()));
            mtvMoney.setText(getDiscountPrice(item.getPrice(), item.getDiscountRate()));
            mtvOldMoney.setText(CommonUtil.getDoubleHalfUp(Double.parseDouble(item.getPrice())));
            // 中间划线
            mtvOldMoney.getPaint().setFlags(mtvOldMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mTvDz.setVisibility(View.VISIBLE);
            // The badge shows the rate times ten, so a rate of 0.8 reads as 8 before the 折 suffix.
            mTvDz.setText("超值"+CommonUtil.doubleToRestult(item.getDiscountRate() * 10) + "折");
        }


        if (item.getIsRecommend() == 1) mImgRecommend.setVisibility(View.VISIBLE);
        else mImgRecommend.setVisibility(View.GONE);

        // The watcher is attached before the text is set, so seeding the minimum count already
        // computes result and the cost label.
        mEditNum.addTextChangedListener(new PriceTextWatcher());
        mEditNum.setText(item.getOnceMinBuyNum() + "");
        // With the field disabled, the plus and minus buttons are the only way to change the
        // count, and both check the limits.
        mEditNum.setEnabled(false);

        setStatus(getNum());

    }

    @Override
    public int getLayout() {
        return R.layout.dialog_good_detail;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom;
    }


    @OnClick({R.id.mTvInstruction, R.id.mImgSub, R.id.mImgAdd, R.id.lin_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvInstruction://说明
                InnerWebActivity.start(getContext(), "兑换须知", "http://www.exchange-info.example/h5-exchange", false);
                break;
            case R.id.mImgSub:
                long num = getNum();
                // Decrements only while the count is above the minimum; with MinNum 1 and a count
                // of 1, a toast shows instead.
                if (num > MinNum) {
                    num--;
                    mEditNum.setText(num + "");
                    mEditNum.setSelection(mEditNum.getText().toString().length());
                    setStatus(num);
                } else {
                    ToastUtils.show("该商品最低兑换" + MinNum + "个");
                }
                break;
            case R.id.mImgAdd:
                long num1 = getNum();
                if (num1 < MaxNum) {
                    num1++;
                    mEditNum.setText(num1 + "");
                    mEditNum.setSelection(mEditNum.getText().toString().length());
                    setStatus(num1);
                } else {
                    ToastUtils.show("该商品已达最高兑换限制");
                }
                break;
            case R.id.lin_submit:
                long num2 = getNum();
                // A count of 0 blocks submission; getNum also returns 0 for empty or unparsable
                // text.
                if (num2 == 0) {
                    ToastUtils.show("请输入兑换数量");
                    return;
                }
                if (listener != null) listener.submit(item.getId(),num2,result);
                dismiss();
                break;

        }
    }

    /**
     * Reads the count field and returns 0 when the trimmed text is not a valid long.
     */
    private long getNum() {
        String numStr = mEditNum.getText().toString().trim();
        try {
            return Long.parseLong(numStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void setNum(String numStr) {

        // Reset first so that empty or unparsable text leaves result at 0 and the label blank.
        result = 0;
        if (!TextUtils.isEmpty(numStr)) {
            try {
                long num = Long.parseLong(numStr);
                // Clamping changes only the computed total, not the field text; for example, with
                // a price of 8 and a count of 3, result becomes 24.
                if (num > MaxNum) {
                    num = MaxNum;
                } else if (num < MinNum) {
                    num = MinNum;
                }
                result = num * price;
            } catch (Exception e) {
                e.printStackTrace();
                mTvNum.setText("");
            }
        }
        if (result != 0) {
            mTvNum.setText("（" + CommonUtil.doubleToRestult(result) + "金币）");
        } else {
            mTvNum.setText("");
        }

    }

    /**
     * Turns each button icon gray at its bound, so minus is gray at MinNum and plus is gray at
     * MaxNum.
     */
    private void setStatus(long num) {
        if (num > MinNum) {
            mImgSub.setImageResource(R.drawable.ic_shop_sub_black);
        } else {
            mImgSub.setImageResource(R.drawable.ic_shop_sub_gray);
        }
        if (num < MaxNum) {
            mImgAdd.setImageResource(R.drawable.ic_shop_add_black);
        } else {
            mImgAdd.setImageResource(R.drawable.ic_shop_add_gray);
        }
    }


    class PriceTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            setNum(mEditNum.getText().toString().trim());

        }
    }

}
