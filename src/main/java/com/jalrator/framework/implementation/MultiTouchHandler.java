/*
 * Touch listener for the view it is given: onTouch turns each MotionEvent into TouchEvents in
 * frame coordinates, records each pointer's last position and whether it is down, and appends the
 * events to a buffer. getTouchEvents hands that buffer over and starts a new one, so each event
 * goes to one caller; the per-pointer arrays stay readable through the other getters.
 */
package com.jalrator.framework.implementation;

import android.view.MotionEvent;
import android.view.View;

import com.jalrator.framework.Input.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each finger's down, move and up into touch events in frame coordinates, and keeps the
 * last state of every pointer id.
 */
public class MultiTouchHandler implements TouchHandler {
    /**
     * Pointer ids 0 to 9 are tracked; ids of 10 and above are dropped in onTouch.
     */
    private static final int MAX_TOUCHPOINTS = 10;

    private final boolean[] isTouched = new boolean[MAX_TOUCHPOINTS];
    private final int[] touchX = new int[MAX_TOUCHPOINTS];
    private final int[] touchY = new int[MAX_TOUCHPOINTS];
    private List<TouchEvent> buffer = new ArrayList<TouchEvent>();
    private final float scaleX;
    private final float scaleY;

    public MultiTouchHandler(View view, float scaleX, float scaleY) {
        view.setOnTouchListener(this);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // A move or a cancel concerns every pointer; the other actions only the one at the index.
        boolean allPointers = action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL;
        for (int i = 0; i < event.getPointerCount(); i++) {
            int id = event.getPointerId(i);
            // For a down or up only the pointer at the action index changed; the others are
            // skipped so they raise no event.
            if ((!allPointers && i != event.getActionIndex()) || id >= MAX_TOUCHPOINTS) continue;

            TouchEvent touchEvent = new TouchEvent();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    touchEvent.type = TouchEvent.TOUCH_DOWN;
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchEvent.type = TouchEvent.TOUCH_DRAGGED;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                    touchEvent.type = TouchEvent.TOUCH_UP;
                    break;
                default:
                    // Any other action, such as hover, produces no event; continue moves on to the
                    // next pointer.
                    continue;
            }
            // Scaled and truncated: a raw x of 1001 with scale 0.5 gives 500, stored both in the
            // event and as the pointer's last position.
            touchEvent.x = touchX[id] = (int) (event.getX(i) * scaleX);
            touchEvent.y = touchY[id] = (int) (event.getY(i) * scaleY);
            // Up and cancel mark the pointer lifted; its last coordinates stay.
            isTouched[id] = touchEvent.type != TouchEvent.TOUCH_UP;
            buffer.add(touchEvent);
        }
        // Consuming every event keeps the view receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean isTouchDown(int pointer) {
        // pointer must be 0 to 9, or the array access throws.
        return isTouched[pointer];
    }

    @Override
    public int getTouchX(int pointer) {
        return touchX[pointer];
    }

    @Override
    public int getTouchY(int pointer) {
        return touchY[pointer];
    }

    @Override
    public List<TouchEvent> getTouchEvents() {
        List<TouchEvent> events = buffer;
        // A fresh list means the returned one is no longer written to by this handler.
        buffer = new ArrayList<TouchEvent>();
        return events;
    }
}
