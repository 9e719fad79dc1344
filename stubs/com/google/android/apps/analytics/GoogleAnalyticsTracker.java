package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the v1 analytics tracker (not served by any registry): keeps each page view with
 * the account of its session; dispatch writes the kept views to the log, tag "Analytics", and
 * clears them. Nothing is sent anywhere.
 */
public class GoogleAnalyticsTracker {
	private static final String TAG = "Analytics";
	private static GoogleAnalyticsTracker instance;
	private String accountId;
	private final List<String> pageViews = new ArrayList<String>();

	public static GoogleAnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new GoogleAnalyticsTracker();
		}
		return instance;
	}

	/**
	 * dispatchPeriod is ignored here; the library dispatches by itself when it is positive.
	 */
	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
		this.accountId = accountId;
	}

	public void trackPageView(String path) {
		pageViews.add(accountId + " " + path);
	}

	public boolean setCustomVar(int index, String name, String value) {
		Log.i(TAG, "customVar " + index + " " + name + "=" + value);
		return true;
	}

	public boolean dispatch() {
		for (String pageView : pageViews) {
			Log.i(TAG, pageView);
		}
		pageViews.clear();
		return true;
	}

	public void stopSession() {
		Log.i(TAG, "stopSession " + accountId);
		accountId = null;
	}
}
