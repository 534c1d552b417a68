/*
 * File access through a context: read-only streams from the packaged assets, read and write
 * streams on the app's private files, and the app's default shared preferences.
 */
package com.jalrator.framework.implementation;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;

import com.jalrator.framework.FileIO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Assets, the app's private files and its default preferences.
 */
public class AndroidFileIO implements FileIO {
    private final Context context;

    public AndroidFileIO(Context context) {
        this.context = context;
    }

    @Override
    public InputStream readAsset(String filename) throws IOException {
        return context.getAssets().open(filename);
    }

    @Override
    public InputStream readFile(String filename) throws IOException {
        return context.openFileInput(filename);
    }

    @Override
    public OutputStream writeFile(String filename) throws IOException {
        // MODE_PRIVATE replaces any existing file of that name instead of appending to it.
        return context.openFileOutput(filename, Context.MODE_PRIVATE);
    }

    @Override
    public SharedPreferences getSharedPref() {
        // The same store EvvoVia reads bestWave from at start, so values written here survive a
        // restart.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public AssetManager getAssets() {
        return context.getAssets();
    }
}
