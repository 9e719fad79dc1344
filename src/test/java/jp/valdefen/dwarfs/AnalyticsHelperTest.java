/*
 * Checks what AnalyticsHelper gives the tracker, read back from log lines tagged "Analytics".
 * Custom variables are logged as soon as they are set. Page views are held until dispatch, so they
 * always come after them in the list.
 */
package jp.valdefen.dwarfs;

import static org.junit.Assert.assertEquals;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {
	private static final String MAIN = AppConsts.GATrackingID + " ";
	/**
	 * Today's date as yyMMdd, the value the helper is expected to set as custom variable 1 on
	 * every start.
	 */
	private final String installDate = "customVar 1 installDate=" + new SimpleDateFormat("yyMMdd", Locale.JAPAN).format(new Date());

	@Before
	public void clearTracker() {
		// The tracker outlives each test's activity: drop what earlier tests left pending.
		GoogleAnalyticsTracker.getInstance().dispatch();
		// Clears log lines left by earlier tests, so each list starts with this test's own lines.
		ShadowLog.reset();
	}

	@Test
	public void installTrackedOnlyOnFirstStartAndSessionStopsWithActivity() {
		Robolectric.buildActivity(UnityPlayerProxyActivity.class).setup().destroy();
		Robolectric.setupActivity(UnityPlayerProxyActivity.class);
		AnalyticsHelper.dispatch();
		// Traced: first start logs installDate and holds the /install view, destroy logs
		// stopSession, second start logs installDate again but tracks no install view; dispatch
		// then prints the single held view, still under the main id captured when it was tracked.
		assertEquals(Arrays.asList(installDate, "stopSession " + AppConsts.GATrackingID, installDate, MAIN + "/install/a/1.0"), Logs.messages("Analytics"));
	}

	@Test
	public void snsPageViewGoesUnderSnsIdThenBack() {
		Robolectric.setupActivity(UnityPlayerProxyActivity.class);
		AnalyticsHelper.trackPageView("/shop");
		AnalyticsHelper.snsTrackPageView("/share");
		AnalyticsHelper.trackPageView("/title");
		AnalyticsHelper.dispatch();
		// The SNS view carries the app's package name before the "/a/1.0" suffix. The next
		// trackPageView goes under the main id again.
		assertEquals(Arrays.asList(installDate, MAIN + "/install/a/1.0", MAIN + "/shop/a/1.0",
				AppConsts.GASNSTrackingID + " /share/jp.valdefen.dwarfs/a/1.0", MAIN + "/title/a/1.0"), Logs.messages("Analytics"));
	}
}
