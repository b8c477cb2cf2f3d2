/*
 * Builds a menu screen of image buttons, each of which starts another screen or app when tapped.
 * Most buttons send an explicit launcher intent to com.terry.musicActivity with a "patch" extra
 * naming a folder under /sdcard/.pkucollege. Others open FileActivity with a "title" extra, or
 * start ThreeActivity, a web view or a toast. A few call open(), which passes a named PDF and a
 * fixed output path to EncodeFiles.upFile, then hands that output path to openPdfFile. openPdfFile
 * fires a VIEW intent that a PDF reader app must handle.
 */
package com.cydalor.pkucollege;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.encode.EncodeFiles;
import com.cydalor.file.FileActivity;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

public class YinyueActivity extends Activity {

	static TextView TextContent = null;
	static TextView TextTitle = null;
	static String Title = "";
	static String Content = "";
	static double mylat=0,mylng=0;

	private LinearLayout list_footer; // 列表加载布局
	private LinearLayout ploading;
	private TextView tv_msg;
	private ImageButton btn_bottom_call;
	TextView header_right_text,header_top_text;
	final int num = 1;
	final int ADD_COUNT = 400;
	String head_title = "";
	String url = "";
	int issearch = 0;
	String keyword = "";
	int ccount = 0;
	boolean isfav = false;
	Cursor CourseCursor;

	private SharedPreferences sp;

	private RelativeLayout Rtn1 = null;
	int group = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The superclass call comes first, as Activity requires, before any window or view setup.
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws at
		// runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The layout must be inflated before the findViewById calls below, or they return null and
		// setOnClickListener fails.
		setContentView(R.layout.activity_yinyue);
		// Resetting to 0 first keeps the value at 0 when the activity is started with no extras at
		// all.
		issearch = 0;
		Intent i = getIntent();
		Bundle b = i.getExtras();
		// The bundle is null when the starting intent had no extras. If it exists but a key is
		// absent, getString yields null and getInt yields 0.
		if (b != null) {
			head_title = b.getString("title");
			url = b.getString("url");
			issearch = b.getInt("issearch");
			keyword = b.getString("keyword");
		}
		// Buttons j_1 to j_18 cover the music section. Only j_1 and j_10 go to FileActivity; the
		// others launch the external music activity with a folder path.
		ImageButton j_1 = (ImageButton) findViewById(R.id.j_1);
		j_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// FileActivity gets only a title string, here a section and subsection joined by
				// ">>"; it receives no path.
				Intent intent = new Intent(YinyueActivity.this, FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "才艺培养-音乐>>教师课件");
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		ImageButton j_2 = (ImageButton) findViewById(R.id.j_2);
		j_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An explicit ComponentName targets one activity in another package directly. The
				// MAIN action and LAUNCHER category mirror how a home screen starts an app.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				// The extra key is spelled "patch", and the receiving activity must read that
				// exact key. The value is a directory path ending in a slash, here the student
				// courseware folder for one age group.
				intent.putExtra("patch", "/sdcard/.pkucollege/课堂教材及教师用书/才艺培养-音乐/学生课件-托班/");
				// The first argument is the package, the second the fully qualified activity
				// class; both must match the installed app for the launch to resolve.
				ComponentName cn = new ComponentName("com.terry", "com.terry.musicActivity");
				intent.setComponent(cn);
				startActivity(intent);
			}
		});
		ImageButton j_3 = (ImageButton) findViewById(R.id.j_3);
		j_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				// Same launch as j_2; only the age-group folder in the path differs.
				intent.putExtra("patch", "/sdcard/.pkucollege/课堂教材及教师用书/才艺培养-音乐/学生课件-小班/");
				ComponentName cn = new ComponentName("com.terry", "com.terry.musicActivity");
				intent.setComponent(cn);
				startActivity(intent);
			}
		});
		ImageButton j_4 = (ImageButton) findViewById(R.id.j_4);
		j_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.putExtra("patch", "/sdcard/.pkucollege/课堂教材及教师用书/才艺培养-音乐/学生课件-中班/");
				ComponentName cn = new ComponentName("com.terry", "com.terry.musicActivity");
				intent.setComponent(cn);
				startActivity(intent);
			}
		});
		ImageButton j_5 = (ImageButton) findViewById(R.id.j_5);
		j_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.putExtra("patch", "/sdcard/.pkucollege/课堂教材及教师用书/才艺培养-音乐/学生课件-大班/");
				ComponentName cn = new ComponentName("com.terry", "com.terry.musicActivity");
				intent.setComponent(cn);
				startActivity(intent);
			}
		});
		ImageButton j_6 = (ImageButton) findViewById(R.id.j_6);
		j_6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				// j_6 to j_9 repeat the launch with folders under the Chinese-songs directory, one
				// per age group.
				intent.putExtra("patch", "/sdcard/.pkucollege/课堂教材及教师用书/才艺培养-音乐/中文歌曲/托班/");
				ComponentName cn = new ComponentName("com.terry", "com.terry.musicActivity");
				intent.setComponent(cn);
				startActivity(intent);
			}
		});
		ImageButton j_7 = (ImageButton) findViewById(R.id.j_7);
		j_7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.putExtra("patch", "/sdcard/.pkucollege/课堂教材及教师用书/才艺培养-音乐/中文歌曲/小班/");
				ComponentName cn = new ComponentName("com.terry", "com.terry.musicActivity");
				intent.setComponent(cn);
				startActivity(intent);
			}
		});
		ImageButton j_8 = (ImageButton) findViewById(R.id.j_8);
		j_8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.putExtra("patch", "/sdcard/.pkucollege/课堂教材及教师用书/才艺培养-音乐/中文歌曲/中班/");
				ComponentName cn = new ComponentName("com.terry", "com.terry.musicActivity");
				intent.setComponent(cn);
				startActivity(intent);
			}
		});
		ImageButton j_9 = (ImageButton) findViewById(R.id.j_9);
		j_9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.putExtra("patch", "/sdcard/.pkucollege/课堂教材及教师用书/才艺培养-音乐/中文歌曲/大班/");
				ComponentName cn = new ComponentName("com.terry", "com.terry.musicActivity");
				intent.setComponent(cn);
				startActivity(intent);
			}
		});
		ImageButton j_10 = (ImageButton) findViewById(R.id.j_10);
		j_10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike its neighbours, j_10 opens the in-app file browser with a teacher-guide
				// title instead of the music app.
				Intent intent = new Intent(YinyueActivity.this, FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "才艺培养-音乐>>音乐练习单教师指导用书");
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		ImageButton j_11 = (ImageButton) findViewById(R.id.j_11);
		j_11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				// j_11 to j_14 follow the same age-group pattern, under the English-songs
				// directory.
				intent.putExtra("patch", "/sdcard/.pkucollege/课堂教材及教师用书/才艺培养-音乐/英文歌曲/托班/");
				ComponentName cn = new ComponentName("com.terry", "com.terry.musicActivity");
				intent.setComponent(cn);
				startActivity(intent);
			}
		});
		ImageButton j_12 = (ImageButton) findViewById(R.id.j_12);
		j_12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.putExtra("patch", "/sdcard/.pkucollege/课堂教材及教师用书/才艺培养-音乐/英文歌曲/小班/");
				ComponentName cn = new ComponentName("com.terry", "com.terry.musicActivity");
				intent.setComponent(cn);
				startActivity(intent);
			}
		});
		ImageButton j_13 = (ImageButton) findViewById(R.id.j_13);
		j_13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.putExtra("patch", "/sdcard/.pkucollege/课堂教材及教师用书/才艺培养-音乐/英文歌曲/中班/");
				ComponentName cn = new ComponentName("com.terry", "com.terry.musicActivity");
				intent.setComponent(cn);
				startActivity(intent);
			}
		});
		ImageButton j_14 = (ImageButton) findViewById(R.id.j_14);
		j_14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.putExtra("patch", "/sdcard/.pkucollege/课堂教材及教师用书/才艺培养-音乐/英文歌曲/大班/");
				ComponentName cn = new ComponentName("com.terry", "com.terry.musicActivity");
				intent.setComponent(cn);
				startActivity(intent);
			}
		});
		ImageButton j_15 = (ImageButton) findViewById(R.id.j_15);
		j_15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				// j_15 to j_18 point at single folders with no age-group level below them.
				intent.putExtra("patch", "/sdcard/.pkucollege/课堂教材及教师用书/才艺培养-音乐/入园音乐/");
				ComponentName cn = new ComponentName("com.terry", "com.terry.musicActivity");
				intent.setComponent(cn);
				startActivity(intent);
			}
		});
		ImageButton j_16 = (ImageButton) findViewById(R.id.j_16);
		j_16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.putExtra("patch", "/sdcard/.pkucollege/课堂教材及教师用书/才艺培养-音乐/睡眠音乐/");
				ComponentName cn = new ComponentName("com.terry", "com.terry.musicActivity");
				intent.setComponent(cn);
				startActivity(intent);
			}
		});
		ImageButton j_17 = (ImageButton) findViewById(R.id.j_17);
		j_17.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.putExtra("patch", "/sdcard/.pkucollege/课堂教材及教师用书/才艺培养-音乐/进餐音乐/");
				ComponentName cn = new ComponentName("com.terry", "com.terry.musicActivity");
				intent.setComponent(cn);
				startActivity(intent);
			}
		});
		ImageButton j_18 = (ImageButton) findViewById(R.id.j_18);
		j_18.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.putExtra("patch", "/sdcard/.pkucollege/课堂教材及教师用书/才艺培养-音乐/离园音乐/");
				ComponentName cn = new ComponentName("com.terry", "com.terry.musicActivity");
				intent.setComponent(cn);
				startActivity(intent);
			}
		});
		ImageButton r_1 = (ImageButton) findViewById(R.id.r_1);
		r_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// open() adds the root folder and the .pdf suffix, so this name becomes
				// /sdcard/.pkucollege/课堂教材及教师用书/教育教学指导手册/北大公学教育教学指导手册.pdf.
				open("教育教学指导手册/北大公学教育教学指导手册");
			}
		});
		ImageButton r_2 = (ImageButton) findViewById(R.id.r_2);
		r_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open("教师工作一日流程/幼儿园教师一日常规");
			}
		});
		ImageButton r_3 = (ImageButton) findViewById(R.id.r_3);
		r_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These r_ buttons pass a bare title with no ">>" subsection, so FileActivity is
				// entered at a top-level category.
				Intent intent = new Intent(YinyueActivity.this, FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "教师手册");
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		ImageButton r_4 = (ImageButton) findViewById(R.id.r_4);
		r_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YinyueActivity.this, FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "常用表格");
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		ImageButton r_5 = (ImageButton) findViewById(R.id.r_5);
		r_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YinyueActivity.this, FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "教师资料库");
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		ImageButton r_6 = (ImageButton) findViewById(R.id.r_6);
		r_6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open("幼儿园家长手册/幼儿园家长手册");
			}
		});
		ImageButton r_7 = (ImageButton) findViewById(R.id.r_7);
		r_7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YinyueActivity.this, FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "百年精英系列课程培训视频");
				intent.putExtras(b);
				startActivity(intent);				}
		});
		ImageButton cc_1 = (ImageButton) findViewById(R.id.cc_1);
		cc_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens FileActivity at the device-usage category title.
				Intent intent = new Intent(YinyueActivity.this, FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "PAD使用操作");
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		ImageButton cc_2 = (ImageButton) findViewById(R.id.cc_2);
		cc_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An implicit VIEW intent with an http URI goes to whatever app handles web links,
				// usually a browser.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse("http://portal.example/");
				intent.setData(content_url);
				startActivity(intent);
			}
		});
		ImageButton cc_3 = (ImageButton) findViewById(R.id.cc_3);
		cc_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This button only shows a fixed message; it starts nothing.
				showmessage("update error");
			}
		});
		ImageButton cc_4 = (ImageButton) findViewById(R.id.cc_4);
		cc_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ThreeActivity is started with no extras.
				Intent intent = new Intent(YinyueActivity.this,ThreeActivity.class);
				startActivity(intent);
			}
		});

		ImageButton back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish() ends this screen so the previous activity in the back stack shows
				// again.
				finish();
			}
		});
	}

	/**
	 * The toast uses this activity as its context and the long duration; it is used both for
	 * button messages and for open() and openPdfFile failures.
	 */
	private void showmessage(String mess) {
		Toast.makeText(YinyueActivity.this,mess, Toast.LENGTH_LONG).show();
	}
	/**
	 * The lifecycle overrides below only delegate to the superclass and add no behaviour.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * name is a path relative to the teaching-materials root, without extension. The result always
	 * goes to one shared output file, so each call replaces what the previous call wrote there.
	 */
	private void open(String name) {
		// Forward slashes inside name select a subfolder under the teaching-materials root.
		File file = new File("/sdcard/.pkucollege/课堂教材及教师用书/"+name+".pdf");
		try {
			// Either exception shows a message and returns, so the viewer below is launched only
			// when this step succeeded.
			EncodeFiles.upFile(file, "/sdcard/.pkucollege/pkucollege.pdf");
		} catch (ZipException e) {
			// A ZipException is caught before IOException because it is a subclass; both cases
			// show the same missing-or-damaged message.
			e.printStackTrace();
			showmessage("打开失败 文件不存在或已损坏");
			return;
		} catch (IOException e) {
			e.printStackTrace();
			showmessage("打开失败 文件不存在或已损坏");
			return;
		}
		// The viewer is given the shared output path, not the source file, which now holds this
		// document.
		openPdfFile("/sdcard/.pkucollege/pkucollege.pdf");
	}
	/**
	 * 功能：打开Pdf文件
	 *
	 */
	public void openPdfFile(String param ) {
		// 建立意图
		Intent intent = new Intent("android.intent.action.VIEW");
		// DEFAULT is the category that implicit intents must match for activities started through
		// startActivity.
		intent.addCategory("android.intent.category.DEFAULT");
		// NEW_TASK asks for the viewer to start in its own task rather than on top of this
		// activity's stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(param));
		// Data and type are set in one call because setData and setType each clear the other when
		// called separately.
		intent.setDataAndType(uri, "application/pdf");
		try {
			// When no installed app accepts application/pdf, startActivity throws
			// ActivityNotFoundException, which is caught and reported as a request to install a
			// PDF reader.
			startActivity(intent); // 启动意图
		} catch (ActivityNotFoundException e) {
			showmessage("打开失败 请安装PDF阅读器");
		}
	}
}
