package com.jalrator.framework.implementation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.jalrator.framework.Screen;

/**
 * Runs the game loop: every draw of this view is one frame of the current screen, painted into
 * the frame buffer and scaled onto the view, and asks for the next frame.
 */
public class RenderView extends View {
    private final AndroidGame game;
    private final Bitmap frameBuffer;
    private final Rect dstRect = new Rect();
    /**
     * The first frame's time is counted from when the view was made.
     */
    private long lastTime = System.nanoTime();

    public RenderView(AndroidGame game, Bitmap frameBuffer) {
        super(game);
        this.game = game;
        this.frameBuffer = frameBuffer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.nanoTime();
        // Nanoseconds to seconds: 16,666,667 ns gives about 0.0167.
        float deltaTime = (now - lastTime) / 1000000000f;
        lastTime = now;

        // The screen that updates also paints this frame, even when its update moved on to
        // another screen.
        Screen screen = game.getCurrentScreen();
        screen.update(deltaTime);
        screen.paint(deltaTime);

        // Stretches the 800x480 buffer over the whole view; the rect is reused each frame.
        dstRect.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(frameBuffer, null, dstRect, null);
        // Asks for the next draw, so frames go on while the view is shown.
        invalidate();
    }
}
