/*
 * Glide bitmap transformation that first sizes the image to the target, by centre-crop or
 * fit-centre as chosen by expand, and then rounds its corners; a radius of zero or less skips the
 * rounding. radius and expand together form the identity used by equals, hashCode and the disk
 * cache key, so changing either gives a separate cache entry.
 */
package com.pridatra.app.tools.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners of the image (radius in pixels). With expand the image is first
 * centre-cropped to fill the target size, otherwise it is fitted inside it whole.
 */
public class RadiusTransformation extends BitmapTransformation {

    private static final String ID = "com.pridatra.app.tools.glide.RadiusTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;
    private final boolean expand;

    public RadiusTransformation(int radius, boolean expand) {
        this.radius = radius;
        this.expand = expand;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap sized = expand
                ? TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
                : TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
        if (radius <= 0) {
            return sized;
        }
        return TransformationUtils.roundedCorners(pool, sized, radius);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RadiusTransformation)) {
            return false;
        }
        RadiusTransformation other = (RadiusTransformation) o;
        return radius == other.radius && expand == other.expand;
    }

    @Override
    public int hashCode() {
        // radius * 2 plus the expand bit keeps the two values apart in the hash: radius 8 adds 16
        // without expand and 17 with it.
        return ID.hashCode() * 31 + radius * 2 + (expand ? 1 : 0);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Five bytes: the radius as a 4-byte int, followed by one byte for expand.
        messageDigest.update(ByteBuffer.allocate(5).putInt(radius).put((byte) (expand ? 1 : 0)).array());
    }
}
