/*
 * Central game contract giving access to input, files, graphics and audio, and managing screens.
 */
package com.jalrator.framework;

public interface Game {
    Input getInput();

    FileIO getFileIO();

    Graphics getGraphics();

    Audio getAudio();

    void setScreen(Screen screen);

    Screen getCurrentScreen();

    Screen getInitScreen();
}
