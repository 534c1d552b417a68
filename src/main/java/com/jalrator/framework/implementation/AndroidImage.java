/*
 * Image holding a decoded bitmap and the format it was requested in; size comes from the bitmap,
 * and dispose frees its pixels.
 */
package com.jalrator.framework.implementation;

import android.graphics.Bitmap;

import com.jalrator.framework.Graphics.ImageFormat;
import com.jalrator.framework.Image;

/**
 * A decoded bitmap and the format it was asked for.
 */
public class AndroidImage implements Image {
    /**
     * Package-private so AndroidGraphics can draw the bitmap directly.
     */
    final Bitmap bitmap;
    private final ImageFormat format;

    public AndroidImage(Bitmap bitmap, ImageFormat format) {
        this.bitmap = bitmap;
        this.format = format;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public ImageFormat getFormat() {
        return format;
    }

    @Override
    public void dispose() {
        // After recycle the image must not be drawn or measured again.
        bitmap.recycle();
    }
}
