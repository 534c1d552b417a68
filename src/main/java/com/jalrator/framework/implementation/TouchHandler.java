/*
 * An Android View.OnTouchListener that also reports per-pointer touch state, touch coordinates and
 * a list of touch events.
 */
package com.jalrator.framework.implementation;

import android.view.View;

import com.jalrator.framework.Input;

import java.util.List;

public interface TouchHandler extends View.OnTouchListener {
    boolean isTouchDown(int pointer);

    int getTouchX(int pointer);

    int getTouchY(int pointer);

    List<Input.TouchEvent> getTouchEvents();
}
