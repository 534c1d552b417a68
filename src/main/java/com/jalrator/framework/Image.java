/*
 * Drawable image that reports its size and format and is released by dispose().
 */
package com.jalrator.framework;

public interface Image {
    int getWidth();

    int getHeight();

    Graphics.ImageFormat getFormat();

    void dispose();
}
