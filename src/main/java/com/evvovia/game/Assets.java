/*
 * Static fields hold the game's media and a little shared state for the whole game package. load()
 * gets Audio from the given EvvoVia instance and creates the theme music, set to loop at half
 * volume, plus four sound effects from paths under Sounds/. The Image fields are read directly by
 * the Barricade, Bullet and Enemy constructors, so each image must be assigned before those
 * objects are built, or the getWidth() calls there fail on null.
 */
package com.evvovia.game;

import android.graphics.Typeface;

import com.jalrator.framework.Image;
import com.jalrator.framework.Music;
import com.jalrator.framework.Sound;

public class Assets {
    public static Music theme;
    public static Sound buzz;
    public static Sound laser;
    public static Sound rocket;
    public static Sound machinegun;
    public static Typeface font;

    public static Image splash;
    public static Image mainText;
    public static Image playButton;
    public static Image plusButton;
    public static Image controller;
    public static Image normalBullet;
    public static Image rocket1;
    public static Image rocket2;
    public static Image laser1;
    public static Image laser2;
    public static Image menu;
    public static Image pauseScreen;
    public static Image gameOverScreen;
    public static Image normalWeaponButton;
    public static Image missileWeaponButton;
    public static Image laserWeaponButton;
    public static Image barricadeButton;
    public static Image roadTexture;
    public static Image barricade;
    public static Image mute1;
    public static Image mute2;

    /**
     * zombie1-4 are the walk frames of enemy type 1, zombie21-24 of type 2 and zombie31-34 of type
     * 3, as Enemy's constructor adds them.
     */
    public static Image zombie1;
    public static Image zombie2;
    public static Image zombie3;
    public static Image zombie4;

    public static Image zombie21;
    public static Image zombie22;
    public static Image zombie23;
    public static Image zombie24;

    public static Image zombie31;
    public static Image zombie32;
    public static Image zombie33;
    public static Image zombie34;

    public static Image turret1;
    public static Image turret2;
    public static Image turret3;

    /**
     * blood1-6 are the death frames shared by enemy types 1 and 2; blood21-26 are used only by
     * type 3.
     */
    public static Image blood1;
    public static Image blood2;
    public static Image blood3;
    public static Image blood4;
    public static Image blood5;
    public static Image blood6;

    public static Image blood21;
    public static Image blood22;
    public static Image blood23;
    public static Image blood24;
    public static Image blood25;
    public static Image blood26;

    /**
     * load() does not touch these, so they start at Java's defaults of 0 and false.
     */
    public static int bestWave;
    public static boolean mute;

    /**
     * The five audio fields stay null until this runs, so it must come before anything plays them.
     */
    public static void load(EvvoVia game) {
        theme = game.getAudio().createMusic("Sounds/theme.wav");
        theme.setLooping(true);
        theme.setVolume(0.50f);
        buzz = game.getAudio().createSound("Sounds/buzz.wav");
        laser = game.getAudio().createSound("Sounds/laser.wav");
        machinegun = game.getAudio().createSound("Sounds/machinegun.wav");
        rocket = game.getAudio().createSound("Sounds/rocket.mp3");
    }
}
