/*
 * Static helpers that start Glide image loads into an ImageView. Each call picks a request scope
 * (Context, Activity or Fragment), a source (URL string, File or resource id) and options such as
 * placeholder, error image, rounded or circular crop, grayscale, decode format, fixed size or a
 * video frame, then hands off to into(). Most go through the generated GlideApp entry point;
 * loadVideoScreenshot uses Glide directly. Loads are asynchronous, so each method returns before
 * the image is shown.
 */
package com.pridatra.app.tools.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.pridatra.app.R;
import com.pridatra.app.tools.CommonUtil;

import java.io.File;
import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

/**
 * 加载图片工具类
 * 加载图片后 不显示图片和只显示默认的图片 请排查下网络是否请求失败
 */
public class GlideImgManager {

    /**
     * The placeholder shows while loading and errorImg replaces it if the load fails.
     */
    public static void loadImage(Context context, String url, int errorImg, int placeholderImg, ImageView imageView) {
        GlideApp.with(context)
                .load(url)
                .placeholder(placeholderImg)
                .error(errorImg)
                .into(imageView);
    }

    /**
     * Bare load with Glide's default options: no placeholder, error image or transform.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        GlideApp.with(context)
                .load(url)
                .into(imageView);
    }

    @SuppressLint("CheckResult")
    public static void loadImage(Context context, File file, ImageView imageView) {
        GlideApp.with(context)
                .load(file)
                .into(imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        GlideApp.with(context)
                .load(resId)
                .into(imageView);
    }

    /**
     * 获取图片圆角
     *
     * @param context
     * @param url
     * @param radiusDp
     * @param imageView
     */
    public static void loadCornerImage(Context context, String url, ImageView imageView, int radiusDp) {
        // RoundedCorners takes pixels, so radiusDp is converted first.
        GlideApp.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(CommonUtil.dp2px(context, radiusDp))))
                .into(imageView);
    }
    /**
     * Radius goes to RadiusTransformation as given, with no dp conversion here, unlike the
     * RoundedCorners overload above; expand is passed through, and the placeholder shows while
     * loading.
     */
    public static void loadCornerImage(Context context, String url, ImageView imageView, int radiusDp, boolean expand, int placeholderImg) {
        GlideApp.with(context)
                .load(url)
                .placeholder(placeholderImg)
                .transform(new RadiusTransformation(radiusDp, expand))
                .into(imageView);
    }
    /**
     * @param context
     * @param url
     * @param corner    圆角角度
     * @param imageView
     * @param expand    是否拉伸
     */
    public static void loadCornerImage(Context context, String url, ImageView imageView, int corner, boolean expand) {
        // Same rounding as the overload above but without a placeholder.
        GlideApp.with(context)
                .load(url)
                .transform(new RadiusTransformation(corner, expand))
                .into(imageView);
    }

    /**
     * @param context
     * @param resId
     * @param corner    圆角角度
     * @param imageView
     * @param expand    是否拉伸
     */
    public static void loadCornerImage(Context context, int resId, ImageView imageView, int corner, boolean expand) {
        // Resource-id version of the rounded load; corner and expand go to RadiusTransformation
        // unchanged.
        GlideApp.with(context)
                .load(resId)
                .transform(new RadiusTransformation(corner, expand))
                .into(imageView);
    }
    @NonNull
    @MainThread
    public static void loadImage(Context context, String url, ImageView imageView, int placeholderImg) {
        // dontAnimate turns off the default transition, so the image replaces the placeholder at
        // once.
        GlideApp.with(context)
                .load(url)
                .placeholder(placeholderImg)
                .dontAnimate()
                .into(imageView);
    }
    @NonNull
    @MainThread
    public static void loadImage(Context context, int resId, ImageView imageView, int placeholderImg) {
        GlideApp.with(context)
                .load(resId)
                .placeholder(placeholderImg)
                .dontAnimate()
                .into(imageView);
    }
    @NonNull
    @MainThread
    public static void loadImage(Fragment fragment, String url, ImageView imageView, int placeholderImg) {
        // Fragment scope ties the request to the fragment's lifecycle instead of a Context's.
        GlideApp.with(fragment)
                .load(url)
                .placeholder(placeholderImg)
                .dontAnimate()
                .into(imageView);
    }
    @NonNull
    @MainThread
    public static void loadImage(Fragment fragment, String url, ImageView imageView, int placeholderImg, DecodeFormat decodeFormat) {
        // format picks the decode format, e.g. RGB_565 uses 2 bytes per pixel instead of the 4 of
        // ARGB_8888, halving memory for images without alpha.
        GlideApp.with(fragment)
                .load(url)
                .placeholder(placeholderImg)
                .format(decodeFormat)
                .dontAnimate()
                .into(imageView);
    }
    @NonNull
    @MainThread
    public static void loadImage(Context context, int resId, ImageView imageView, int placeholderImg, DecodeFormat decodeFormat) {
        // Resource-id version of the decode-format load, scoped to a Context.
        GlideApp.with(context)
                .load(resId)
                .placeholder(placeholderImg)
                .format(decodeFormat)
                .dontAnimate()
                .into(imageView);
    }
    @NonNull
    @MainThread
    public static void loadImage(Fragment fragment, String url, ImageView imageView, int placeholderImg, DecodeFormat decodeFormat,int widthPx,int heightPx) {
        // override decodes at widthPx by heightPx instead of the ImageView's measured size.
        GlideApp.with(fragment)
                .load(url)
                .placeholder(placeholderImg)
                .format(decodeFormat)
                .override(widthPx,heightPx)
                .dontAnimate()
                .into(imageView);
    }

    @NonNull
    @MainThread
    public static void loadImage(Activity activity, int resId, ImageView imageView, int placeholderImg) {
        // Activity scope ties the request to that activity's lifecycle.
        GlideApp.with(activity)
                .load(resId)
                .placeholder(placeholderImg)
                .dontAnimate()
                .into(imageView);
    }

    @NonNull
    @MainThread
    public static void loadImage(Activity activity, String url, ImageView imageView, int placeholderImg) {
        GlideApp.with(activity)
                .load(url)
                .placeholder(placeholderImg)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 加载圆形图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    @NonNull
    @MainThread
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        // CircleCrop is applied through bitmapTransform, so the bitmap is cropped to a circle
        // before display.
        GlideApp.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }


    /**
     * 加载圆形图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    @NonNull
    @MainThread
    public static void loadCircleImage(Context context, String url, ImageView imageView, int placeholderImg) {
        // The placeholder is set after the circle options and is shown as given, not cropped by
        // this transform.
        GlideApp.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(placeholderImg)
                .into(imageView);
    }

    /**
     * 加载圆形图片
     *
     * @param context
     * @param resId
     * @param imageView
     */
    @NonNull
    @MainThread
    public static void loadCircleImage(Context context, int resId, ImageView imageView, int placeholderImg) {
        // Resource-id version of the circular load with a placeholder.
        GlideApp.with(context)
                .load(resId)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(placeholderImg)
                .into(imageView);
    }

    /**
     * 加载圆形图片自定义边框
     *
     * @param context
     * @param data
     * @param imageView
     * @param border
     * @param borderColor
     */
    public static void loadCircleImage(Context context, String data, ImageView imageView, int border, int borderColor) {

        // border and borderColor go straight to CircleTransformation; no unit conversion happens
        // here.
        GlideApp.with(context)
                .load(data)
                .transform(new CircleTransformation(border, borderColor))
                .into(imageView);
    }

    /**
     * 截取视频封面  frameTimeMicros，微妙
     * 精确到帧
     *
     * @param context
     * @param videoPath
     * @param imageView
     * @param frameTimeMicros
     */
    public static void loadVideoScreenshot(final Context context,String videoPath, ImageView imageView, long frameTimeMicros) {
        // frameOf takes microseconds, e.g. 1000000 picks the frame one second in; the frame is
        // decoded at 200 by 200 and DATA caches the source data on disk.
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros)
                .placeholder(R.drawable.bg_live_default_cover)
                .override(200, 200)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        // OPTION_CLOSEST asks for the frame nearest the requested time rather than the nearest
        // sync frame, which is exact but can decode more.
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        // Returns the frame unchanged; its only effect is adding a fixed entry to the request's
        // cache key.
        requestOptions.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
                try {
                    // These bytes are the same on every call, so on their own they do not tell
                    // apart frames of different videos or times.
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        Glide.with(context)
                .load(videoPath)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载灰色图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImageGray(Context context, String url, ImageView imageView) {
        // GrayscaleTransformation turns the decoded image gray before it reaches the view.
        RequestOptions options = new RequestOptions()
                .transform(new GrayscaleTransformation());
        GlideApp.with(context).load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载gif图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadGifImage(Context context, String url, ImageView imageView) {
        // asGif must come before load; it asks for a GIF drawable, so a source that is not a GIF
        // fails to load.
        GlideApp.with(context)
                .asGif()
                .load(url)
                .into(imageView);
    }

}
