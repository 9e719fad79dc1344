/*
 * Checks AppHelper's static calls, each test on a freshly set up start activity. Dialogs are found
 * through ShadowAlertDialog and driven by their buttons. What reaches Unity is read from log lines
 * tagged "Unity", and page views from the "Analytics" tag after a dispatch.
 */
package jp.valdefen.dwarfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {
	private UnityPlayerProxyActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(UnityPlayerProxyActivity.class);
	}

	/**
	 * Clicks a button of the newest alert dialog, then runs the main looper so work posted by the
	 * click is done before the caller asserts.
	 */
	private static AlertDialog click(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void reviewButtonOpensStoreAndCancelDoesNot() {
		AppHelper.goReview();
		assertEquals(activity.getString(R.string.dialog_title_review), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The negative button starts no activity and sends nothing to Unity.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(Logs.messages("Unity").isEmpty());

		AppHelper.goReview();
		// The positive button opens the store page for this package. It tracks /special_review and
		// tells Unity to unlock the achievement.
		click(DialogInterface.BUTTON_POSITIVE);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=jp.valdefen.dwarfs", intent.getDataString());
		AnalyticsHelper.dispatch();
		assertTrue(Logs.messages("Analytics").contains(AppConsts.GATrackingID + " /special_review/a/1.0"));
		assertEquals(Arrays.asList("GameCenterReceiver.ReviewAchievementUnlock()"), Logs.messages("Unity"));
	}

	@Test
	public void screenLockModeKeepsWhatWasSet() {
		// A fresh start reads "true"; the mode is passed as a string, not a boolean.
		assertEquals("true", AppHelper.getScreenLockMode());
		AppHelper.setScreenLockMode("false");
		assertEquals("false", AppHelper.getScreenLockMode());
	}

	@Test
	public void adsRemovedFollowsEnableAds() {
		// The int is the inverse of enableAds: 0 while ads are on, 1 once they are turned off.
		assertEquals(0, AppHelper.isAdsRemoved());
		AppHelper.enableAds(false);
		assertEquals(1, AppHelper.isAdsRemoved());
		AppHelper.enableAds(true);
		assertEquals(0, AppHelper.isAdsRemoved());
	}

	@Test
	public void progressBarShownAndTakenDown() {
		// "true" shows an indeterminate ProgressDialog, and "false" dismisses that same dialog.
		AppHelper.setProgressBar("true");
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.isIndeterminate());
		AppHelper.setProgressBar("false");
		assertFalse(dialog.isShowing());
	}

	@Test
	public void quitDialogOpensOnceUntilClosed() {
		AppHelper.quit();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		// While the quit dialog is open, a second quit opens no new dialog.
		AppHelper.quit();
		assertSame(first, ShadowAlertDialog.getLatestAlertDialog());

		// Closing with the negative button, or with back below, lets the next quit open a new
		// dialog. Neither way sends anything to Unity.
		click(DialogInterface.BUTTON_NEGATIVE);
		AppHelper.quit();
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(first, second);
		second.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		AppHelper.quit();
		assertNotSame(second, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(Logs.messages("Unity").isEmpty());

		// Only the positive button tells Unity the application is quitting. The activity finishes
		// only when ProcessKillCommit is called afterwards.
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("ApplicationManager.OnApplicationQuit()"), Logs.messages("Unity"));
		AppHelper.ProcessKillCommit();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void installedPackagesAreCheckedAndCounted() {
		ShadowPackageManager packages = shadowOf(activity.getPackageManager());
		packages.installPackage(packageInfo("jp.valdefen.other", 0));
		packages.installPackage(packageInfo("com.example.system", ApplicationInfo.FLAG_SYSTEM));
		// A package counts as installed only without FLAG_SYSTEM; the system-flagged one gives 0,
		// like an absent name.
		assertEquals(1, AppHelper.checkInstallPackage("jp.valdefen.other"));
		assertEquals(0, AppHelper.checkInstallPackage("jp.valdefen.absent"));
		assertEquals(0, AppHelper.checkInstallPackage("com.example.system"));
		// Expects 2 once one jp.valdefen package besides this app has been added.
		assertEquals(2, AppHelper.getInstalledValdefenApplicationCount());
	}

	/**
	 * Minimal PackageInfo for the package manager shadow. The name is set on both objects, and the
	 * flags are set on applicationInfo, where FLAG_SYSTEM is checked.
	 */
	private static PackageInfo packageInfo(String name, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.flags = flags;
		return info;
	}

	@Test
	public void configKeepsPurchasesAndVersionCode() {
		Config config = new Config(activity);
		assertFalse(config.getCristal1Purchased());
		assertFalse(config.getCristal2Purchased());
		assertEquals(0, config.getLastVersionCode());
		config.setCristal1Purchased(true);
		config.setCristal2Purchased(true);
		config.setLastVersionCode(3);
		// A second Config on the same activity reads back what the first stored, so the values
		// persist beyond one instance.
		Config again = new Config(activity);
		assertTrue(again.getCristal1Purchased());
		assertTrue(again.getCristal2Purchased());
		assertEquals(3, again.getLastVersionCode());
	}
}
