/*
 * Activity behind a game: onCreate makes an 800x480 RGB565 bitmap that AndroidGraphics draws into
 * and RenderView scales onto the screen, then the file, audio and input services, then the first
 * screen, and only then shows the view. Lifecycle calls are passed to the current screen, and
 * setScreen swaps screens.
 */
package com.jalrator.framework.implementation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.jalrator.framework.Audio;
import com.jalrator.framework.FileIO;
import com.jalrator.framework.Game;
import com.jalrator.framework.Graphics;
import com.jalrator.framework.Input;
import com.jalrator.framework.Screen;

/**
 * The activity behind a game: an 800x480 frame buffer drawn by the render view, with the input
 * scaled from the display to that frame. Subclasses give the first screen.
 */
public abstract class AndroidGame extends Activity implements Game {
    private Graphics graphics;
    private Audio audio;
    private Input input;
    private FileIO fileIO;
    private Screen screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap frameBuffer = Bitmap.createBitmap(800, 480, Bitmap.Config.RGB_565);
        DisplayMetrics display = getResources().getDisplayMetrics();
        RenderView renderView = new RenderView(this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        fileIO = new AndroidFileIO(this);
        audio = new AndroidAudio(this);
        // Scales from display pixels to frame pixels: on a 1600x960 display both factors are 0.5,
        // so a touch at 800,480 arrives as 400,240.
        input = new AndroidInput(renderView, 800f / display.widthPixels, 480f / display.heightPixels);
        // Comes after the services because the first screen's setup may use them, as EvvoVia's
        // getInitScreen reads the file IO and graphics.
        screen = getInitScreen();
        setContentView(renderView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        screen.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        screen.pause();
        // The screen is disposed only when the activity is closing, not on an ordinary pause.
        if (isFinishing()) screen.dispose();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the activity by itself; the screen decides, as
        // the menu does by finishing.
        screen.backButton();
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public FileIO getFileIO() {
        return fileIO;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public void setScreen(Screen screen) {
        // Checked before the old screen is touched, so a null argument leaves the current screen
        // running.
        if (screen == null) throw new IllegalArgumentException("Screen must not be null");
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        this.screen = screen;
    }

    @Override
    public Screen getCurrentScreen() {
        return screen;
    }
}
