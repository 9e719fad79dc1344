/*
 * Keeps the app's settings in the default SharedPreferences of the context given at construction.
 * Each getter reads one key and each setter writes one key with a synchronous commit, so the
 * object caches nothing. A missing key yields a default: ads on, both crystal purchases false,
 * last version code 0, screen lock on, boot times empty. The market-type constants tell stores
 * apart, and APP_MARKET_TYPE picks Google.
 */
package jp.valdefen.dwarfs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Config {

	/**
	 * These key strings must stay exactly as written, including their spelling, or values saved
	 * under them earlier are no longer found.
	 */
	private static final String SETTING_KEY_ENABLE_AD_VIEW      = "enableAdView";
	private static final String SETTING_KEY_ENABLE_CRISTAL1     = "enableCriatal1";
	private static final String SETTING_KEY_ENABLE_CRISTAL2     = "enableCriatal2";
	private static final String SETTING_KEY_LAST_VERSION_CODE   = "lastVersionCode";
	private final static String SETTING_KEY_SCREEN_LOCK_MODE    = "screenLockMode";   

	private Context context;

	/**
	 * Separate keys keep the locally saved boot time and the server-supplied one from overwriting
	 * each other; the isLocal flag chooses between them.
	 */
	private static final String LAST_BOOT_TIME_LOCAL = "lastlBootTimeLocal";
	private static final String LAST_BOOT_TIME_SERVER = "lastBootTimeServer";
	
	// マーケットタイプ
	public static final int APP_MARKET_TYPE            = Config.APP_MARKET_TYPE_GOOGLE;
	/**
	 * APP_MARKET_TYPE reads this constant before it is declared; Java allows that through the
	 * qualified name, and as a compile-time constant it resolves to 0.
	 */
	public static final int APP_MARKET_TYPE_GOOGLE     = 0;
	public static final int APP_MARKET_TYPE_AMAZON     = 1;
	public static final int APP_MARKET_TYPE_AU         = 2;
	public static final int APP_MARKET_TYPE_APPLE      = 3;	

	public Config(Context context) {
		this.context = context;
	}

	public boolean getEnableAdView() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean(SETTING_KEY_ENABLE_AD_VIEW, true);
	}

	public void setEnableAdView(boolean enableAdView) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// commit() writes to storage synchronously before it returns.
		prefs.edit().putBoolean(SETTING_KEY_ENABLE_AD_VIEW, enableAdView).commit();
	}

	public boolean getCristal1Purchased() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean(SETTING_KEY_ENABLE_CRISTAL1, false);
	}

	public void setCristal1Purchased(boolean purchaseState) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.edit().putBoolean(SETTING_KEY_ENABLE_CRISTAL1, purchaseState).commit();
	}

	public boolean getCristal2Purchased() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean(SETTING_KEY_ENABLE_CRISTAL2, false);
	}

	public void setCristal2Purchased(boolean purchaseState) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.edit().putBoolean(SETTING_KEY_ENABLE_CRISTAL2, purchaseState).commit();
	}

	public int getLastVersionCode() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// 0 means no version code has been stored yet.
		return prefs.getInt(SETTING_KEY_LAST_VERSION_CODE, 0);
	}

	public void setLastVersionCode(int lastVersionCode) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.edit().putInt(SETTING_KEY_LAST_VERSION_CODE, lastVersionCode).commit();
	}

	public boolean getScreenLockMode() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean(SETTING_KEY_SCREEN_LOCK_MODE, true);
	}

	public void setScreenLockMode(boolean flag) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.edit().putBoolean(SETTING_KEY_SCREEN_LOCK_MODE, flag).commit();
	}
	
	//true ローカルで保存した時刻、false サーバーサイドから取得したdate
	public String getLastBootTime(boolean isLocal) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// isLocal true reads the local key, false the server key; either gives an empty string
		// when nothing is stored.
		return prefs.getString( isLocal ? LAST_BOOT_TIME_LOCAL : LAST_BOOT_TIME_SERVER , "");
		
	}

	public void setLastBootTime(boolean isLocal,String value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.edit().putString(isLocal ? LAST_BOOT_TIME_LOCAL : LAST_BOOT_TIME_SERVER, value).commit();
	}
	
	

}
