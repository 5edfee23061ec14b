/*
 * Shows a right-side settings panel for the danmu overlay: display mode, text size, overlay
 * opacity and a gift toggle. initViewAndData reads each saved preference through SPUtil and paints
 * the matching selection. It then attaches listeners that write changes straight back, and mode
 * and opacity changes are also pushed to an optional OnDanmuTypeListener. Selection state lives
 * both in the danmuType and textSizePos fields and in the stored keys, and the click handlers
 * compare against the fields to skip repeated taps. The default button rewrites every key and view
 * at once.
 */
package com.pridatra.app.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.ViewUtils;
import com.suke.widget.SwitchButton;

public class DanMuChooseDialog extends BaseDialog {
    /**
     * Current mode, 0 to 3 as listed on setDanmuType; overwritten from storage in initViewAndData.
     */
    int danmuType = 2;
    // 0:大  1:中  2:小
    int textSizePos = 1;

    @Override
    public int getLayout() {
        return R.layout.dialog_danmu_choose;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom;
    }

    @BindView(R.id.mTvBig)
    TextView mTvBig;
    @BindView(R.id.mTvMiddle)
    TextView mTvMiddle;
    @BindView(R.id.mTvSmall)
    TextView mTvSmall;

    @BindView(R.id.mImgClose)
    ImageView mImgClose;
    @BindView(R.id.mTvClose)
    TextView mTvClose;

    @BindView(R.id.mImgTop)
    ImageView mImgTop;

    @BindView(R.id.mTvTop)
    TextView mTvTop;

    @BindView(R.id.mImgCenter)
    ImageView mImgCenter;
    @BindView(R.id.mTvCenter)
    TextView mTvCenter;

    @BindView(R.id.mImgFull)
    ImageView mImgFull;
    @BindView(R.id.mTvFull)
    TextView mTvFull;

    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.mTvProgress)
    TextView mTvProgress;

    @BindView(R.id.mTvDefault)
    TextView mTvDefault;

    @BindView(R.id.switch_button)
    SwitchButton switch_button;

    /**
     * Optional; every notification checks it for null, so setting it after initViewAndData still
     * works for later changes.
     */
    OnDanmuTypeListener danmuTypeListener;

    public void setOnDanmuTypeListener(OnDanmuTypeListener listener) {
        this.danmuTypeListener = listener;
    }

    @Override
    public void initViewAndData() {
        // Zero dim leaves the content behind visible. Width is fixed from a dimension resource and
        // height fills the screen, pinned to the right edge.
        Window window = getDialog().getWindow();
        window.setDimAmount(0.0f);// 设置背景透明度
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.RIGHT;
        params.width = ViewUtils.getDimension(R.dimen.dp_375);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.Dialog_right);

        int alpha = SPUtil.getInstance().getInt("danmuAlpha", 85);
        // The progress is set before the change listener is attached, so restoring the saved value
        // neither writes it back nor notifies the listener.
        seekBar.setProgress(alpha);
        String str = alpha + "%";
        mTvProgress.setText(str);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for programmatic changes too, including the default reset. The listener
                // gets a 0 to 1 fraction, for example 85 becomes 0.85f.
                SPUtil.getInstance().setInt("danmuAlpha", progress);
                String str = progress + "%";
                mTvProgress.setText(str);
                if (danmuTypeListener != null) {
                    danmuTypeListener.onAlphaChanged(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The gift toggle is saved on each change, but its listener never calls danmuTypeListener.
        boolean sendGift = SPUtil.getInstance().getBoolean("sendGift", true);
        switch_button.setChecked(sendGift);
        switch_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SPUtil.getInstance().setBoolean("sendGift", isChecked);
            }
        });

        // The saved size index drives both the highlight and the repeat-tap filter in
        // setOnTextSizeChooseListener.
        textSizePos = SPUtil.getInstance().getInt("danmuPos", 1);
        setTextChecked(textSizePos);
        setOnTextSizeChooseListener(mTvBig, 0);
        setOnTextSizeChooseListener(mTvMiddle, 1);
        setOnTextSizeChooseListener(mTvSmall, 2);


        danmuType = SPUtil.getInstance().getInt("danmuType", 2);
        // A disabled overlay shows as mode 0 while the stored danmuType keeps the last visible
        // mode. For example, saved 3 with the switch off opens on close, and the next non-zero
        // pick overwrites the 3.
        if (!SPUtil.getInstance().getBoolean("danmu_switch", true)) {
            danmuType = 0;
        }
        setDanmuType(danmuType);

        setChooseDanmuTypeListener(mImgClose, mTvClose, 0);
        setChooseDanmuTypeListener(mImgTop, mTvTop, 1);
        setChooseDanmuTypeListener(mImgCenter, mTvCenter, 2);
        setChooseDanmuTypeListener(mImgFull, mTvFull, 3);
    }

    /**
     * Highlights one of three size labels and whitens the others; a value outside 0 to 2 changes
     * nothing.
     */
    void setTextChecked(int pos) {
        switch (pos) {
            case 0:
                mTvBig.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                mTvMiddle.setTextColor(ColorUtils.getColor(R.color.white));
                mTvSmall.setTextColor(ColorUtils.getColor(R.color.white));
                break;
            case 1:
                mTvBig.setTextColor(ColorUtils.getColor(R.color.white));
                mTvMiddle.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                mTvSmall.setTextColor(ColorUtils.getColor(R.color.white));
                break;
            case 2:
                mTvBig.setTextColor(ColorUtils.getColor(R.color.white));
                mTvMiddle.setTextColor(ColorUtils.getColor(R.color.white));
                mTvSmall.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                break;
        }
    }

    private void setOnTextSizeChooseListener(TextView view, final int pos) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-tapping the current label is ignored, so no redundant write happens.
                if (textSizePos != pos) {
                    textSizePos = pos;
                    setTextChecked(textSizePos);
                    SPUtil.getInstance().setInt("danmuPos", pos);
                }
            }
        });
    }

    /**
     * Icon and label share one listener, so a tap on either selects the same mode.
     */
    private void setChooseDanmuTypeListener(ImageView img, TextView tv, final int pos) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (danmuType != pos) {
                    danmuType = pos;
                    setDanmuType(danmuType);
                    // Choosing 0 records the off state in danmu_switch only, so the previous
                    // non-zero mode stays saved under danmuType.
                    if (danmuType != 0) {
                        SPUtil.getInstance().setInt("danmuType", danmuType);
                        SPUtil.getInstance().setBoolean("danmu_switch", true);
                    } else {//关闭弹幕
                        SPUtil.getInstance().setBoolean("danmu_switch", false);
                    }

                    // Only a real change reaches the listener; for example, tapping the top option
                    // while already on mode 1 does nothing.
                    if (danmuTypeListener != null) {
                        danmuTypeListener.onDanmuTypeChange(danmuType);
                    }
                }
            }
        };
        img.setOnClickListener(clickListener);
        tv.setOnClickListener(clickListener);
    }

    /**
     * 0	关闭
     * 1	顶部
     * 2	居中
     * 3	全屏
     */
    void setDanmuType(int type) {
        // Swaps every icon to its selected or normal drawable and recolours the labels, so exactly
        // one of the four shows as chosen. Other values leave the views as they were.
        switch (type) {
            case 0:
                mImgClose.setImageResource(R.drawable.ic_danmu_close_sel);
                mImgTop.setImageResource(R.drawable.ic_danmu_top_nor);
                mImgCenter.setImageResource(R.drawable.ic_danmu_center_nor);
                mImgFull.setImageResource(R.drawable.ic_danmu_full_nor);

                mTvClose.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                mTvTop.setTextColor(ColorUtils.getColor(R.color.white));
                mTvCenter.setTextColor(ColorUtils.getColor(R.color.white));
                mTvFull.setTextColor(ColorUtils.getColor(R.color.white));
                break;
            case 1:
                mImgClose.setImageResource(R.drawable.ic_danmu_close_nor);
                mImgTop.setImageResource(R.drawable.ic_danmu_top_sel);
                mImgCenter.setImageResource(R.drawable.ic_danmu_center_nor);
                mImgFull.setImageResource(R.drawable.ic_danmu_full_nor);

                mTvClose.setTextColor(ColorUtils.getColor(R.color.white));
                mTvTop.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                mTvCenter.setTextColor(ColorUtils.getColor(R.color.white));
                mTvFull.setTextColor(ColorUtils.getColor(R.color.white));
                break;
            case 2:
                mImgClose.setImageResource(R.drawable.ic_danmu_close_nor);
                mImgTop.setImageResource(R.drawable.ic_danmu_top_nor);
                mImgCenter.setImageResource(R.drawable.ic_danmu_center_sel);
                mImgFull.setImageResource(R.drawable.ic_danmu_full_nor);

                mTvClose.setTextColor(ColorUtils.getColor(R.color.white));
                mTvTop.setTextColor(ColorUtils.getColor(R.color.white));
                mTvCenter.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                mTvFull.setTextColor(ColorUtils.getColor(R.color.white));
                break;
            case 3:
                mImgClose.setImageResource(R.drawable.ic_danmu_close_nor);
                mImgTop.setImageResource(R.drawable.ic_danmu_top_nor);
                mImgCenter.setImageResource(R.drawable.ic_danmu_center_nor);
                mImgFull.setImageResource(R.drawable.ic_danmu_full_sel);

                mTvClose.setTextColor(ColorUtils.getColor(R.color.white));
                mTvTop.setTextColor(ColorUtils.getColor(R.color.white));
                mTvCenter.setTextColor(ColorUtils.getColor(R.color.white));
                mTvFull.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                break;
        }
    }

    @OnClick({R.id.mTvDefault})
    public void onViewClicked(View view) {
        // Restores mode 2, size index 1, opacity 85 and gift on, saving each key and updating each
        // view.
        if (view.getId() == R.id.mTvDefault) {
            SPUtil.getInstance().setBoolean("danmu_switch", true);
            SPUtil.getInstance().setInt("danmuType", 2);
            danmuType = 2;
            setDanmuType(danmuType);

            SPUtil.getInstance().setInt("danmuPos", 1);
            textSizePos = 1;
            setTextChecked(textSizePos);

            SPUtil.getInstance().setInt("danmuAlpha", 85);
            // If the bar was not already at 85, this triggers onProgressChanged. That saves 85
            // again and sends onAlphaChanged(0.85f), so the text update below repeats it.
            seekBar.setProgress(85);
            mTvProgress.setText(85 + "%");

            SPUtil.getInstance().setBoolean("sendGift", true);
            switch_button.setChecked(true);

            // Mode is reported even if it was already 2, unlike the tap handlers, which report
            // only changes.
            if (danmuTypeListener != null) {
                danmuTypeListener.onDanmuTypeChange(danmuType);
            }
            ToastUtils.show("已恢复默认设置");
        }
    }

    /**
     * Receives the new mode 0 to 3 and the opacity as a fraction of 1.
     */
    public interface OnDanmuTypeListener {
        void onDanmuTypeChange(int danmuType);

        void onAlphaChanged(float alpha);
    }
}
