/*
 * Checks what the start activity's onCreate sets up, and how soundResume follows the lifecycle.
 */
package jp.valdefen.dwarfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerProxyActivityTest {

	@Test
	public void startInitialisesEveryHelper() {
		Robolectric.setupActivity(UnityPlayerProxyActivity.class);
		assertEquals("true", AppHelper.getScreenLockMode());
		assertFalse(GooglePlusHelper.getConnectedGooglePlus());
		AnalyticsHelper.dispatch();
		// An install page view is tracked on this start, so the analytics helper was set up.
		assertTrue(Logs.messages("Analytics").contains(AppConsts.GATrackingID + " /install/a/1.0"));
	}

	@Test
	public void soundResumeFollowsResumeAndPause() {
		// setup() runs create, start and resume, so soundResume is 1 before any pause.
		ActivityController<UnityPlayerProxyActivity> controller = Robolectric.buildActivity(UnityPlayerProxyActivity.class).setup();
		assertEquals(1, AppHelper.getSoundResume());
		controller.pause();
		assertEquals(0, AppHelper.getSoundResume());
		controller.resume();
		assertEquals(1, AppHelper.getSoundResume());
	}
}
