package jp.valdefen.dwarfs;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Example run (README): does Unity's part and no more. Starts the game's server stand-in and the
 * start activity, makes a few calls as the game's scripts would and prints the answers and what
 * Unity received. Run with: mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void run() throws Exception {
		// Started before the activity, whose start sends the boot time request at once.
		HttpServer server = GameServer.start();
		try {
			Robolectric.setupActivity(UnityPlayerProxyActivity.class);
			// The boot time request runs off the UI thread: wait for its answer.
			for (int i = 0; i < 50 && AppHelper.getApplicationBootTime().length() == 0; i++) {
				// At most 50 waits of 100 ms, about 5 s; an empty boot time means no answer yet.
				Thread.sleep(100);
			}
			System.out.println("getApplicationBootTime: " + AppHelper.getApplicationBootTime());
			System.out.println("isDailyPresentEnable: " + AppHelper.isDailyPresentEnable());
			AppHelper.setShopMode(true);
			System.out.println("getShopMode after setShopMode(true): " + AppHelper.getShopMode());
			AppHelper.quit();
			System.out.println("quit dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Idling runs the click's work, so Unity's quit message is logged before the print
			// below.
			shadowOf(Looper.getMainLooper()).idle();
			for (String message : Logs.messages("Unity")) {
				System.out.println("Unity received: " + message);
			}
		} finally {
			server.stop(0);
		}
	}
}
