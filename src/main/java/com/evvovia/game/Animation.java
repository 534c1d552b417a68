package com.evvovia.game;

import com.jalrator.framework.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Frames shown one after another for their durations, starting again at the first after the last.
 */
public class Animation {
    private final List<Image> images = new ArrayList<Image>();
    // The time at which each frame ends, counted from the start of the animation.
    private final List<Long> endTimes = new ArrayList<Long>();
    private long totalDuration;
    private long animTime;
    private int currentFrame;

    public void addFrame(Image image, long duration) {
        totalDuration += duration;
        images.add(image);
        endTimes.add(totalDuration);
    }

    public void update(long elapsedTime) {
        if (images.size() > 1) {
            // Frames of 100 and 50 give a total of 150, so a time of 170 wraps to 20 and frame 0
            // shows. With one frame or none the time isn't kept.
            animTime = (animTime + elapsedTime) % totalDuration;
            currentFrame = 0;
            // Stops by the last frame, since animTime stays below totalDuration, the last end
            // time.
            while (animTime >= endTimes.get(currentFrame)) {
                currentFrame++;
            }
        }
    }

    public Image getImage() {
        return images.get(currentFrame);
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public int getFrameCount() {
        return images.size();
    }
}
