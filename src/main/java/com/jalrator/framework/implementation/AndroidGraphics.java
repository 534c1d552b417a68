/*
 * Graphics backed by a canvas over the frame buffer: every draw call lands in that bitmap, which
 * RenderView later scales to the view. Images are decoded from the assets into AndroidImage, and
 * drawImage accepts only those.
 */
package com.jalrator.framework.implementation;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalrator.framework.Graphics;
import com.jalrator.framework.Image;

import java.io.IOException;
import java.io.InputStream;

/**
 * Graphics over a canvas on the frame buffer; images are decoded from the assets.
 */
public class AndroidGraphics implements Graphics {
    private final AssetManager assets;
    private final Canvas canvas;
    /**
     * One Paint reused by drawRect; its colour and style are set again on every call, so earlier
     * calls leave nothing behind.
     */
    private final Paint paint = new Paint();

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.canvas = new Canvas(frameBuffer);
    }

    @Override
    public Image newImage(String file, ImageFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Any format other than RGB565 decodes as ARGB_4444; inPreferredConfig is a request, and
        // the decoder may still choose another config.
        options.inPreferredConfig = format == ImageFormat.RGB565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_4444;
        Bitmap bitmap;
        try (InputStream in = assets.open(file)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load image '" + file + "'", e);
        }
        // decodeStream returns null for data it cannot decode, which becomes an exception naming
        // the file.
        if (bitmap == null) throw new RuntimeException("Couldn't decode image '" + file + "'");
        return new AndroidImage(bitmap, format);
    }

    @Override
    public void drawImage(Image image, int x, int y) {
        // A null paint draws the bitmap as it is; an Image that is not an AndroidImage fails the
        // cast.
        canvas.drawBitmap(((AndroidImage) image).bitmap, x, y, null);
    }

    @Override
    public void drawARGB(int a, int r, int g, int b) {
        canvas.drawARGB(a, r, g, b);
    }

    @Override
    public void drawString(String text, int x, int y, Paint paint) {
        // As with Canvas.drawText, y is the text's baseline, not its top.
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public void drawRect(int x, int y, int width, int height, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // Width and height become right and bottom edges: 10, 20, 30, 40 fills from 10,20 to
        // 40,60.
        canvas.drawRect(x, y, x + width, y + height, paint);
    }
}
