/*
 * Wraps one shared Google Analytics tracker for the app. init must run first: it stores the
 * activity, starts a session under the main tracking ID, reads the version name and records the
 * install date as a custom variable. Every page path gets "/a/" plus that version appended.
 * snsTrackPageView briefly points the shared tracker at the SNS tracking ID, sends one hit, then
 * restarts the main session, so later hits return to the main account.
 */
package jp.valdefen.dwarfs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnalyticsHelper{
	private static final String uacode = AppConsts.GATrackingID;
	private static final String uaSNSCode = AppConsts.GASNSTrackingID;
	
	private static final String appid = "jp.valdefen.dwarfs";	
	/**
	 * Stays empty if the package lookup fails, so paths then end in "/a/".
	 */
	private static String version;
	private static Activity activity;
	
	private static GoogleAnalyticsTracker tracker;
	
	// 設定値のKey
	private static final String SETTING_KEY_INSTALL_DATE        = "install";    // インストール日
	
	public static void init(Activity act){
		activity = act;
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession(uacode, 300, act);
		
		version = "";
		try {
			// The version is read for the package named by appid, this app.
			version = activity.getPackageManager().getPackageInfo(appid, PackageManager.GET_META_DATA).versionName;
		} catch (PackageManager.NameNotFoundException e) {}
		// セッションスコープ変数 インストール日時 アプリの初回起動時に取得して保存してるものを読み出す
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
			String installDate = prefs.getString(SETTING_KEY_INSTALL_DATE, "");
			// With no stored date this counts as a first launch: "/install/a/<version>" is sent
			// once, and today's date is saved as six digits (two each for year, month, day).
			if (installDate == "") {
				// インストール直後扱い
				trackPageView("/install");
				SimpleDateFormat df = new SimpleDateFormat("yyMMdd", Locale.JAPAN);
				installDate = df.format(new Date());
				prefs.edit().putString(SETTING_KEY_INSTALL_DATE, installDate).commit();                
			}
			// Custom variable slot 1 carries the install date; any exception in this block is
			// swallowed and leaves it unset.
			tracker.setCustomVar(1, "installDate", installDate);
		} catch (Exception e) {}
	}
	
	public static void trackPageView(String path){
		tracker.trackPageView(path + "/a/" + version);
	}
	
	public static void snsTrackPageView(String path){
		// Queued main-account hits are flushed before the session switches to the SNS ID.
		dispatch();
		tracker.startNewSession(uaSNSCode, 300, activity);
		// For example, path "/share" is sent as "/share/<package name>/a/<version>".
		tracker.trackPageView(path + "/" + activity.getPackageName() + "/a/" + version);
		tracker.dispatch();
		tracker.startNewSession(uacode, 300, activity);
	}
		
	public static void dispatch(){
		tracker.dispatch();
	}	

	public static void stopSession(){
		tracker.stopSession();
	}
	
}
