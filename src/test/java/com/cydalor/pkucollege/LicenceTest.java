/*
 * Robolectric tests of the unlock and update checks. LicenceServer answers both with status 0 and
 * a refusal message, and the last test runs with no server at all. press clicks a dialog button
 * and waits through Pad.await for the next dialog, because the reply comes back from another
 * thread. The server tests stop the server in finally so port 80 is free for the next one.
 */
package com.cydalor.pkucollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import crm.LicenceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Unlock and update check against the licence server's stand-in, which always refuses. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
	/**
	 * This must match the message LicenceServer sends, which the app shows as received.
	 */
	static final String REFUSED = "本设备未获授权，请联系示例学校。";

	/** Presses a button of the latest dialog and waits for the one that follows it. */
	static void press(int button) throws Exception {
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		before.getButton(button).performClick();
		Pad.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
	}

	@Test
	public void unlockIsRefusedAndOffersTheSite() throws Exception {
		// timeout 1 marks the pad as locked, so the splash opens with the unlock dialog.
		StartupTest.prefs().edit().putInt("timeout", 1).commit();
		HttpServer server = LicenceServer.start();
		try {
			FlashScreen splash = StartupTest.launch();
			press(AlertDialog.BUTTON_POSITIVE);
			assertEquals(REFUSED + " [浏览网站/取消]", StartupTest.dialog());
			long outtime = StartupTest.prefs().getLong("outtime", 0);
			// outtime is stored in seconds and should land within a minute of now, matching the
			// time field of the reply.
			assertTrue(Math.abs(System.currentTimeMillis() / 1000 - outtime) < 60);
			assertEquals(1, StartupTest.prefs().getInt("timeout", 0));
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Idling runs the work the click posted before the started intent is checked.
			ShadowLooper.idleMainLooper();
			Intent site = Pad.started(splash);
			assertEquals(Intent.ACTION_VIEW, site.getAction());
			assertEquals("http://service.example/", site.getDataString());
			assertTrue(splash.isFinishing());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void updateCheckIsRefusedAndLocksThePad() throws Exception {
		HttpServer server = LicenceServer.start();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			Pad.click(main, R.id.cc_3);
			// The update reply arrives asynchronously, so the test waits until a dialog exists.
			Pad.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(REFUSED, shadowOf(dialog).getMessage());
			assertEquals(1, StartupTest.prefs().getInt("timeout", 0));
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			assertTrue(main.isFinishing());
		} finally {
			server.stop(0);
		}
		// After the refusal the pad stays locked, and a fresh launch offers unlock or quit.
		StartupTest.launch();
		assertTrue(StartupTest.dialog().endsWith(" [解锁/退出]"));
	}

	@Test
	public void withNoServerUnlockAndUpdateFail() throws Exception {
		StartupTest.prefs().edit().putInt("timeout", 1).commit();
		StartupTest.launch();
		press(AlertDialog.BUTTON_POSITIVE);
		// Nothing listens on the port, so the request fails and the network message is shown.
		assertEquals("解锁失败 请确定你的设备已经联网",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Pad.click(main, R.id.cc_3);
		Pad.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("更新失败 请确定你的设备已经联网", ShadowToast.getTextOfLatestToast());
	}
}
