/*
 * Robolectric tests for opening stored documents. A button press should unpack a zip container
 * made by Pad into Pad.PDF and start a viewer intent, or show a toast when unpacking or viewing
 * fails. MenuTest reuses opensPdf and FileActivityTest reuses viewsPdf. Pad.clean runs after each
 * test and removes what Pad created, including the unpacked PDF.
 */
package com.cydalor.pkucollege;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Stored documents unpacked by EncodeFiles and handed to a PDF viewer; ThreeActivity. */
@RunWith(RobolectricTestRunner.class)
public class DocumentTest {
	/**
	 * These are the bytes tests pack into zips and then expect back, byte for byte, in Pad.PDF
	 * after unpacking.
	 */
	static final byte[] PDF = "%PDF-1.4 stored document".getBytes();

	@After
	public void clean() {
		// Deleting everything Pad made keeps files from carrying over between tests, so the
		// failure test can rely on Pad.PDF being absent.
		Pad.clean();
	}

	/** The intent handed to a PDF viewer for the unpacked document. */
	static void viewsPdf(Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("file:///sdcard/.pkucollege/pkucollege.pdf", intent.getDataString());
		assertEquals("application/pdf", intent.getType());
		// FLAG_ACTIVITY_NEW_TASK is tested as one bit of the flags, so other flags may also be
		// set.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	/** Presses a document button and checks that the viewer is handed the unpacked PDF. */
	static void opensPdf(Activity from, int button) {
		Pad.click(from, button);
		viewsPdf(Pad.started(from));
	}

	@Test
	public void storedDocumentIsUnpackedAndViewed() throws Exception {
		Pad.zip("教育教学指导手册/北大公学教育教学指导手册.pdf", PDF);
		// Old content written first shows that unpacking replaces the previous PDF rather than
		// leaving it.
		Files.write(Pad.PDF.toPath(), "previous document".getBytes());
		MainActivity main = MenuTest.main();
		opensPdf(main, R.id.r_1);
		assertArrayEquals(PDF, Files.readAllBytes(Pad.PDF.toPath()));
	}

	/** Presses a document button whose file can't be unpacked: a message shows, no viewer starts. */
	static void failsToOpen(Activity from, int button) {
		int shown = ShadowToast.shownToastCount();
		Pad.click(from, button);
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertEquals("打开失败 文件不存在或已损坏", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(from).getNextStartedActivity());
	}

	@Test
	public void documentThatFailsToUnpackShowsMessageOnEveryScreen() throws Exception {
		// Written as plain bytes rather than a zip, so unpacking this document fails on each
		// screen.
		Pad.file("幼儿园家长手册/幼儿园家长手册.pdf", PDF);
		Class<?>[] screens = { MainActivity.class, YuwenActivity.class, ShuxueActivity.class,
				ShehuishijianActivity.class, MeishuActivity.class, YinyueActivity.class,
				KexueActivity.class, MeideActivity.class, TiyuActivity.class };
		for (Class<?> screen : screens) {
			failsToOpen(Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get(), R.id.r_6);
		}
		// Every attempt failed before anything was written, so no unpacked PDF exists.
		assertTrue(!Pad.PDF.exists());
		failsToOpen(MenuTest.main(), R.id.r_2);
	}

	@Test
	public void withNoPdfViewerAMessageShows() throws Exception {
		Pad.zip("科学小实验/托班/托班--科学.pdf", PDF);
		// With checkActivities on, starting an intent that no activity resolves throws, as on a
		// pad without a PDF reader, so the app's fallback toast is reached.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		KexueActivity kexue = Robolectric.buildActivity(KexueActivity.class).setup().get();
		Pad.click(kexue, R.id.j_1);
		assertEquals("打开失败 请安装PDF阅读器", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void meishuFoldingDocumentsTurnBreadcrumbIntoPath() throws Exception {
		// The path holds a full-width bracket and a space, which the path j_7 builds must match
		// exactly for the zip to be found.
		Pad.zip("才艺培养美术/手工制作-折纸/折纸排版 （中班）.pdf", PDF);
		MeishuActivity meishu = Robolectric.buildActivity(MeishuActivity.class).setup().get();
		opensPdf(meishu, R.id.j_7);
		assertArrayEquals(PDF, Files.readAllBytes(Pad.PDF.toPath()));
	}

	@Test
	public void cc4OpensThreeActivityAndBackClosesIt() {
		MainActivity main = MenuTest.main();
		Pad.click(main, R.id.cc_4);
		ThreeActivity three = Pad.open(main, ThreeActivity.class);
		Pad.click(three, R.id.back);
		assertTrue(three.isFinishing());
	}
}
