/*
 * Drives GCMIntentService by handing it push intents directly, each one handled at once on the
 * test thread. Registration outcomes are read from the "Unity" log tag. Received messages are
 * checked through the NotificationManager shadow.
 */
package jp.valdefen.dwarfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.net.URLEncoder;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
	private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	/**
	 * The application's NotificationManager shadow, taken anew for each test instance.
	 */
	private ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

	/**
	 * Builds and creates the service, then handles the one intent before returning, so assertions
	 * can follow at once.
	 */
	private static void handle(Intent intent) {
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
	}

	private static Intent message(String text) throws Exception {
		// The JSON goes in the "message" extra URL-encoded as UTF-8; the service decodes it before
		// reading subject, message and url.
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", URLEncoder.encode(text, "utf-8"));
	}

	@Test
	public void registrationsReachUnity() {
		handle(new Intent(REGISTRATION).putExtra("registration_id", "reg-1"));
		handle(new Intent(REGISTRATION).putExtra("unregistered", "jp.valdefen.dwarfs"));
		handle(new Intent(REGISTRATION).putExtra("error", "SERVICE_NOT_AVAILABLE"));
		// Three intents but two messages: a registration id is passed on, unregistering sends no
		// argument, and an error reaches Unity not at all.
		assertEquals(Arrays.asList("NativeReceiver.setGCMRegistrationId(reg-1)", "NativeReceiver.deleteGCMRegistrationId()"), Logs.messages("Unity"));
	}

	@Test
	public void newerMessageReplacesNotificationAndItsTap() throws Exception {
		handle(message("{\"subject\":\"Title 1\",\"message\":\"Text 1\",\"url\":\"u1\"}"));
		handle(message("{\"subject\":\"Title 2\",\"message\":\"Text 2\",\"url\":\"u2\"}"));
		// Both messages post under the same id, R.string.app_name, so the second replaces the
		// first and only one is shown.
		assertEquals(1, notifications.size());
		Notification notification = notifications.getNotification(R.string.app_name);
		assertEquals("Title 2", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Text 2", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Auto-cancel means a tap removes the notification.
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(UnityPlayerProxyActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("jp.valdefen.dwarfs", tap.getComponent().getPackageName());
		// A tap opens the start activity with the newer message's url under "GCMString".
		assertEquals("u2", tap.getStringExtra("GCMString"));
	}

	@Test
	public void messageWithoutJsonPostsNothing() throws Exception {
		// A RECEIVE without a "message" extra, or with text that is not JSON, posts no
		// notification and throws nothing out of the service.
		handle(new Intent("com.google.android.c2dm.intent.RECEIVE"));
		handle(message("not json"));
		assertEquals(0, notifications.size());
	}
}
