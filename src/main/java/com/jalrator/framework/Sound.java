/*
 * Short sound effect played at a chosen volume and released by dispose().
 */
package com.jalrator.framework;

public interface Sound {
    void play(float volume);

    void dispose();
}
