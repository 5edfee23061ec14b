/*
 * Builds scrolling bullet-comment models and adds them to one DanMuView. sendCurrentMsg shows text
 * with a round avatar, sendGiftMsg shows text with a gift icon, and sendNormal shows bold text
 * only. All three use the same motion, priority and spacing. The first two size their text and
 * icon from the saved "danmuPos" setting, and sendNormal does the same unless isNormal is set. The
 * view's context resolves resources and drives Glide, so the manager keeps that view for its whole
 * life.
 */
package com.pridatra.app.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anbetter.danmuku.DanMuView;
import com.anbetter.danmuku.model.DanMuModel;
import com.anbetter.danmuku.model.utils.DimensionUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pridatra.app.R;

public class DanmuStyleManager {

    DanMuView danmuView;
    Context context;

    /**
     * Takes its context from the view, so no separate context has to be passed in.
     */
    public DanmuStyleManager(DanMuView danmuView) {
        this.danmuView = danmuView;
        this.context = danmuView.getContext();
    }


    /**
     * logo is any string Glide can load, or empty to use the bundled avatar. msg is a
     * CharSequence, so it may already carry spans.
     */
    public void sendCurrentMsg(String logo, CharSequence msg) {
        // Declared final because the Glide callback below fills in the avatar and adds the model
        // later.
        final DanMuModel model = new DanMuModel();
        // 弹幕单元的显示样式，1代表显示直行弹幕，2代表顶部弹幕，3代表底部弹幕
        model.setDisplayType(1);
        // 弹幕的渲染优先级，数值越高，优先级越高
        model.setPriority(50);
        // 弹幕速度，建议速度区间为80~120
        model.setSpeed(80);
        // 距离左侧的初始距离
        model.marginLeft = DimensionUtil.dpToPx(context, 30);

        // danmuPos picks a size tier: 0 is large (text dp_23, icon dp_26), 1 is medium (dp_18,
        // dp_22) and is also the default when unset, and 2 is small (dp_14, dp_18). Any other
        // value keeps the medium values set just below.
        int danmuPos = SPUtil.getInstance().getInt("danmuPos", 1);
        float textSize = ViewUtils.getDimension(R.dimen.dp_18);
        float levelWidth = ViewUtils.getDimension(R.dimen.dp_22);
        switch (danmuPos) {
            case 0:
                textSize = ViewUtils.getDimension(R.dimen.dp_23);
                levelWidth = ViewUtils.getDimension(R.dimen.dp_26);
                break;
            case 1:
                textSize = ViewUtils.getDimension(R.dimen.dp_18);
                levelWidth = ViewUtils.getDimension(R.dimen.dp_22);
                break;
            case 2:
                textSize = ViewUtils.getDimension(R.dimen.dp_14);
                levelWidth = ViewUtils.getDimension(R.dimen.dp_18);
                break;
            default:
                break;
        }
        // 弹幕文字大小
        model.textSize = textSize;
        // 文字颜色
        model.textColor = ColorUtils.getColor(R.color.white);
        // 文字离最左边的间距
        model.textMarginLeft = DimensionUtil.dpToPx(context, 5);
        // The avatar is drawn square, with both sides taken from levelWidth cut to whole pixels.
        // For example, 44.5 becomes 44.
        model.levelBitmapWidth = (int) levelWidth;
        model.levelBitmapHeight = (int) levelWidth;
        // 文字描边的宽度
        model.textStrokeWidth = 1;
        // 文字描边的颜色
        model.textStrokeColor = Color.BLACK;
        // 弹幕文字内容
        model.text = msg;
        // 内容背景框距离最左侧的位置
        model.textBackgroundMarginLeft = DimensionUtil.dpToPx(context, 15);
        // 弹幕文字背景到弹幕头像以及弹幕结尾图标的间距
        model.textBackgroundPaddingTop = DimensionUtil.dpToPx(context, 3);
        model.textBackgroundPaddingBottom = DimensionUtil.dpToPx(context, 3);
        model.textBackgroundPaddingRight = DimensionUtil.dpToPx(context, 15);

        // Without a logo the bundled avatar is decoded and the model is added at once. With a logo
        // the add waits for Glide, so this message may appear after ones sent later.
        if (TextUtils.isEmpty(logo)) {
            model.levelBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_danmu_avatar);
            danmuView.add(model);
        }else{
            // If the load fails, Glide passes the ic_default_head drawable as errorDrawable and it
            // becomes the avatar, so the message is shown on failure as well as on success.
            Glide.with(context).asBitmap().load(logo).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.drawable.ic_default_head).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    model.levelBitmap = ((BitmapDrawable)errorDrawable).getBitmap();
                    danmuView.add(model);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    model.levelBitmap = resource;
                    danmuView.add(model);
                }
            });
        }

    }


    /**
     * Gift icons are decoded from bundled resources on the calling thread, so no callback is
     * involved and the model is added at the end of this method.
     */
    public void sendGiftMsg(int giftId, CharSequence msg) {
        final DanMuModel model = new DanMuModel();
        // 弹幕单元的显示样式，1代表显示直行弹幕，2代表顶部弹幕，3代表底部弹幕
        model.setDisplayType(1);
        // 弹幕的渲染优先级，数值越高，优先级越高
        model.setPriority(50);
        // 弹幕速度，建议速度区间为80~120
        model.setSpeed(80);
        // 距离左侧的初始距离
        model.marginLeft = DimensionUtil.dpToPx(context, 30);

        int danmuPos = SPUtil.getInstance().getInt("danmuPos", 1);
        float textSize = ViewUtils.getDimension(R.dimen.dp_18);
        float levelWidth = ViewUtils.getDimension(R.dimen.dp_22);
        // Uses the same tiers as sendCurrentMsg, but the stroke also thickens with size: 1.5 for
        // large, 1.2 for medium and 1 for small. An unknown tier leaves the stroke unset by this
        // method.
        switch (danmuPos) {
            case 0:
                textSize = ViewUtils.getDimension(R.dimen.dp_23);
                levelWidth = ViewUtils.getDimension(R.dimen.dp_26);
                model.textStrokeWidth = 1.5f;
                break;
            case 1:
                textSize = ViewUtils.getDimension(R.dimen.dp_18);
                levelWidth = ViewUtils.getDimension(R.dimen.dp_22);
                model.textStrokeWidth = 1.2f;
                break;
            case 2:
                textSize = ViewUtils.getDimension(R.dimen.dp_14);
                levelWidth = ViewUtils.getDimension(R.dimen.dp_18);
                model.textStrokeWidth = 1;
                break;
            default:
                break;
        }
        // 弹幕文字大小
        model.textSize = textSize;
        // 文字颜色
        model.textColor = ColorUtils.getColor(R.color.white);
        // 文字离最左边的间距
        model.textMarginLeft = DimensionUtil.dpToPx(context, 5);
        model.levelBitmapWidth = (int) levelWidth;
        model.levelBitmapHeight = (int) levelWidth;
        // 文字描边的颜色
        model.textStrokeColor = Color.BLACK;
        // 弹幕文字内容
        model.text = msg;
        // 内容背景框距离最左侧的位置
        model.textBackgroundMarginLeft = DimensionUtil.dpToPx(context, 15);
        // 弹幕文字背景到弹幕头像以及弹幕结尾图标的间距
        model.textBackgroundPaddingTop = DimensionUtil.dpToPx(context, 3);
        model.textBackgroundPaddingBottom = DimensionUtil.dpToPx(context, 3);
        model.textBackgroundPaddingRight = DimensionUtil.dpToPx(context, 15);

        // giftId 1 to 7 selects a bundled gift icon. Any other id adds the message without this
        // method setting an icon.
        switch (giftId) {
            case 1:
                model.levelBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_gift_love);
                break;
            case 2:
                model.levelBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_gift_bear);
                break;
            case 3:
                model.levelBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_gift_bbtang);
                break;
            case 4:
                model.levelBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_gift_meigui);
                break;
            case 5:
                model.levelBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_gift_reqiqiu);
                break;
            case 6:
                model.levelBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_gift_mojing);
                break;
            case 7:
                model.levelBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_gift_jianianhua);
                break;
            default:
                break;
        }
        danmuView.add(model);
    }


    /**
     * isNormal fixes the text at dp_14 whatever the saved tier is, and isActivity swaps white text
     * for color_FFA902. No icon is set, so only the bold text scrolls.
     */
    public void sendNormal(String msg, boolean isActivity, boolean isNormal) {
        DanMuModel model = new DanMuModel();
        // 弹幕单元的显示样式，1代表显示直行弹幕，2代表顶部弹幕，3代表底部弹幕
        model.setDisplayType(1);
        // 弹幕的渲染优先级，数值越高，优先级越高
        model.setPriority(50);
        // 弹幕速度，建议速度区间为80~120
        model.setSpeed(80);
        // 距离左侧的初始距离
        model.marginLeft = DimensionUtil.dpToPx(context, 30);

        float textSize;
        if (isNormal) {
            textSize = ViewUtils.getDimension(R.dimen.dp_14);
        } else {
            // Same tier lookup as the other methods, but text size only, since this message has no
            // icon.
            int danmuPos = SPUtil.getInstance().getInt("danmuPos", 1);
            textSize = ViewUtils.getDimension(R.dimen.dp_18);
            switch (danmuPos) {
                case 0:
                    textSize = ViewUtils.getDimension(R.dimen.dp_23);
                    break;
                case 1:
                    textSize = ViewUtils.getDimension(R.dimen.dp_18);
                    break;
                case 2:
                    textSize = ViewUtils.getDimension(R.dimen.dp_14);
                    break;
                default:
                    break;
            }
        }
        // 弹幕文字大小
        model.textSize = textSize;

        if (isActivity) {
            model.textColor = ColorUtils.getColor(R.color.color_FFA902);
        } else {
            // 文字颜色
            model.textColor = ColorUtils.getColor(R.color.white);
        }

        // 文字离最左边的间距
        model.textMarginLeft = DimensionUtil.dpToPx(context, 5);

        // 文字描边的宽度
        model.textStrokeWidth = 1;
        // 文字描边的颜色
        model.textStrokeColor = Color.BLACK;
        // 弹幕文字内容
        SpannableStringBuilder spannable = new Spanny(msg);
        // The bold span covers the whole message, from 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge out of the span.
        spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        model.text = spannable;
        // 内容背景框距离最左侧的位置
        model.textBackgroundMarginLeft = DimensionUtil.dpToPx(context, 15);

        // 弹幕文字背景到弹幕头像以及弹幕结尾图标的间距
        model.textBackgroundPaddingTop = DimensionUtil.dpToPx(context, 3);
        model.textBackgroundPaddingBottom = DimensionUtil.dpToPx(context, 3);
        model.textBackgroundPaddingRight = DimensionUtil.dpToPx(context, 15);

        danmuView.add(model);
    }


}
