/*
 * Compile-time settings: switches for ads and the review reward, the market name, the two Google
 * Analytics tracking IDs read by AnalyticsHelper, a license key, the game server's base URL and a
 * numeric app ID.
 */
package jp.valdefen.dwarfs;

public final class AppConsts {

	// 広告を表示するか? 
	public final static boolean ADS_ENABLE = true;
	// レビュー報酬を使用するか
	public final static boolean USING_REVIEW_REWARD = true;
	
	// マーケット名
	public final static String MarketName = "googleplay";
	// Google Analyticsトラッキング用Id	
	public final static String GATrackingID = "YOUR_GA_TRACKING_ID";
	// Google Analyticsトラッキング用Id(SNS)	
	public final static String GASNSTrackingID = "YOUR_GA_SNS_TRACKING_ID"; 
	// BASE64ライセンスキー
	public final static String appLicenseKey = "YOUR_LICENSE_KEY";
	// ゲームサーバーのURL(起動時刻の取得先)
	public final static String ServerURL = "http://localhost:8086/";
	
	public static final int TrackingAppId = 90072;
}
