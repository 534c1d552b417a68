package com.jalrator.framework;

import android.graphics.Paint;

/**
 * Drawing onto the game's 800x480 frame; images are loaded from the assets in a given format.
 */
public interface Graphics {
    /**
     * RGB565 has no alpha; ARGB4444 keeps transparency at 4 bits a channel.
     */
    enum ImageFormat {
        ARGB4444, RGB565
    }

    Image newImage(String file, ImageFormat format);

    void drawImage(Image image, int x, int y);

    void drawARGB(int a, int r, int g, int b);

    void drawString(String text, int x, int y, Paint paint);

    /**
     * Width and height are counted from x and y, not a right and bottom edge.
     */
    void drawRect(int x, int y, int width, int height, int color);
}
