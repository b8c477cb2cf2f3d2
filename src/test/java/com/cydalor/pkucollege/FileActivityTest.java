/*
 * Robolectric tests for FileActivity browsing folders under Pad.ROOT. teacherBooks reaches it the
 * way the main menu's r_3 does. rows renders each adapter row as its text plus the icon's top-left
 * pixel colour, and tap clicks a list position and returns what it started, or null. Pad.clean
 * deletes the built folders after each test.
 */
package com.cydalor.pkucollege;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cydalor.file.FileActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Browsing a folder in FileActivity, as listed by imageAdapter. */
@RunWith(RobolectricTestRunner.class)
public class FileActivityTest {

	@After
	public void clean() {
		Pad.clean();
	}

	/** FileActivity as MainActivity's r_3 opens it on the folder 教师手册. */
	static FileActivity teacherBooks() {
		MainActivity main = MenuTest.main();
		Pad.click(main, R.id.r_3);
		return Pad.open(main, FileActivity.class);
	}

	/** Each row as "name:icon colour". */
	static String rows(FileActivity files) {
		ListAdapter adapter = files.getListAdapter();
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh row for every position.
			View row = adapter.getView(i, null, files.getListView());
			ImageView icon = (ImageView) row.findViewById(R.id.icon);
			// Masking with 0xFFFFFF drops the alpha byte, so an opaque pixel 0xFFFDD835 prints as
			// FDD835.
			int colour = ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0);
			rows.append(((TextView) row.findViewById(R.id.text)).getText())
					.append(String.format(":%06X ", colour & 0xFFFFFF));
		}
		// trim drops the space left after the last row.
		return rows.toString().trim();
	}

	static Intent tap(FileActivity files, int position) {
		shadowOf(files.getListView()).performItemClick(position);
		return shadowOf(files).getNextStartedActivity();
	}

	@Test
	public void folderListsSortedStrippedNamesAndIcons() throws Exception {
		// Entries are made out of order. The expected rows show names sorted by their numeric
		// prefix, folders and files mixed, and each prefix up to "--" stripped. The name starting
		// with "--" keeps it whole and sorts first.
		Pad.dir("教师手册/02--经典大语文");
		Pad.dir("教师手册/03--围棋课程");
		Pad.dir("教师手册/01--其他");
		Pad.file("教师手册/04--儿歌.mp3", new byte[1]);
		Pad.file("教师手册/05--识字.pdf", new byte[1]);
		Pad.file("教师手册/--说明.txt", new byte[1]);
		Pad.file("教师手册/06--视频.mp4", new byte[1]);
		FileActivity files = teacherBooks();
		assertEquals("教师手册", ((TextView) files.findViewById(R.id.header_top_text)).getText());
		// The header shows the folder's own name, while mPath shows its path relative to ROOT with
		// a leading slash.
		assertEquals("/教师手册", ((TextView) files.findViewById(R.id.mPath)).getText());
		assertEquals("--说明.txt:9E9E9E 其他:FDD835 经典大语文:FB8C00 围棋课程:FFFFFF 儿歌:8E24AA "
				+ "识字:616161 视频:E53935", rows(files));
	}

	@Test
	public void tappingFolderRelistsAndPdfIsUnpackedAndViewed() throws Exception {
		Pad.zip("教师手册/常用/01--识字.pdf", DocumentTest.PDF);
		FileActivity files = teacherBooks();
		// Tapping a folder starts nothing, so tap returns null and the same activity relists the
		// subfolder.
		assertNull(tap(files, 0));
		assertEquals("/教师手册/常用", ((TextView) files.findViewById(R.id.mPath)).getText());
		assertEquals("识字:616161", rows(files));
		// Row 0 is now the zipped PDF, so the tap unpacks it into Pad.PDF and hands it to the
		// viewer.
		DocumentTest.viewsPdf(tap(files, 0));
		assertArrayEquals(DocumentTest.PDF, Files.readAllBytes(Pad.PDF.toPath()));
		Pad.click(files, R.id.back);
		assertTrue(files.isFinishing());
	}

	@Test
	public void otherFilesAreViewedWithTypeFromExtension() throws Exception {
		String[] names = { "a.mp3", "b.JPG", "c.mp4", "d.txt", "e.doc" };
		String[] types = { "audio/*", "image/*", "video/*", "text/*", "*/*" };
		for (String name : names) {
			Pad.file("教师手册/" + name, new byte[1]);
		}
		FileActivity files = teacherBooks();
		for (int i = 0; i < names.length; i++) {
			Intent intent = tap(files, i);
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			// Non-PDF files are viewed in place through their own file Uri, not copied to Pad.PDF.
			assertEquals(Uri.fromFile(new File(Pad.ROOT + "教师手册/" + names[i])), intent.getData());
			assertEquals(types[i], intent.getType());
		}
	}

	@Test
	public void namedPictureFolderOpensGallery() throws Exception {
		Pad.dir("经典大语文/识字/中华字经/中华字经");
		// The >> breadcrumb in the title extra names the folder 经典大语文/识字/中华字经, whose only entry is
		// row 0.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileActivity.class)
				.putExtra("title", "经典大语文>>识字>>中华字经");
		FileActivity files = Robolectric.buildActivity(FileActivity.class, intent).setup().get();
		Intent gallery = tap(files, 0);
		assertEquals(Intent.ACTION_MAIN, gallery.getAction());
		assertEquals("com.android.photostore/.Gallery", gallery.getComponent().flattenToShortString());
	}

	@Test
	public void missingFolderListsEmpty() {
		// No test created 教师手册 here, so the list is empty rather than failing.
		assertEquals(0, teacherBooks().getListAdapter().getCount());
	}

	@Test
	public void withoutExtrasNothingIsListed() {
		FileActivity files = Robolectric.buildActivity(FileActivity.class).setup().get();
		// Without a title extra no adapter is set, and back does not finish the activity.
		assertNull(files.getListAdapter());
		files.findViewById(R.id.back).performClick();
		assertFalse(files.isFinishing());
	}
}
