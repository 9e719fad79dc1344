package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

/**
 * Stand-in for Play services' connection result (not served by any registry at this API's age):
 * a failure that may carry the intent of an activity that resolves it.
 */
public class ConnectionResult {
	private final Intent resolution;

	public ConnectionResult(Intent resolution) {
		this.resolution = resolution;
	}

	public boolean hasResolution() {
		return resolution != null;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		// Unlike the library, no PendingIntent is used.
		activity.startActivityForResult(resolution, requestCode);
	}
}
