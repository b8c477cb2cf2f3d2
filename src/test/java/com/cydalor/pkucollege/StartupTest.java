/*
 * Robolectric tests of FlashScreen's launch. After its delay it opens MainActivity. If the
 * UserInfo preferences mark the pad locked (timeout 1) or hold an outtime in the past, it shows an
 * unlock-or-quit dialog instead. launch idles the main looper for 3 s to get past the splash, and
 * dialog renders the latest AlertDialog as its message plus its button words. twoDateDistance and
 * getStrTime are checked directly.
 */
package com.cydalor.pkucollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Launch and the start-up lock rules of FlashScreen. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	static SharedPreferences prefs() {
		// These are the preferences the lock state is read from, and tests write them before
		// launching.
		return RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo",
				Context.MODE_PRIVATE);
	}

	/** Launches the splash and lets its 2 s and the fade-out pass. */
	static FlashScreen launch() {
		FlashScreen splash = Robolectric.buildActivity(FlashScreen.class).setup().get();
		// Three seconds covers the 2 s delay plus the fade-out.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		return splash;
	}

	/** The dialog shown: its message, then the words on its buttons. */
	static String dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getMessage() + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText()
				+ "/" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]";
	}

	@Test
	public void freshPadOpensMainMenuAfterSplash() {
		FlashScreen splash = Robolectric.buildActivity(FlashScreen.class).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// At 1 s nothing has started yet; after 3 s in total MainActivity has.
		assertNull(shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Pad.open(splash, MainActivity.class);
		assertTrue(splash.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void licenceNotYetExpiredOpensMainMenu() {
		// outtime is in seconds, so one hour ahead means the licence has not expired.
		prefs().edit().putLong("outtime", System.currentTimeMillis() / 1000 + 3600).commit();
		Pad.open(launch(), MainActivity.class);
	}

	@Test
	public void lockedPadAsksToUnlockOrQuit() {
		prefs().edit().putInt("timeout", 1).commit();
		FlashScreen splash = launch();
		assertEquals("你的pad已经锁定，请联系示例学校。 [解锁/退出]", dialog());
		assertNull(shadowOf(splash).getNextStartedActivity());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void expiredLicenceAsksToUnlockOrQuit() {
		// Sixty seconds in the past counts as expired.
		prefs().edit().putLong("outtime", System.currentTimeMillis() / 1000 - 60).commit();
		FlashScreen splash = launch();
		assertEquals("你的PAD已过期,请联网解锁 [解锁/退出]", dialog());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void twoDateDistanceBands() {
		FlashScreen splash = new FlashScreen();
		Date start = new Date(1293840000000L);
		long second = 1000, minute = 60 * second, hour = 60 * minute, day = 24 * hour;
		// An end at or before the start gives "timeout"; only a later end is measured.
		assertEquals("timeout", splash.twoDateDistance(start, new Date(start.getTime() - second)));
		assertEquals("timeout", splash.twoDateDistance(start, start));
		assertEquals("30秒前", splash.twoDateDistance(start, new Date(start.getTime() + 30 * second)));
		assertEquals("5分钟前", splash.twoDateDistance(start, new Date(start.getTime() + 5 * minute)));
		assertEquals("3小时前", splash.twoDateDistance(start, new Date(start.getTime() + 3 * hour)));
		assertEquals("2天前", splash.twoDateDistance(start, new Date(start.getTime() + 2 * day)));
		// Ten days counts as one week, since only whole weeks are counted: 10 / 7 = 1.
		assertEquals("1周前", splash.twoDateDistance(start, new Date(start.getTime() + 10 * day)));
		assertEquals("1年前", splash.twoDateDistance(start, new Date(start.getTime() + 100 * day)));
		// Past the last band the start date itself is returned, formatted, instead of a distance.
		assertEquals("2011-01-01 08:00:00",
				splash.twoDateDistance(start, new Date(start.getTime() + 400 * day)));
		assertNull(splash.twoDateDistance(null, start));
	}

	@Test
	public void getStrTimeFormatsSeconds() {
		TimeZone zone = TimeZone.getDefault();
		// The formatted hour depends on the default zone, so it is pinned to GMT+8 and restored in
		// finally for the other tests in the same JVM.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
		try {
			// getStrTime takes seconds. The value is 61 s past the whole hour shown, giving
			// 01分01秒.
			assertEquals("2011年01月01日08时01分01秒", MainActivity.getStrTime(1293840061L));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
