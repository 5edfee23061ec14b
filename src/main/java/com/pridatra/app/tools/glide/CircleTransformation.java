/*
 * Glide bitmap transformation that circle-crops the image through TransformationUtils and, when
 * border is positive, strokes a ring onto that same cropped bitmap. equals, hashCode and
 * updateDiskCacheKey all depend only on border and borderColor, so Glide treats two instances with
 * the same pair as one transformation for memory and disk caching.
 */
package com.pridatra.app.tools.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the image to a circle and draws a ring of the given width (pixels) and colour (ARGB)
 * along its edge.
 */
public class CircleTransformation extends BitmapTransformation {

    private static final String ID = "com.pridatra.app.tools.glide.CircleTransformation";
    /**
     * The class id's bytes go first into the disk cache key, so these keys differ from those of
     * other transformations with equal numbers.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int border;
    private final int borderColor;

    public CircleTransformation(int border, int borderColor) {
        this.border = border;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        if (border <= 0) {
            return circle;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(border);
        paint.setColor(borderColor);
        float size = Math.min(circle.getWidth(), circle.getHeight());
        Canvas canvas = new Canvas(circle);
        // A stroke is centred on its path, so the radius is shrunk by half the width to keep the
        // ring inside the bitmap: for a 100 px crop and border 10 the radius is (100 - 10) / 2 =
        // 45, and the stroke covers 40 to 50.
        canvas.drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, (size - border) / 2f, paint);
        // Detaches the bitmap from the canvas before the bitmap is returned to Glide.
        canvas.setBitmap(null);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CircleTransformation)) {
            return false;
        }
        CircleTransformation other = (CircleTransformation) o;
        return border == other.border && borderColor == other.borderColor;
    }

    @Override
    public int hashCode() {
        return (ID.hashCode() * 31 + border) * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Eight bytes: border, then borderColor, each as a big-endian int (the ByteBuffer default
        // order).
        messageDigest.update(ByteBuffer.allocate(8).putInt(border).putInt(borderColor).array());
    }
}
