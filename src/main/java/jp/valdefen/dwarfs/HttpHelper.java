package jp.valdefen.dwarfs;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Asks the game's server for its time at start, off the UI thread, and decides the daily present
 * from the server boot time stored before.
 */
public class HttpHelper {
	// デイリープレゼント受け取りフラグ
	public static boolean dailyPresentEnable = false;

	/**
	 * Runs off the main thread, where Android forbids network use; dailyPresentEnable changes only
	 * later, when the answer comes.
	 */
	public static void start(final Config config) {
		new Thread(new Runnable() {
			public void run() {
				requestBootTime(config);
			}
		}).start();
	}

	static void requestBootTime(Config config) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(AppConsts.ServerURL).openConnection();
			// Sends the request; getDate then reads the response's Date header.
			connection.getResponseCode();
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPAN);
			String serverTime = df.format(new Date(connection.getDate()));
			connection.disconnect();
			// 前回の起動が別の日(または初回)ならプレゼントを受け取れる
			dailyPresentEnable = !config.getLastBootTime(false).startsWith(serverTime.substring(0, 10));
			// Written after the comparison, which must read the previous server time first.
			config.setLastBootTime(false, serverTime);
			config.setLastBootTime(true, df.format(new Date()));
		} catch (IOException e) {
			Log.w(null, "Server time request failed: " + e.getMessage());
		}
	}
}
