package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for Unity's engine (not served by any registry): each message the plug-in sends to a
 * game object is written to the log under the tag "Unity", so a run shows what Unity receives.
 */
public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
