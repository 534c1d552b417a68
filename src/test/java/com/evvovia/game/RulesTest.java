/*
 * Robolectric runs these JUnit checks of the game's rules on an 800x480 landscape mdpi screen. The
 * rules checked are the barricade's build and repair price, the wrapping of animation frames,
 * touch buttons in hold and tap mode, when bullets may be deleted, how the framework rejects bad
 * arguments, and how music moves between states. Before each test the game is started and stepped
 * by one frame, so the loaded assets and activity are in place.
 */
package com.evvovia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.graphics.Rect;

import com.jalrator.framework.Graphics;
import com.jalrator.framework.Input.TouchEvent;
import com.jalrator.framework.Music;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The rules the jobs rest on, with the game started and its assets loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RulesTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own started game.
     */
    final Play play = new Play();

    /**
     * The game is started first and then stepped, so the Assets images used by the animation test
     * are in place.
     */
    @Before
    public void loadAssets() throws IOException {
        play.start();
        play.step("frames 1");
    }

    /**
     * Wraps one event with its fields set directly, the form that TouchButton.getState reads.
     */
    static List<TouchEvent> touch(int type, int x, int y) {
        TouchEvent event = new TouchEvent();
        event.type = type;
        event.x = x;
        event.y = y;
        return Collections.singletonList(event);
    }

    @Test
    public void barricadeIsBuiltForItsFullPriceAndRepairedForRepairCost() {
        // Below the build price nothing is spent; 5000 offered spends exactly 3000. By these
        // asserts 1 missing HP costs 1, and 1000 missing costs 200.
        Barricade barricade = new Barricade();
        assertEquals(0, barricade.repair(2999));
        assertEquals(0, barricade.barricadeHP);
        assertEquals(3000, barricade.repair(5000));
        barricade.update();
        assertTrue(barricade.isBarricade);

        barricade.barricadeHP = 14999;
        assertEquals(1, barricade.repairCost());
        assertEquals(1, barricade.repair(1));
        assertEquals(15000, barricade.barricadeHP);

        barricade.barricadeHP = 14000;
        assertEquals(200, barricade.repairCost());
        // Spending 50 leaves 150 of the 200 due, so a later offer of 1000 spends only 150 and
        // stops at 15000 HP.
        assertEquals(50, barricade.repair(50));
        assertEquals(150, barricade.repair(1000));
        assertEquals(15000, barricade.barricadeHP);
        assertEquals(0, barricade.repairCost());
    }

    @Test
    public void animationWrapsAfterItsLastFrame() {
        Animation animation = new Animation();
        animation.addFrame(Assets.zombie1, 100);
        animation.addFrame(Assets.zombie2, 100);
        animation.addFrame(Assets.zombie3, 100);
        // Each frame lasts 100 ms: 99 ms stays on frame 0 and 100 ms reaches frame 1. A total of
        // 250 ms is on the last frame, and 310 ms passes 300, so it wraps to frame 0.
        animation.update(99);
        assertSame(Assets.zombie1, animation.getImage());
        animation.update(1);
        assertEquals(1, animation.getCurrentFrame());
        animation.update(150);
        assertEquals(animation.getFrameCount() - 1, animation.getCurrentFrame());
        assertSame(Assets.zombie3, animation.getImage());
        animation.update(60);
        assertEquals(0, animation.getCurrentFrame());
    }

    @Test
    public void touchModeButtonHoldsUntilLiftedOrLeftWithinItsBand() {
        TouchButton button = new TouchButton(new Rect(100, 100, 150, 150), true);
        assertTrue(button.getState(touch(TouchEvent.TOUCH_DOWN, 120, 120)));
        // In hold mode an empty event list keeps the last state.
        assertTrue(button.getState(Collections.<TouchEvent>emptyList()));
        // Dragging to x=300 keeps the hold but x=200 drops it. The point (149,149) is inside,
        // because Rect excludes its right and bottom edges.
        assertTrue(button.getState(touch(TouchEvent.TOUCH_DRAGGED, 300, 120)));
        assertFalse(button.getState(touch(TouchEvent.TOUCH_DRAGGED, 200, 120)));
        assertTrue(button.getState(touch(TouchEvent.TOUCH_DRAGGED, 149, 149)));
        assertFalse(button.getState(touch(TouchEvent.TOUCH_UP, 120, 120)));

        // In tap mode only a lift inside counts, and the state does not stay on without new
        // events.
        TouchButton tapButton = new TouchButton(new Rect(100, 100, 150, 150), false);
        assertTrue(tapButton.getState(touch(TouchEvent.TOUCH_UP, 120, 120)));
        assertFalse(tapButton.getState(Collections.<TouchEvent>emptyList()));
    }

    @Test
    public void bulletsLeaveTheScreenButTheLaserStays() {
        // A type 1 bullet starting at y=0 is deletable only after its third update.
        Bullet bullet = new Bullet(new Point(100, 0), 1);
        bullet.update();
        bullet.update();
        assertFalse(bullet.isDeletable);
        bullet.update();
        assertTrue(bullet.isDeletable);

        // A type 3 bullet keeps its top at 0 and is never flagged, even after 100 updates.
        Bullet laser = new Bullet(new Point(100, 0), 3);
        for (int i = 0; i < 100; i++) laser.update();
        assertEquals(0, laser.rectangle.top);
        assertFalse(laser.isDeletable);
    }

    @Test
    public void frameworkRefusesANullScreenAndNamesAMissingImage() {
        assertThrows(IllegalArgumentException.class, () -> play.activity.setScreen(null));
        // The error message must name the missing file.
        RuntimeException missing = assertThrows(RuntimeException.class,
                () -> play.activity.getGraphics().newImage("missing.png", Graphics.ImageFormat.RGB565));
        assertTrue(missing.getMessage().contains("missing.png"));
    }

    @Test
    public void stoppedMusicIsPreparedAgainToPlay() {
        // ASSERT makes any MediaPlayer call in an invalid state fail the test. So playing twice,
        // and playing again after stop, pass only if the music preparing again is handled.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        Music music = play.activity.getAudio().createMusic("Sounds/theme.wav");
        music.play();
        music.play();
        assertTrue(music.isPlaying());
        music.stop();
        assertTrue(music.isStopped());
        music.seekBegin();
        music.play();
        assertTrue(music.isPlaying());
        assertFalse(music.isStopped());
        music.pause();
        assertFalse(music.isPlaying());
        music.dispose();
    }
}
