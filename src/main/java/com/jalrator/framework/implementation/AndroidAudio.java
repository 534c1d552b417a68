/*
 * Audio loading from the activity's assets: every sound shares one SoundPool made here, while each
 * piece of music gets its own AndroidMusic. Both create methods turn a failed open into an
 * unchecked exception naming the file.
 */
package com.jalrator.framework.implementation;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.jalrator.framework.Audio;
import com.jalrator.framework.Music;
import com.jalrator.framework.Sound;

import java.io.IOException;

/**
 * Sounds through one SoundPool and music through a MediaPlayer each, both from the assets.
 */
public class AndroidAudio implements Audio {
    private final AssetManager assets;
    private final SoundPool soundPool;

    public AndroidAudio(Activity activity) {
        // Makes the hardware volume keys change the music stream while this activity is in front.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        assets = activity.getAssets();
        // At most 20 sounds play at once.
        soundPool = new SoundPool.Builder().setMaxStreams(20).build();
    }

    @Override
    public Music createMusic(String file) {
        // The descriptor is closed when the block ends, after the player or pool has taken its
        // data; an IOException here comes back as a RuntimeException.
        try (AssetFileDescriptor descriptor = assets.openFd(file)) {
            return new AndroidMusic(descriptor);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + file + "'", e);
        }
    }

    @Override
    public Sound createSound(String file) {
        try (AssetFileDescriptor descriptor = assets.openFd(file)) {
            // Priority 1 is what SoundPool's load documents as the value to pass; the returned id
            // is what AndroidSound plays and unloads.
            return new AndroidSound(soundPool, soundPool.load(descriptor, 1));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + file + "'", e);
        }
    }
}
