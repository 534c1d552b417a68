package com.jalrator.framework;

import java.util.List;

/**
 * Touch input in 800x480 frame coordinates.
 */
public interface Input {
    /**
     * x and y are already scaled to the frame; type is one of the three constants.
     */
    class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;
        public static final int TOUCH_DRAGGED = 2;

        public int type;
        public int x, y;
    }

    /**
     * The touch events since the last call; each event is handed out once.
     */
    List<TouchEvent> getTouchEvents();
}
