/*
 * Turns a batch of touch events into an on/off state for one rectangular screen area. With
 * touchMode false the state is cleared each call and set only if some event in the batch lands
 * inside. With touchMode true the state carries over between calls: a press or drag inside sets
 * it, and a release inside or a press or drag within 100 px outside clears it.
 */
package com.evvovia.game;

import android.graphics.Rect;

import com.jalrator.framework.Input;

import java.util.List;

public class TouchButton {

    private Rect rectangle;
    private boolean touchMode;
    /**
     * Kept between getState calls; only touch mode relies on it carrying over.
     */
    private boolean isOn;
    public TouchButton(Rect rectangle, boolean touchMode)
    {
        this.rectangle = rectangle;
        this.touchMode = touchMode;
        this.isOn = false;
    }
    public boolean getState(List<Input.TouchEvent> touchEvents)
    {
        if (!touchMode)
        {
            // Without this reset a momentary button would stay on after the finger lifts.
            this.isOn = false;
        }
        int len = touchEvents.size();
        for (int i = 0; i < len; i++)
        {
            Input.TouchEvent event = touchEvents.get(i);
            // A one-pixel box at the touch point. When intersect hits, it rewrites tp to the
            // overlap, which is tp itself, so the later checks see the same box.
            Rect tp = new Rect(event.x, event.y, event.x + 1, event.y + 1);
            if (touchMode) {
                if (event.type == Input.TouchEvent.TOUCH_DOWN && tp.intersect(rectangle)) this.isOn = true;
                if (event.type == Input.TouchEvent.TOUCH_DRAGGED && tp.intersect(rectangle)) this.isOn = true;
                if (event.type == Input.TouchEvent.TOUCH_UP && tp.intersect(rectangle)) this.isOn = false;
                // a touch just outside the button (within 100 px) releases it
                if (event.type == Input.TouchEvent.TOUCH_DRAGGED)
                {
                    if (!tp.intersect(rectangle))
                    {
                        // For rectangle (100,100,200,200), a drag at (250,150) falls inside
                        // (0,0,300,300) and turns the button off, while a drag at (350,150)
                        // changes nothing.
                        if (tp.intersect(new Rect(rectangle.left - 100, rectangle.top - 100, rectangle.right + 100, rectangle.bottom + 100)))
                        {
                            this.isOn = false;
                        }
                    }
                }
                if (event.type == Input.TouchEvent.TOUCH_DOWN)
                {
                    if (!tp.intersect(rectangle))
                    {
                        if (tp.intersect(new Rect(rectangle.left - 100, rectangle.top - 100, rectangle.right + 100, rectangle.bottom + 100)))
                        {
                            this.isOn = false;
                        }
                    }
                }
            }else
            {
                // Any event type counts, including a release.
                if (tp.intersect(rectangle)) this.isOn = true;
            }
        }

        // Later events in the list override earlier ones.
        return this.isOn;
    }
}
