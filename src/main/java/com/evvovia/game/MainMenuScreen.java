/*
 * Main menu screen: each update reads the touches handed out since the last update, acts only on
 * lifted touches that land on the play or sound button, and paint draws the background, title,
 * buttons and best wave into the frame. The play button replaces this screen with a GameScreen;
 * the sound button flips the shared Assets.mute flag, which paint reads to pick the button image
 * and which decides whether the click sounds.
 */
package com.evvovia.game;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;

import com.jalrator.framework.Game;
import com.jalrator.framework.Graphics;
import com.jalrator.framework.Image;
import com.jalrator.framework.Input.TouchEvent;
import com.jalrator.framework.Screen;

import java.util.List;

/**
 * Main menu: the play button starts a game, the sound control turns sound off and on, and the
 * best wave is shown.
 */
public class MainMenuScreen extends Screen 
{
    /**
     * Top-left corners in 800x480 frame coordinates; paint draws at them and inBounds tests
     * against them, so moving a button moves its touch area too.
     */
    int playX = 300, playY = 200;
    int muteX = 670, muteY = 410;

    /**
     * Centre alignment makes the x given to drawString the middle of the text, so 400 centres the
     * best wave on the 800-wide frame.
     */
    Paint paint = new Paint();

    public MainMenuScreen(Game game) 
    {
        super(game);

        paint.setTextSize(30);
        paint.setTypeface(Assets.font);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void update(float deltaTime) 
    {
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

        for (TouchEvent event : touchEvents) 
        {
            // Only a lifted touch presses a menu button.
            if (event.type != TouchEvent.TOUCH_UP) continue;

            if (inBounds(event, playX, playY, Assets.playButton)) 
            {
                // The click sounds only while sound is on.
                if (!Assets.mute) Assets.buzz.play(0.85f);
                game.setScreen(new GameScreen(game));
                // Returning drops the rest of this batch of events, so none of them acts on a menu
                // that has already been replaced.
                return;
            }

            if (inBounds(event, muteX, muteY, Assets.mute1)) 
            {
                Assets.mute = !Assets.mute;
                // Checked after the flip, so the click sounds when sound is turned back on and
                // stays silent when it is turned off.
                if (!Assets.mute) Assets.buzz.play(0.85f);
            }
        }
    }

    /**
     * Half-open rectangle: a button at x 300 that is 200 wide takes touches at 300 to 499, not at
     * 500; the sound button is tested with mute1's size whichever image is shown.
     */
    private boolean inBounds(TouchEvent event, int x, int y, Image image) 
    {
        return event.x >= x && event.x < x + image.getWidth() && event.y >= y && event.y < y + image.getHeight();
    }

    @Override
    public void paint(float deltaTime) 
    {
        Graphics g = game.getGraphics();
        g.drawImage(Assets.menu, 0, 0);
        // Centres the title: its left edge is half its width left of the frame's middle.
        g.drawImage(Assets.mainText, 400 - Assets.mainText.getWidth() / 2, 40);
        g.drawImage(Assets.playButton, playX, playY);
        g.drawImage(Assets.mute ? Assets.mute2 : Assets.mute1, muteX, muteY);
        g.drawString("Best wave: " + Assets.bestWave, 400, 350, paint);
    }

    @Override
    public void pause() 
    {

    }

    @Override
    public void resume() 
    {

    }

    @Override
    public void dispose() 
    {

    }

    @Override
    public void backButton() 
    {
        // The menu is the game's first screen, so back leaves the game.
        ((Activity) game).finish();
    }
}
