/*
 * Loads every image the menu and game use into static fields of Assets, plus the text typeface,
 * then hands control to MainMenuScreen. All loading happens inside one update call, so classes
 * that read these fields in their constructors, such as GameScreen (controller, button images,
 * font) and Player (turret1), only work once it has run. While it runs, paint shows Assets.splash,
 * which this class does not assign itself.
 */
package com.evvovia.game;

import android.graphics.Typeface;

import com.jalrator.framework.Game;
import com.jalrator.framework.Graphics;
import com.jalrator.framework.Screen;

public class LoadingScreen extends Screen 
{
    public LoadingScreen(Game game) 
    {
        super(game);
    }

    @Override
    public void update(float deltaTime) 
    {
        Graphics g = game.getGraphics();
        // RGB565 (16-bit, no alpha) is used for the opaque full-screen backgrounds; ARGB4444
        // (16-bit with 4-bit alpha) for sprites and buttons that need transparency.
        Assets.menu = g.newImage("menuImages/menuScreen.png", Graphics.ImageFormat.RGB565);
        Assets.playButton = g.newImage("menuImages/playButton.png", Graphics.ImageFormat.ARGB4444);
        Assets.roadTexture = g.newImage("roadTexture.jpg", Graphics.ImageFormat.RGB565);
        // Each enemy sprite set is loaded into fields whose numbers match their file names, so the
        // field names must stay in step with the asset folder.
        Assets.zombie1 = g.newImage("enemySprites/zombie1.png", Graphics.ImageFormat.ARGB4444);
        Assets.zombie2 = g.newImage("enemySprites/zombie2.png", Graphics.ImageFormat.ARGB4444);
        Assets.zombie3 = g.newImage("enemySprites/zombie3.png", Graphics.ImageFormat.ARGB4444);
        Assets.zombie4 = g.newImage("enemySprites/zombie4.png", Graphics.ImageFormat.ARGB4444);
        Assets.blood1 = g.newImage("enemySprites/blood1.png", Graphics.ImageFormat.ARGB4444);
        Assets.blood2 = g.newImage("enemySprites/blood2.png", Graphics.ImageFormat.ARGB4444);
        Assets.blood3 = g.newImage("enemySprites/blood3.png", Graphics.ImageFormat.ARGB4444);
        Assets.blood4 = g.newImage("enemySprites/blood4.png", Graphics.ImageFormat.ARGB4444);
        Assets.blood5 = g.newImage("enemySprites/blood5.png", Graphics.ImageFormat.ARGB4444);
        Assets.blood6 = g.newImage("enemySprites/blood6.png", Graphics.ImageFormat.ARGB4444);
        
        Assets.zombie21 = g.newImage("enemySprites/zombie21.png", Graphics.ImageFormat.ARGB4444);
        Assets.zombie22 = g.newImage("enemySprites/zombie22.png", Graphics.ImageFormat.ARGB4444);
        Assets.zombie23 = g.newImage("enemySprites/zombie23.png", Graphics.ImageFormat.ARGB4444);
        Assets.zombie24 = g.newImage("enemySprites/zombie24.png", Graphics.ImageFormat.ARGB4444);
        
        Assets.zombie31 = g.newImage("enemySprites/zombie31.png", Graphics.ImageFormat.ARGB4444);
        Assets.zombie32 = g.newImage("enemySprites/zombie32.png", Graphics.ImageFormat.ARGB4444);
        Assets.zombie33 = g.newImage("enemySprites/zombie33.png", Graphics.ImageFormat.ARGB4444);
        Assets.zombie34 = g.newImage("enemySprites/zombie34.png", Graphics.ImageFormat.ARGB4444);
        
        Assets.blood21 = g.newImage("enemySprites/blood21.png", Graphics.ImageFormat.ARGB4444);
        Assets.blood22 = g.newImage("enemySprites/blood22.png", Graphics.ImageFormat.ARGB4444);
        Assets.blood23 = g.newImage("enemySprites/blood23.png", Graphics.ImageFormat.ARGB4444);
        Assets.blood24 = g.newImage("enemySprites/blood24.png", Graphics.ImageFormat.ARGB4444);
        Assets.blood25 = g.newImage("enemySprites/blood25.png", Graphics.ImageFormat.ARGB4444);
        Assets.blood26 = g.newImage("enemySprites/blood26.png", Graphics.ImageFormat.ARGB4444);
        
        // Player cycles turret1 to turret3 as its firing animation and uses turret1 as the idle
        // image and for its width in movement bounds.
        Assets.turret1 = g.newImage("playerSprites/turret1.png", Graphics.ImageFormat.ARGB4444);
        Assets.turret2 = g.newImage("playerSprites/turret2.png", Graphics.ImageFormat.ARGB4444);
        Assets.turret3 = g.newImage("playerSprites/turret3.png", Graphics.ImageFormat.ARGB4444);
        Assets.normalBullet = g.newImage("playerSprites/normalBullet.png", Graphics.ImageFormat.ARGB4444);
        Assets.rocket1 = g.newImage("playerSprites/rocket1.png", Graphics.ImageFormat.ARGB4444);
        Assets.rocket2 = g.newImage("playerSprites/rocket2.png", Graphics.ImageFormat.ARGB4444);
        // laser1's width and height set the size of the laser beam rectangle in Player.
        Assets.laser1 = g.newImage("playerSprites/laser1.png", Graphics.ImageFormat.ARGB4444);
        Assets.laser2 = g.newImage("playerSprites/laser2.png", Graphics.ImageFormat.ARGB4444);
        // The sizes of the controller and button images fix GameScreen's touch rectangles, so
        // swapping an image resizes its touch area too.
        Assets.controller = g.newImage("controller.png", Graphics.ImageFormat.ARGB4444);
        Assets.normalWeaponButton = g.newImage("normalWeaponButton.png", Graphics.ImageFormat.ARGB4444);
        Assets.missileWeaponButton = g.newImage("missileWeaponButton.png", Graphics.ImageFormat.ARGB4444);
        Assets.laserWeaponButton = g.newImage("laserWeaponButton.png", Graphics.ImageFormat.ARGB4444);
        Assets.barricade = g.newImage("playerSprites/barricade.png", Graphics.ImageFormat.ARGB4444);
        Assets.barricadeButton = g.newImage("barricadeButton.png", Graphics.ImageFormat.ARGB4444);
        Assets.plusButton = g.newImage("plusButton.png", Graphics.ImageFormat.ARGB4444);
        Assets.pauseScreen = g.newImage("pauseScreen.png", Graphics.ImageFormat.ARGB4444);
        Assets.gameOverScreen = g.newImage("gameOverScreen.png", Graphics.ImageFormat.ARGB4444);
        Assets.mainText = g.newImage("mainText.png", Graphics.ImageFormat.ARGB4444);
        Assets.mute1 = g.newImage("mute1.png", Graphics.ImageFormat.ARGB4444);
        Assets.mute2 = g.newImage("mute2.png", Graphics.ImageFormat.ARGB4444);
        
        // GameScreen's text paints use this typeface, so it must be assigned before any GameScreen
        // is built.
        Assets.font = Typeface.createFromAsset(game.getFileIO().getAssets(), "LDFComicSans.ttf");
        
        // Sound starts unmuted on every load, whatever it was set to before.
        Assets.mute = false;

        // The switch comes last, after every asset and the font are assigned.
        game.setScreen(new MainMenuScreen(game));
    }

    @Override
    public void paint(float deltaTime) 
    {
        Graphics g = game.getGraphics();
        // Only the splash image is drawn while loading.
        g.drawImage(Assets.splash, 0, 0);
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

    }
}
