/*
 * Start activity that builds one Config, hands it to AppHelper and to the boot-time request, and
 * sets up the analytics and Google+ helpers in onCreate. While the activity is resumed,
 * AppHelper.soundResume is 1. Once it pauses, the value is 0. The analytics session is stopped
 * before the activity is torn down. Play services connection callbacks and activity results go to
 * the one GooglePlusHelper the activity holds.
 */
package jp.valdefen.dwarfs;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The start activity: sets up every helper that Unity calls, and hands Google+ callbacks and
 * activity results to the GooglePlusHelper it keeps.
 */
public class UnityPlayerProxyActivity extends UnityPlayerActivity implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener {
	/**
	 * One helper per activity, set up in onCreate. Resolution results reach it through
	 * onActivityResult, and connection events through the three callbacks below.
	 */
	private GooglePlusHelper googlePlusHelper = new GooglePlusHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Config config = new Config(this);
		AppHelper.init(this);
		AppHelper.setConfig(config);
		AnalyticsHelper.init(this);
		googlePlusHelper.init(this);
		// Started last, after the Config is in place. The request runs on its own thread, so
		// onCreate returns before the server's answer; dailyPresentEnable and the stored boot
		// times change later.
		HttpHelper.start(config);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppHelper.soundResume = 1;
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppHelper.soundResume = 0;
	}

	@Override
	protected void onDestroy() {
		// Called before super.onDestroy. A destroyed activity writes "stopSession" plus the
		// tracking id to the tracker's log.
		AnalyticsHelper.stopSession();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		googlePlusHelper.onActivityResult(requestCode, resultCode, data);
	}

	public void onConnected(Bundle connectionHint) {
		googlePlusHelper.onConnected();
	}

	public void onDisconnected() {
		googlePlusHelper.onDisconnected();
	}

	public void onConnectionFailed(ConnectionResult result) {
		googlePlusHelper.onConnectionFailed(result);
	}
}
