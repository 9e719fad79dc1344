package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player activity (not served by any registry): a plain Activity for the
 * plug-in's start activity to extend; the engine's view is not rebuilt.
 */
public class UnityPlayerActivity extends Activity {
}
