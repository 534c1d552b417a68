package com.evvovia.game;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * The start: runs EvvoVia under Robolectric, the host that stands in for a phone, as a phone would
 * start it, and plays the touch script given by -Dplay.script (one step a line):
 * frames N, down P X Y, move P X Y, up P, back, pause, resume, restart, shot NAME.
 * Without a script it runs 60 frames and takes the shot "start". Shots go to target/play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
    ActivityController<EvvoVia> controller;
    EvvoVia activity;
    /** The window as the last frame drew it. */
    final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
    /** The fingers on the screen by pointer id, in the order of their pointer index. */
    private final TreeMap<Integer, PointF> fingers = new TreeMap<Integer, PointF>();
    /**
     * Shared by every event of a gesture; set only by the first finger's down.
     */
    private long downTime;

    @Test
    public void play() throws IOException {
        String script = System.getProperty("play.script");
        List<String> lines = script == null ? Arrays.asList("frames 60", "shot start")
                : Files.readAllLines(Paths.get(script));
        start();
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).trim();
            // Blank lines and lines starting with # are skipped.
            if (line.isEmpty() || line.startsWith("#")) continue;
            try {
                step(line);
            } catch (IllegalArgumentException e) {
                // Line numbers count from 1.
                throw new IllegalArgumentException("Cannot read line " + (i + 1) + ": " + line, e);
            }
        }
    }

    /** Starts the game's activity, with the phone's media decoder standing in as one of a second. */
    void start() {
        // Every media source reports 1000 ms with no preparing delay, so the theme can prepare and
        // play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup creates, starts and resumes the activity and makes it visible, as a launch does.
        controller = Robolectric.buildActivity(EvvoVia.class).setup();
        activity = controller.get();
    }

    /** Runs one script line; a line it cannot read throws IllegalArgumentException. */
    void step(String line) throws IOException {
        String[] words = line.trim().split("\\s+");
        // The key is the verb and its argument count: "down 0 150 440" becomes "down 3", so a
        // wrong count is an unknown step.
        switch (words[0] + " " + (words.length - 1)) {
            case "frames 1":
                frames(Integer.parseInt(words[1]));
                break;
            case "down 3":
                touch(MotionEvent.ACTION_DOWN, Integer.parseInt(words[1]), Float.parseFloat(words[2]), Float.parseFloat(words[3]));
                break;
            case "move 3":
                touch(MotionEvent.ACTION_MOVE, Integer.parseInt(words[1]), Float.parseFloat(words[2]), Float.parseFloat(words[3]));
                break;
            case "up 1":
                // The lifted finger keeps its last position; the zeros are not used.
                touch(MotionEvent.ACTION_UP, Integer.parseInt(words[1]), 0, 0);
                break;
            case "back 0":
                View decor = activity.getWindow().getDecorView();
                // Sent through the window as a key down and up, so it reaches onBackPressed like a
                // real key.
                decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "pause 0":
                // Leaving the app pauses and stops the activity; coming back restarts and resumes
                // it.
                controller.pause().stop();
                break;
            case "resume 0":
                controller.restart().resume();
                break;
            case "restart 0":
                // Finished first, so onPause sees isFinishing and disposes the screen; the new
                // activity reads the preferences again.
                activity.finish();
                controller.pause().stop().destroy();
                start();
                break;
            case "shot 1":
                File file = new File("target/play", words[1] + ".png");
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    screen.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println(words[1] + ": " + activity.getCurrentScreen().getClass().getSimpleName());
                break;
            default:
                throw new IllegalArgumentException("unknown step");
        }
        // Runs the work posted to the main thread before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the window n times; each draw is one frame of the game. */
    void frames(int n) {
        Canvas canvas = new Canvas(screen);
        for (int i = 0; i < n; i++) {
            // Each draw runs RenderView.onDraw once, one frame of the game.
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Sends finger p's down, move or up as a touch screen does, a second finger as a pointer. */
    private void touch(int action, int p, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger cannot go down twice, nor lift or move unless it is down.
            if (fingers.containsKey(p)) throw new IllegalArgumentException("finger " + p + " is down already");
            fingers.put(p, new PointF(x, y));
        } else if (!fingers.containsKey(p)) {
            throw new IllegalArgumentException("finger " + p + " is not down");
        } else if (action == MotionEvent.ACTION_MOVE) {
            fingers.get(p).set(x, y);
        }
        int index = new ArrayList<Integer>(fingers.keySet()).indexOf(p);
        // With two or more fingers, down and up become pointer down and up carrying the index:
        // finger 1 of two gives POINTER_DOWN | 1 << 8.
        if (fingers.size() > 1 && action != MotionEvent.ACTION_MOVE) {
            action = (action == MotionEvent.ACTION_DOWN ? MotionEvent.ACTION_POINTER_DOWN : MotionEvent.ACTION_POINTER_UP)
                    | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        }
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers.size()];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers.size()];
        int i = 0;
        for (int id : fingers.keySet()) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = id;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = fingers.get(id).x;
            coords[i].y = fingers.get(id).y;
            i++;
        }
        // No meta or button state, precision 1 on both axes, device, edge flags, source and flags
        // 0.
        MotionEvent event = MotionEvent.obtain(downTime, now, action, fingers.size(), properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
        // Removed only after sending, so the up still carries this finger.
        if (action == MotionEvent.ACTION_UP || (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) fingers.remove(p);
    }
}
