/*
 * Calls requestBootTime directly on the test thread, so the result is known when it returns. A
 * local HTTP server answers at AppConsts.ServerURL, and its Date header supplies the server time.
 */
package jp.valdefen.dwarfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
	/**
	 * A Config on the application context, created for each test instance.
	 */
	private Config config = new Config(RuntimeEnvironment.getApplication());

	@Test
	public void presentOnFirstBootOfEachServerDay() throws Exception {
		HttpServer server = GameServer.start();
		try {
			HttpHelper.requestBootTime(config);
			assertTrue(HttpHelper.dailyPresentEnable);
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPAN);
			// The server boot time comes from the Date header and the app boot time from the
			// device clock. Both are stored to the second, so each must fall within 5 s of now.
			assertTrue(Math.abs(df.parse(config.getLastBootTime(false)).getTime() - System.currentTimeMillis()) < 5000);
			assertTrue(Math.abs(df.parse(config.getLastBootTime(true)).getTime() - System.currentTimeMillis()) < 5000);

			// The stored server time now starts with today's "yyyy/MM/dd", so a second boot on the
			// same server day gets no present.
			HttpHelper.requestBootTime(config);
			assertFalse(HttpHelper.dailyPresentEnable);

			// A stored day of 2000/01/01 differs from today's first 10 characters, so the present
			// is given again.
			config.setLastBootTime(false, "2000/01/01 00:00:00");
			HttpHelper.requestBootTime(config);
			assertTrue(HttpHelper.dailyPresentEnable);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void noServerGivesNoPresentAndStoresNothing() {
		// The flag is static and keeps values from other tests, so it is reset first. With no
		// server, the IOException is caught, the flag stays false and both times stay at "".
		HttpHelper.dailyPresentEnable = false;
		HttpHelper.requestBootTime(config);
		assertFalse(HttpHelper.dailyPresentEnable);
		assertEquals("", config.getLastBootTime(false));
		assertEquals("", config.getLastBootTime(true));
	}
}
