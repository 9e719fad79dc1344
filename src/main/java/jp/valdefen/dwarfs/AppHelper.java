/*
 * Static bridge between the Unity game and Android; Unity calls these methods by name and gets
 * results back as ints or "true"/"false" strings. init must run before anything that uses
 * activity, and setConfig before any Config-backed method, otherwise config is null. Dialogs and
 * the progress indicator are built inside runOnUiThread, so they run on the UI thread whatever
 * thread calls them. Quitting takes two steps: the quit dialog only notifies Unity through
 * PrepareKillProcess, and ProcessKillCommit finishes the activity and kills the process.
 */
package jp.valdefen.dwarfs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.Locale;

public class AppHelper {

	public static Activity activity;
	private static Handler handler;
	private static Config config;
	private static String version;
	private static boolean shopMode = false;
	private static ProgressDialog progressDialog;
	public static int soundResume;

	public static void init(Activity act) {
		activity = act;
		version = "";
		try {
			version = act.getPackageManager().getPackageInfo(act.getPackageName(), PackageManager.GET_META_DATA).versionName;
		} catch (PackageManager.NameNotFoundException e) {}
		handler = new Handler();
	}

	// For Unity
	public static void enableAds(boolean flag) {
		// Throws NullPointerException if setConfig has not run yet.
		config.setEnableAdView(flag);
	}

	public static void setShopMode(boolean flag) {
		shopMode = flag;
	}
	public static boolean getShopMode() {
		return shopMode;
	}
	
	//Set Config
	public static void setConfig(Config obj) {
		config = obj;
	}

	public static void goReview() {
		// On OK, the store page for this package opens, "/special_review" is logged, and Unity's
		// GameCenterReceiver gets ReviewAchievementUnlock; Cancel only logs.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// ダイアログ表示
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
				alertBuilder.setTitle(activity.getString(R.string.dialog_title_review));
				alertBuilder.setMessage(activity.getString(R.string.dialog_message_review));
				alertBuilder.setPositiveButton(activity.getString(R.string.dialog_button_review), new DialogInterface.OnClickListener() {
					// OKボタンを押したときのイベント
					public void onClick(DialogInterface dialog, int which) {
						// ブラウザを起動するIntentを作成する。 市場アプリへのURIを指定する。
						Intent browserIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + activity.getPackageName()));
						activity.startActivity(browserIntent);
						AnalyticsHelper.trackPageView("/special_review");
						//GameCenterでフラグを立てる
						UnityPlayer.UnitySendMessage("GameCenterReceiver", "ReviewAchievementUnlock", "");
					}
				});
				alertBuilder.setNegativeButton(activity.getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
					//キャンセル時
					public void onClick(DialogInterface dialog, int which) {
						Log.i(null, "Cancel");
					}
				});
				AlertDialog alertDialog = alertBuilder.create();
				alertDialog.show();
			}
		});
	}

	public static String getScreenLockMode() {
		// Returns "true" when the key was never stored, because Config defaults to true.
		return config.getScreenLockMode() ? "true" : "false";
	}

	public static void setScreenLockMode(String state) {
		// Only the exact, case-sensitive string "true" stores true; any other string stores false,
		// and null throws.
		config.setScreenLockMode(state.equals("true"));
	}

	public static int getSoundResume() {
		return soundResume;
	}

	//広告を見る必要があるかどうか返す(0:広告を表示, 1:表示しない)
	public static int isAdsRemoved() {
		// Gives 0 until setEnableAdView(false) has been stored, because the ad flag defaults to
		// true.
		if (config.getEnableAdView()) {
			return 0;
		}
		return 1;
	}

	//デイリープレゼント受け取りフラグ
	public static int isDailyPresentEnable() {
		if (HttpHelper.dailyPresentEnable) {
			return 1;
		}
		return 0;
	}
	
	//サーバーから取得した最終起動時刻を返す
	public static String getApplicationBootTime()
	{
		// Reads the server-side value; returns an empty string if none was ever saved.
		return config.getLastBootTime(false);
	}

	//プログレスバーの表示状態を受け取る
	public static void setProgressBar(final String state) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Any state other than "true" only dismisses a dialog that has been shown.
				if (state.equals("true")) {
					progressDialog = ProgressDialog.show(activity, null, null, true);
				} else if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		});
	}

	// 報酬ダイアログを出す
	public static void showIncentiveInfo() {
		Log.i(null, "Incentive Dialog Request from Unity");
	}

	// 終了ダイアログの表示中フラグ 終了処理はUnitySendMessage経由で行う
	public static boolean isQuitDialogOpened = false;

	/**
	 * The flag is set before the dialog is posted, so calls made while it is open do nothing; the
	 * quit, cancel and back-key paths each clear it again.
	 */
	public static void quit() {
		if (!isQuitDialogOpened) {
			isQuitDialogOpened = true;
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// ダイアログ表示
					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
					alertBuilder.setTitle(activity.getString(R.string.dialog_title_quit));
					alertBuilder.setMessage(activity.getString(R.string.dialog_message_quit));
					alertBuilder.setPositiveButton(activity.getString(R.string.dialog_button_quit), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							isQuitDialogOpened = false;
							// Does not close the app here; it only tells Unity's
							// ApplicationManager, and the shutdown itself is done by
							// ProcessKillCommit.
							PrepareKillProcess();
						}
					});
					alertBuilder.setNegativeButton(activity.getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
						//キャンセル時
						public void onClick(DialogInterface dialog, int which) {
							Log.i(null, "Cancel");
							isQuitDialogOpened = false;
						}
					});
					// システムのバックキーが押された場合の処理も実装
					alertBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
						// バックキーキャンセル時
						public void onCancel(DialogInterface dialog) {

							Log.i(null, "Back key Cancel");
							isQuitDialogOpened = false;
						}
					});
					AlertDialog alertDialog = alertBuilder.create();
					alertDialog.show();
				}
			});
		}
	}

	//インタースティシャル報酬(0:無効、1:有効)
	public static int getInterstitialRewardEnable() {
		return RewardHelper.getInterstitialRewardEnable() ? 1 : 0;
	}

	public static void setInterstitialRewardEnable(int state) {
		// Any nonzero value enables the reward.
		RewardHelper.setInterstitialRewardEnable(state != 0);
	}

	//広告非表示アイテムの購入判定 常に1を返す
	public static int getAdsRemoveEnable() {
		return 1;
	}

	//Unity側へ終了処理を通知する
	public static void PrepareKillProcess() {
		UnityPlayer.UnitySendMessage("ApplicationManager", "OnApplicationQuit", "");
	}

	//アクティビティを閉じてプロセスを終了する
	public static void ProcessKillCommit() {
		activity.finish();
		// Kills this app's own process right after finish() is requested.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	//指定したパッケージ名がインストールされているか。返り値が１ならインストールされている、０ならされてない
	public static int checkInstallPackage(String package_name) {
		int isInstall = 0;
		List<ApplicationInfo> appList = activity.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo info : appList) {
			// FLAG_SYSTEM has bit value 1, so this skips system apps. A preinstalled system
			// package with the requested name still gives 0.
			if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 1) {
				if (package_name.equals(info.packageName)) {
					isInstall = 1;
					break;
				}
			}

		}
		return isInstall;
	}

	public static int getMarketType() {
		// Fixed to the Google market constant, 0.
		return Config.APP_MARKET_TYPE_GOOGLE;
	}

	public static String getSystemLocale() {
		// Gives a locale code such as "ja_JP"; getSystemLanguage instead returns the language's
		// display name.
		return Locale.getDefault().toString();
	}
	public static String getSystemLanguage() {
		return Locale.getDefault().getDisplayLanguage();
	}

	public static int getInstalledValdefenApplicationCount(){
		String prefix = "jp.valdefen.";

		int result = 0;

		// Counts every installed package whose name starts with the prefix, system packages
		// included, and this app too when its own name carries it.
		List<ApplicationInfo> packages = activity.getPackageManager().getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.startsWith(prefix)){
				result++;
			} 
		}

		return result;		
	}	
}
