/*
 * Robolectric tests that play the game as Play does: @Before starts a fresh EvvoVia, and each test
 * feeds script steps (frames, finger downs and ups, back, pause, resume, restart) and then checks
 * the current screen, fields of the game's objects, saved preferences or pixels of the last drawn
 * frame. Helpers build taps, reach a running game, reach the zombie list by reflection, count
 * bullets by type and compare colours with a tolerance.
 */
package com.evvovia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Point;

import com.jalrator.framework.FileIO;
import com.jalrator.framework.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;

/**
 * One test a job, played through the start's own steps: frames, touches at screen pixels, keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EvvoViaTest {
    /**
     * One Play per test instance; the window bitmap it draws into is what assertColour reads.
     */
    final Play play = new Play();

    @Before
    public void start() {
        play.start();
    }

    void run(String... lines) throws IOException {
        for (String line : lines) play.step(line);
    }

    void tap(int x, int y) throws IOException {
        // A frame after the down and another after the up, so the screen sees each touch in its
        // own update; the menu acts only on the up.
        run("down 0 " + x + " " + y, "frames 1", "up 0", "frames 1");
    }

    Screen current() {
        return play.activity.getCurrentScreen();
    }

    /** From the menu into a running game. */
    GameScreen runningGame() throws IOException {
        // The first frame runs the loading screen into the menu and the second draws the menu, as
        // the first test checks; 400,240 then hits the play button.
        run("frames 2");
        tap(400, 240);
        GameScreen game = (GameScreen) current();
        // A tap on the ready screen starts the game, as aTouchStartsTheGame checks.
        tap(400, 100);
        return game;
    }

    /** The zombies on the road, as Enemies keeps them. */
    @SuppressWarnings("unchecked")
    static List<Enemy> zombies() throws ReflectiveOperationException {
        Field field = Enemies.class.getDeclaredField("enemies");
        field.setAccessible(true);
        // The field is static, so get takes null; the returned list is the live one, so adding or
        // clearing it changes the game.
        return (List<Enemy>) field.get(null);
    }

    long bullets(int type) {
        // Counts the bullets in the shared Player.bullets list whose type matches.
        return Player.bullets.stream().filter(b -> b.type == type).count();
    }

    /** The last frame shows this colour at x, y (the frame buffer keeps 5 or 6 bits a channel). */
    void assertColour(int rgb, int x, int y) {
        int pixel = play.screen.getPixel(x, y);
        String message = String.format("#%06x at %d,%d, not #%06x", pixel & 0xffffff, x, y, rgb);
        // Fewer than 9 per channel allows for RGB565 rounding: a 5-bit channel steps by 8, so 0x1a
        // (26) may come back as 24.
        assertTrue(message, Math.abs(Color.red(pixel) - Color.red(rgb)) < 9
                && Math.abs(Color.green(pixel) - Color.green(rgb)) < 9 && Math.abs(Color.blue(pixel) - Color.blue(rgb)) < 9);
    }

    @Test
    public void startShowsTheSplashThenLoadsIntoTheMenu() throws IOException {
        // Before any frame the screen from getInitScreen is current.
        assertTrue(current() instanceof LoadingScreen);
        // One frame shows the splash colour in the middle and leaves the menu current.
        run("frames 1");
        assertColour(0x1a237e, 400, 240);
        assertTrue(current() instanceof MainMenuScreen);
        run("frames 1");
        // The second frame draws the menu; 310,210 lies inside the play button at 300,200.
        assertColour(0xf9a825, 310, 210);
        assertNotNull(Assets.font);
        assertNotNull(Assets.rocket);
        assertTrue(Assets.theme.isLooping());
    }

    @Test
    public void menuFlipsSoundOpensAGameAndBackCloses() throws IOException {
        run("frames 2");
        // 680,420 lies inside the sound button at 670,410; each tap at 730,440 flips mute and its
        // colour.
        assertColour(0x2e7d32, 680, 420);
        tap(730, 440);
        assertTrue(Assets.mute);
        assertColour(0x616161, 680, 420);
        tap(730, 440);
        assertFalse(Assets.mute);
        assertColour(0x2e7d32, 680, 420);
        tap(400, 240);
        assertTrue(current() instanceof GameScreen);

        // Set directly, because back on the game screen pauses it instead of closing; on the menu
        // back finishes the activity.
        play.activity.setScreen(new MainMenuScreen(play.activity));
        run("back");
        assertTrue(play.activity.isFinishing());
    }

    @Test
    public void aTouchStartsTheGameAndTheControllerMovesTheTurret() throws IOException {
        run("frames 2");
        tap(400, 240);
        GameScreen game = (GameScreen) current();
        assertEquals(GameScreen.GameState.Ready, game.state);
        tap(400, 100);
        assertEquals(GameScreen.GameState.Running, game.state);
        assertTrue(Assets.theme.isPlaying());
        assertColour(0x1e88e5, 375, 450);

        // Holding at 150,440 for 20 frames moves the turret colour from x 375 to 525, with road
        // colour at 470.
        run("down 0 150 440", "frames 20", "up 0", "frames 1");
        assertColour(0x1e88e5, 525, 450);
        assertColour(0x262626, 470, 450);
        // one finger fires while a second moves left, then slides onto Right
        run("down 0 770 440", "down 1 50 440", "frames 20");
        assertTrue(bullets(1) > 0);
        // After the drag the turret colour is at 475, with road at 418.
        run("move 1 150 440", "frames 10", "up 0", "up 1", "frames 1");
        assertColour(0x1e88e5, 475, 450);
        assertColour(0x262626, 418, 450);
    }

    @Test
    public void theGunFiresAndRocketAndLaserNeedAmmo() throws IOException {
        GameScreen game = runningGame();
        // One frame of holding fire at 770,440 leaves exactly two type-1 bullets.
        run("down 0 770 440", "frames 1", "up 0", "frames 1");
        assertEquals(2, bullets(1));

        // With no ammo the button at 770,370 fires nothing; with 2 it fires one and leaves 1.
        tap(770, 370);
        assertEquals(0, bullets(2));
        game.player.missileAmmo = 2;
        tap(770, 370);
        assertEquals(1, bullets(2));
        assertEquals(1, game.player.missileAmmo);

        tap(770, 300);
        assertEquals(0, bullets(3));
        game.player.laserAmmo = 10;
        // Holding 770,300 with ammo shows one type-3 bullet, and lifting removes it.
        run("down 0 770 300", "frames 5");
        assertEquals(1, bullets(3));
        run("up 0", "frames 1");
        assertEquals(0, bullets(3));
    }

    @Test
    public void killsPayByKindEscapesHurtAndAClearedWaveOpensTheStore() throws Exception {
        GameScreen game = runningGame();
        // No queued zombies and an empty road, so only the zombies added here are in play.
        game.enemies.enemyInWave = 0;
        zombies().clear();
        zombies().add(new Enemy(new Point(380, 150), 1));
        // A kind-1 zombie at 380,150 under fire for 100 frames dies and pays 10.
        run("down 0 770 440", "frames 100", "up 0", "frames 1");
        assertEquals(10, game.player.money);
        for (int kind = 2; kind <= 3; kind++) {
            int money = game.player.money;
            Enemy zombie = new Enemy(new Point(100, 100), kind);
            // Zombies added with no hp pay 10 times their kind: 20 for kind 2, 30 for kind 3.
            zombie.hp = 0;
            zombies().add(zombie);
            run("frames 60");
            assertEquals(money + 10 * kind, game.player.money);
        }
        // Starting at y 495, below the 480-high frame, this zombie leaves HP at 45.
        zombies().add(new Enemy(new Point(100, 495), 1));
        run("frames 10");
        assertEquals(45, game.player.HP);

        assertColour(0x8d6e63, 745, 205);
        run("frames 500");
        assertEquals(2, game.enemies.waveNumber);
        // Wave 2 holds 20 zombies, counting those not yet spawned and those on the road.
        assertEquals(20, game.enemies.enemyInWave + zombies().size());
        assertColour(0x262626, 745, 205);
    }

    @Test
    public void theStoreSellsAmmoAndBuildsAndRepairsTheBarricade() throws Exception {
        GameScreen game = runningGame();
        game.enemies.enemyInWave = 0;
        zombies().clear();
        run("frames 1");
        game.player.money = 100;
        // From 100, one rocket and ten laser shots leave 20; the frames between taps let each
        // press count on its own.
        tap(700, 370);
        assertEquals(1, game.player.missileAmmo);
        run("frames 10");
        tap(700, 300);
        assertEquals(10, game.player.laserAmmo);
        assertEquals(20, game.player.money);
        run("frames 10");
        // With 20 left neither buys anything, so each costs more than 20.
        tap(700, 370);
        tap(700, 300);
        assertEquals(1, game.player.missileAmmo);
        assertEquals(10, game.player.laserAmmo);
        assertEquals(20, game.player.money);

        // The barricade costs exactly 3000: 2999 buys nothing, 3000 buys it and leaves 0.
        game.player.money = 2999;
        tap(770, 230);
        assertFalse(game.barricade.isBarricade);
        game.player.money = 3000;
        tap(770, 230);
        assertTrue(game.barricade.isBarricade);
        assertEquals(0, game.player.money);

        Enemy zombie = new Enemy(new Point(100, 150), 1);
        zombies().add(zombie);
        run("frames 150");
        // The barricade holds the zombie above y 260 and loses HP to it.
        assertTrue(zombie.rectangle.bottom < 260);
        assertTrue(game.barricade.barricadeHP < game.barricade.maxHP);
        zombie.hp = 0;
        run("frames 60");
        // Paying exactly repairCost restores the barricade to maxHP and leaves 0.
        game.player.money = game.barricade.repairCost();
        tap(770, 230);
        assertEquals(0, game.player.money);
        assertEquals(game.barricade.maxHP, game.barricade.barricadeHP);
    }

    @Test
    public void backPausesResumeGoesOnAndQuitSavesTheBestWave() throws IOException {
        GameScreen game = runningGame();
        // Back on a running game pauses it; the tap at 390,225 resumes.
        run("back", "frames 1");
        assertEquals(GameScreen.GameState.Paused, game.state);
        assertColour(0x1565c0, 300, 200);
        tap(390, 225);
        assertEquals(GameScreen.GameState.Running, game.state);

        // Pausing the activity also pauses the game and its music.
        run("pause");
        assertEquals(GameScreen.GameState.Paused, game.state);
        assertFalse(Assets.theme.isPlaying());
        run("resume");
        game.enemies.waveNumber = 3;
        // Quitting at 390,350 returns to the menu, stores wave 3 as bestWave and leaves the theme
        // stopped.
        tap(390, 350);
        assertTrue(current() instanceof MainMenuScreen);
        assertEquals(3, play.activity.getFileIO().getSharedPref().getInt("bestWave", 0));
        assertTrue(Assets.theme.isStopped());
    }

    @Test
    public void gameOverSavesTheBestWaveThatARestartReadsBack() throws IOException {
        GameScreen game = runningGame();
        // HP 0 turns the game over on the next frame.
        game.player.HP = 0;
        run("frames 1");
        assertEquals(GameScreen.GameState.GameOver, game.state);
        assertColour(0xb71c1c, 210, 190);
        game.enemies.waveNumber = 4;
        tap(400, 100);
        assertTrue(current() instanceof MainMenuScreen);

        // Zeroing the field then restarting shows EvvoVia reading the saved 4 back from the
        // preferences.
        Assets.bestWave = 0;
        run("restart");
        assertEquals(4, Assets.bestWave);
    }

    @Test
    public void filesAreWrittenAndReadBackAndAssetsRead() throws IOException {
        FileIO fileIO = play.activity.getFileIO();
        try (OutputStream out = fileIO.writeFile("save.txt")) {
            // A private file written here reads back unchanged.
            out.write("wave 3".getBytes());
        }
        try (InputStream in = fileIO.readFile("save.txt")) {
            assertEquals("wave 3", new String(in.readAllBytes()));
        }
        try (InputStream in = fileIO.readAsset("Sounds/buzz.wav")) {
            // A WAV asset starts with the RIFF header.
            assertEquals("RIFF", new String(in.readNBytes(4)));
        }
    }
}
