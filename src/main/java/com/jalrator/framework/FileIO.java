/*
 * Groups the game's file access: reading packaged assets, reading and writing files by name, and
 * the app's SharedPreferences and AssetManager; each stream method can throw IOException.
 */
package com.jalrator.framework;

import android.content.SharedPreferences;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {
    InputStream readAsset(String filename) throws IOException;

    InputStream readFile(String filename) throws IOException;

    OutputStream writeFile(String filename) throws IOException;

    SharedPreferences getSharedPref();

    AssetManager getAssets();
}
