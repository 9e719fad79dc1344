/*
 * Checks GooglePlusHelper's static calls against a client the test builds and controls. The client
 * connects at once, and the test sets the signed-in profile itself. Sign-in state and name choice
 * are read back through the helper. Failure handling, sharing and the Google+ launcher check go
 * through the activity and the package manager shadow.
 */
package jp.valdefen.dwarfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.SpannedString;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.model.people.Person;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GooglePlusHelperTest {
	private UnityPlayerProxyActivity activity;
	private PlusClient client;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(UnityPlayerProxyActivity.class);
		// The activity serves as both connection callback and failure listener, so events reach
		// the helper the way they do in the app.
		client = new PlusClient.Builder(activity, activity, activity).build();
		// After this init, the static calls below act on this client, so setCurrentPerson here
		// decides what getUserName returns.
		new GooglePlusHelper().init(activity, client);
	}

	@Test
	public void signinReachesUnityAndGivesTheShorterName() {
		// With no profile set, the name is an empty string, before and after sign-in alike.
		assertEquals("", GooglePlusHelper.getUserName());
		GooglePlusHelper.signin();
		assertTrue(GooglePlusHelper.getConnectedGooglePlus());
		assertEquals(Arrays.asList("Panel SNS.OnSuccessSigninGooglePlus()"), Logs.messages("Unity"));
		assertEquals("", GooglePlusHelper.getUserName());
		client.setCurrentPerson(new Person("Li", "Taro"));
		// The shorter of family and given name wins: "Li" (2) beats "Taro" (4), and "Taro" beats
		// "Yamada" (6).
		assertEquals("Li", GooglePlusHelper.getUserName());
		client.setCurrentPerson(new Person("Yamada", "Taro"));
		assertEquals("Taro", GooglePlusHelper.getUserName());
		client.setCurrentPerson(new Person("Sato", "Taro"));
		// On a tie, "Sato" and "Taro" both 4, the given name is returned.
		assertEquals("Taro", GooglePlusHelper.getUserName());
		client.setCurrentPerson(new Person(null, "Taro"));
		// A missing family name gives the given name, and a missing given name gives the family
		// name.
		assertEquals("Taro", GooglePlusHelper.getUserName());
		client.setCurrentPerson(new Person("Li", null));
		assertEquals("Li", GooglePlusHelper.getUserName());

		GooglePlusHelper.signout();
		assertFalse(GooglePlusHelper.getConnectedGooglePlus());
		GooglePlusHelper.signin();
		// Both signout and the disconnected call clear the connected flag.
		GooglePlusHelper.disconnected();
		assertFalse(GooglePlusHelper.getConnectedGooglePlus());
	}

	@Test
	public void failureStartsResolutionAndOkReconnects() {
		Intent resolution = new Intent("resolve");
		// A failure carrying a resolution tells Unity sign-in failed. It also starts that
		// resolution for a result under REQUEST_CODE_RESOLVE_ERR.
		activity.onConnectionFailed(new ConnectionResult(resolution));
		assertEquals(Arrays.asList("Panel SNS.OnFailedSigninGooglePlus()"), Logs.messages("Unity"));
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertSame(resolution, started.intent);
		assertEquals(GooglePlusHelper.REQUEST_CODE_RESOLVE_ERR, started.requestCode);
		// RESULT_OK comes back through the activity's onActivityResult to the helper, which
		// connects again.
		shadowOf(activity).receiveResult(resolution, Activity.RESULT_OK, null);
		assertTrue(GooglePlusHelper.getConnectedGooglePlus());
	}

	@Test
	public void shareCarriesTextAndStoreLink() {
		// The share is started for a result under ACTIVITY_REQUEST_CODE. The text and the Play
		// store link for this package both travel in the ACTION_SEND intent.
		GooglePlusHelper.share("Come dig with me");
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GooglePlusHelper.ACTIVITY_REQUEST_CODE, started.requestCode);
		assertEquals(Intent.ACTION_SEND, started.intent.getAction());
		assertEquals("Come dig with me", started.intent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("https://play.google.com/store/apps/details?id=jp.valdefen.dwarfs", started.intent.getStringExtra("contentUrl"));
	}

	@Test
	public void googlePlusEnabledOnlyWithItsLauncher() {
		// No launcher is labelled Google+ yet, so the check is false.
		assertFalse(GooglePlusHelper.isEnableGooglePlus());
		ResolveInfo styled = new ResolveInfo();
		// A launcher whose label is a SpannedString comes first. The check has to get past it and
		// still find the one labelled "Google+".
		styled.nonLocalizedLabel = new SpannedString("Gallery");
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), styled);
		ResolveInfo googlePlus = new ResolveInfo();
		googlePlus.nonLocalizedLabel = "Google+";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), googlePlus);
		assertTrue(GooglePlusHelper.isEnableGooglePlus());
	}
}
