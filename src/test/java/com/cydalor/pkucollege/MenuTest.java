/*
 * Robolectric tests that follow menu buttons and check the intent each one starts. title expects
 * FileActivity and returns its title extra, a >> breadcrumb. viewsPage expects ACTION_VIEW on a
 * web address. playsAudio expects com.terry/.musicActivity with an absolute folder in the patch
 * extra. subject and Pad.open build the next screen from the recorded intent, as the host would.
 */
package com.cydalor.pkucollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cydalor.file.FileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main menu, the subject screens and SecActivity, and where their buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	static MainActivity main() {
		// setup drives the activity through its start-up, so its views exist before any click.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Opens a subject from the main menu, as its button there does. */
	static <T extends Activity> T subject(int button, Class<T> type) {
		MainActivity main = main();
		Pad.click(main, button);
		// Pad.open asserts the started class, so a button leading elsewhere fails here.
		return Pad.open(main, type);
	}

	static String title(Activity from, int button) {
		Pad.click(from, button);
		Intent intent = Pad.started(from);
		// The intent is only recorded, not launched, so its target is compared by class name.
		assertEquals(FileActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("title");
	}

	static void viewsPage(Activity from, int button, String page) {
		Pad.click(from, button);
		Intent intent = Pad.started(from);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(page, intent.getDataString());
	}

	static void playsAudio(Activity from, int button, String folder) {
		Pad.click(from, button);
		Intent intent = Pad.started(from);
		assertEquals(Intent.ACTION_MAIN, intent.getAction());
		assertEquals("com.terry/.musicActivity", intent.getComponent().flattenToShortString());
		// ROOT is absolute and folder ends in a slash, so the extra reads like
		// /sdcard/.pkucollege/课堂教材及教师用书/经典大语文/素听故事/学生课件/中班/.
		assertEquals(Pad.ROOT + folder, intent.getStringExtra("patch"));
	}

	@Test
	public void mainMenuBarOpensFoldersVideoAndSite() {
		MainActivity main = main();
		assertEquals("教师资料库", title(main, R.id.r_5));
		Pad.click(main, R.id.cc_1);
		Intent video = Pad.started(main);
		assertEquals("file://" + Pad.ROOT + "PAD使用操作/PAD使用操作.mp4", video.getDataString());
		assertEquals("video/mp4", video.getType());
		viewsPage(main, R.id.cc_2, "http://service.example/");
	}

	@Test
	public void yuwenAudioLessonsGalleryAndFolders() {
		YuwenActivity yuwen = subject(R.id.j_1, YuwenActivity.class);
		playsAudio(yuwen, R.id.j_3, "经典大语文/素听故事/学生课件/中班/");
		Pad.click(yuwen, R.id.j_14);
		assertEquals("com.android.photostore/.Gallery", Pad.started(yuwen).getComponent().flattenToShortString());
		assertEquals("经典大语文>>诵读>>托班", title(yuwen, R.id.j_9));
	}

	@Test
	public void subjectBarOpensFolderSiteToastAndCloses() {
		ShuxueActivity shuxue = subject(R.id.j_2, ShuxueActivity.class);
		assertEquals("精英数学课程", title(shuxue, R.id.j_1));
		assertEquals("PAD使用操作", title(shuxue, R.id.cc_1));
		// A subject screen's cc_2 opens a different site from the main menu's cc_2.
		viewsPage(shuxue, R.id.cc_2, "http://portal.example/");
		Pad.click(shuxue, R.id.cc_3);
		// Here cc_3 only shows a toast, unlike the main menu's cc_3, which runs the network update
		// check in LicenceTest.
		assertEquals("update error", ShadowToast.getTextOfLatestToast());
		Pad.click(shuxue, R.id.back);
		assertTrue(shuxue.isFinishing());
	}

	@After
	public void clean() {
		Pad.clean();
	}

	@Test
	public void otherSubjectsOpenTheirOwnFoldersDocumentsAndLessons() throws Exception {
		// These zips let the three opensPdf checks below succeed, and Pad.clean removes them
		// afterwards.
		Pad.zip("科学小实验/小班/小班--科学.pdf", DocumentTest.PDF);
		Pad.zip("美德教育/教师课件/美德--教师指导用书.pdf", DocumentTest.PDF);
		Pad.zip("全运动健体活动/大班/大班--体育游戏(pad版).pdf", DocumentTest.PDF);
		assertEquals("社会实践主题课程>>主题指导用书",
				title(subject(R.id.j_3, ShehuishijianActivity.class), R.id.j_2));
		assertEquals("才艺培养美术>>名画欣赏>>教师课件", title(subject(R.id.j_4, MeishuActivity.class), R.id.j_4));
		YinyueActivity yinyue = subject(R.id.j_5, YinyueActivity.class);
		playsAudio(yinyue, R.id.j_12, "才艺培养-音乐/英文歌曲/小班/");
		playsAudio(yinyue, R.id.j_17, "才艺培养-音乐/进餐音乐/");
		KexueActivity kexue = subject(R.id.j_6, KexueActivity.class);
		DocumentTest.opensPdf(kexue, R.id.j_2);
		MeideActivity meide = subject(R.id.j_7, MeideActivity.class);
		DocumentTest.opensPdf(meide, R.id.j_1);
		TiyuActivity tiyu = subject(R.id.j_8, TiyuActivity.class);
		DocumentTest.opensPdf(tiyu, R.id.j_4);
	}

	static SecActivity sec(String title, String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecActivity.class)
				.putExtra("title", title).putExtra("url", url);
		return Robolectric.buildActivity(SecActivity.class, intent).setup().get();
	}

	@Test
	public void secActivityBreadcrumbsAndRecitationHidesTeacherRows() {
		SecActivity sec = sec("经典大语文", "阅读");
		// The breadcrumb joins the title extra with the pressed button's section and class.
		assertEquals("经典大语文>>学生课件>>托班", title(sec, R.id.i_1));
		assertEquals("经典大语文>>教师用书>>大班", title(sec, R.id.s_4));
		assertEquals(View.VISIBLE, sec.findViewById(R.id.teach_1).getVisibility());
		Pad.click(sec, R.id.back_1);
		assertTrue(sec.isFinishing());

		// With url 诵读 the teacher rows teach_0 and teach_1 are hidden.
		SecActivity recitation = sec("经典大语文", "诵读");
		assertEquals(View.GONE, recitation.findViewById(R.id.teach_0).getVisibility());
		assertEquals(View.GONE, recitation.findViewById(R.id.teach_1).getVisibility());
	}

	@Test
	public void mainMenuOpensEverySubject() {
		int[] buttons = { R.id.j_1, R.id.j_2, R.id.j_3, R.id.j_4, R.id.j_5, R.id.j_6, R.id.j_7, R.id.j_8 };
		Class<?>[] screens = { YuwenActivity.class, ShuxueActivity.class, ShehuishijianActivity.class,
				MeishuActivity.class, YinyueActivity.class, KexueActivity.class, MeideActivity.class,
				TiyuActivity.class };
		MainActivity main = main();
		// Buttons and screens pair by index. Pad.started consumes each recorded intent, so every
		// click's own intent is read.
		for (int i = 0; i < buttons.length; i++) {
			Pad.click(main, buttons[i]);
			assertEquals(screens[i].getName(), Pad.started(main).getComponent().getClassName());
		}
	}
}
