/*
 * Creates Music tracks and Sound effects from a named audio file.
 */
package com.jalrator.framework;

public interface Audio {
    Music createMusic(String file);

    Sound createSound(String file);
}
