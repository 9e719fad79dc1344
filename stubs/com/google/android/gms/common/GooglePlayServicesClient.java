package com.google.android.gms.common;

import android.os.Bundle;

/**
 * Stand-in for Play services' client callbacks (not served by any registry at this API's age):
 * the two listeners a client tells of its connection.
 */
public interface GooglePlayServicesClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onDisconnected();
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
