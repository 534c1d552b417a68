package com.evvovia.game;

import com.jalrator.framework.Graphics;
import com.jalrator.framework.Screen;
import com.jalrator.framework.implementation.AndroidGame;

/**
 * The game's activity. The sounds, the best wave and the splash are ready before the loading
 * screen loads the rest.
 */
public class EvvoVia extends AndroidGame 
{
    @Override
    public Screen getInitScreen() 
    {
        // Called from AndroidGame.onCreate after the graphics, file IO and audio exist, so they
        // can be used here.
        Assets.load(this);
        Assets.bestWave = getFileIO().getSharedPref().getInt("bestWave", 0);
        Assets.splash = getGraphics().newImage("splash.png", Graphics.ImageFormat.RGB565);
        return new LoadingScreen(this);
    }

    @Override
    protected void onPause() 
    {
        super.onPause();
        // The theme pauses whenever the activity does.
        Assets.theme.pause();
    }
}
