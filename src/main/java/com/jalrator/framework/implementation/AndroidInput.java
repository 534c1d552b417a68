package com.jalrator.framework.implementation;

import android.view.View;

import com.jalrator.framework.Input;

import java.util.List;

/**
 * Input from the touches on a view, through a multi-touch handler.
 */
public class AndroidInput implements Input {
    private final TouchHandler touchHandler;

    public AndroidInput(View view, float scaleX, float scaleY) {
        // The handler sets itself as the view's touch listener, replacing any earlier one.
        touchHandler = new MultiTouchHandler(view, scaleX, scaleY);
    }

    @Override
    public List<TouchEvent> getTouchEvents() {
        return touchHandler.getTouchEvents();
    }
}
