/*
 * Audio track with play, pause, stop and rewind controls, looping, volume, state queries and
 * dispose().
 */
package com.jalrator.framework;

public interface Music {
    void play();

    void stop();

    void pause();

    void seekBegin();

    void setLooping(boolean looping);

    void setVolume(float volume);

    boolean isPlaying();

    boolean isStopped();

    boolean isLooping();

    void dispose();
}
