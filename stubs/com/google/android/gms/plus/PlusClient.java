/*
 * connect always succeeds and calls onConnected before it returns, and the Builder drops the
 * failure listener; the Play services client connects asynchronously and reports failures to that
 * listener.
 */
package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.model.people.Person;

/**
 * Stand-in for the Google+ sign-in client (not served by any registry at this API's age): connect
 * always succeeds and tells the builder's callbacks; the profile is the one a test's own call set.
 */
public class PlusClient {
	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
	private boolean connected;
	private Person currentPerson;

	private PlusClient(GooglePlayServicesClient.ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public boolean isConnected() {
		return connected;
	}

	public void connect() {
		connected = true;
		callbacks.onConnected(null);
	}

	public void disconnect() {
		connected = false;
	}

	public void clearDefaultAccount() {
		currentPerson = null;
	}

	public void revokeAccessAndDisconnect(OnAccessRevokedListener listener) {
		disconnect();
		listener.onAccessRevoked(new ConnectionResult(null));
	}

	public Person getCurrentPerson() {
		return currentPerson;
	}

	public void setCurrentPerson(Person person) {
		currentPerson = person;
	}

	public interface OnAccessRevokedListener {
		void onAccessRevoked(ConnectionResult status);
	}

	public static class Builder {
		private final GooglePlayServicesClient.ConnectionCallbacks callbacks;

		public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
				GooglePlayServicesClient.OnConnectionFailedListener listener) {
			this.callbacks = callbacks;
		}

		public Builder setActions(String... actions) {
			return this;
		}

		public Builder setScopes(String... scopes) {
			return this;
		}

		public PlusClient build() {
			return new PlusClient(callbacks);
		}
	}
}
