package com.cydalor.pkucollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;

/** Test helper: the pad's storage under /sdcard, and the host's part of starting activities. */
final class Pad {
	static final String ROOT = "/sdcard/.pkucollege/课堂教材及教师用书/";
	static final File PDF = new File("/sdcard/.pkucollege/pkucollege.pdf");
	private static final List<File> made = new ArrayList<File>();

	/** Writes a file under ROOT, remembering what it creates so that clean() removes it. */
	static File file(String path, byte[] data) throws IOException {
		File f = new File(ROOT + path);
		remember(f);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), data);
		return f;
	}

	static File dir(String path) {
		File f = new File(ROOT + path);
		remember(f);
		f.mkdirs();
		return f;
	}

	/** A stored document: a zip container holding the PDF's bytes. */
	static File zip(String path, byte[] pdf) throws IOException {
		File f = file(path, new byte[0]);
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f));
		out.putNextEntry(new ZipEntry("document.pdf"));
		out.write(pdf);
		out.close();
		remember(PDF);
		return f;
	}

	private static void remember(File f) {
		File top = f;
		while (!top.getParentFile().exists()) {
			top = top.getParentFile();
		}
		if (!top.exists() && !made.contains(top)) {
			made.add(top);
		}
	}

	static void clean() {
		for (File f : made) {
			delete(f);
		}
		made.clear();
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	static void click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
	}

	static Intent started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("nothing started", intent != null);
		return intent;
	}

	/** Opens the activity that from has just started, as the host does. */
	static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent intent = started(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until the condition holds, as work done on another thread comes back. */
	static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.call());
	}
}
