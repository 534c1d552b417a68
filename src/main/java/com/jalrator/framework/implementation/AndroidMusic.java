/*
 * Music on its own MediaPlayer. The constructor prepares it, and isPrepared records whether the
 * player is prepared: stop clears it, and the next play prepares again before starting. isStopped
 * is that flag inverted, and dispose releases the player for good.
 */
package com.jalrator.framework.implementation;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.jalrator.framework.Music;

import java.io.IOException;

/**
 * A track on its own MediaPlayer. A stopped track is prepared again when it next plays.
 */
public class AndroidMusic implements Music {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean isPrepared;

    public AndroidMusic(AssetFileDescriptor descriptor) throws IOException {
        mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        mediaPlayer.prepare();
        isPrepared = true;
    }

    @Override
    public void play() {
        // Already playing returns at once, so start is not called twice.
        if (mediaPlayer.isPlaying()) return;
        try {
            // Needed after stop, since a stopped MediaPlayer cannot start until it is prepared
            // again.
            if (!isPrepared) mediaPlayer.prepare();
            isPrepared = true;
            mediaPlayer.start();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't prepare music", e);
        }
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
        isPrepared = false;
    }

    @Override
    public void pause() {
        if (mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    @Override
    public void seekBegin() {
        // Skipped while stopped, since MediaPlayer does not allow seeking in that state.
        if (isPrepared) mediaPlayer.seekTo(0);
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public boolean isStopped() {
        // A paused or just-created track is not stopped; only stop makes this true, until the next
        // play.
        return !isPrepared;
    }

    @Override
    public boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    @Override
    public void dispose() {
        if (mediaPlayer.isPlaying()) mediaPlayer.stop();
        // After release the player cannot be used, so this object must not be played again.
        mediaPlayer.release();
    }
}
