/*
 * Menu screen that wires a grid of image buttons to one of three actions. Some open FileActivity
 * with a fixed title extra. Others decode a stored PDF and hand it to an external viewer. The rest
 * start another screen or a browser. Title and url extras are read in onCreate, but no
 * FileActivity button here forwards a url; each passes only its constant title. PDF buttons call
 * open, which builds a path from a relative name, writes the decoded result to one shared output
 * file, and only then calls openPdfFile on that file. Failures caught in those two steps end in a
 * toast.
 */
package com.cydalor.pkucollege;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * 二级菜单界面
 *
 */
public class ShehuishijianActivity extends Activity {

	static TextView TextContent = null;
	static TextView TextTitle = null;
	static String Title = "";
	static String Content = "";

	static double mylat = 0;
	static double mylng = 0;

	TextView header_top_text;
	TextView header_right_text;
	private ImageButton btn_bottom_call;
	private SharedPreferences sp;
	private TextView tv_msg;
	private LinearLayout ploading;

	final int num = 1;
	final int ADD_COUNT = 400;

	String head_title = "";
	String url = "";
	int issearch = 0;
	String keyword = "";
	int ccount = 0;
	Cursor CourseCursor;

	boolean isfav = false;
	private RelativeLayout Rtn1 = null;
	int group = 0;

	/* 列表底部布局 */
	private LinearLayout list_footer;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shehuishijian);
		issearch = 0;

		Intent i = this.getIntent();
		Bundle b = i.getExtras();

		// Extras are optional; without them head_title and url keep their empty defaults.
		if (b != null) {
			head_title = b.getString("title");
			url = b.getString("url");
			issearch = b.getInt("issearch");
			keyword = b.getString("keyword");
		}

		ImageButton j_1 = (ImageButton) findViewById(R.id.j_1);
		j_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// FileActivity gets only a title from this button, with no url extra; the title
				// alone separates the two guide-book entries.
				Intent intent = new Intent(ShehuishijianActivity.this,
						FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "社会实践主题课程>>社会实践指导用书");
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		ImageButton j_2 = (ImageButton) findViewById(R.id.j_2);
		j_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShehuishijianActivity.this,
						FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "社会实践主题课程>>主题指导用书");
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		ImageButton r_1 = (ImageButton) findViewById(R.id.r_1);
		r_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: this name resolves to
				// /sdcard/.pkucollege/课堂教材及教师用书/教育教学指导手册/北大公学教育教学指导手册.pdf before decoding.
				open("教育教学指导手册/北大公学教育教学指导手册");
			}
		});

		ImageButton r_2 = (ImageButton) findViewById(R.id.r_2);
		r_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("教师工作一日流程/幼儿园教师一日常规");
			}
		});

		ImageButton r_3 = (ImageButton) findViewById(R.id.r_3);
		r_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShehuishijianActivity.this,
						FileActivity.class);
				Bundle b = new Bundle();
				// A single-segment title, unlike the two-part breadcrumb titles of j_1 and j_2.
				b.putString("title", "教师手册");
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		ImageButton r_4 = (ImageButton) findViewById(R.id.r_4);
		r_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShehuishijianActivity.this,
						FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "常用表格");
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		ImageButton r_5 = (ImageButton) findViewById(R.id.r_5);
		r_5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShehuishijianActivity.this,
						FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "教师资料库");
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		ImageButton r_6 = (ImageButton) findViewById(R.id.r_6);
		r_6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("幼儿园家长手册/幼儿园家长手册");
			}
		});
		ImageButton r_7 = (ImageButton) findViewById(R.id.r_7);
		r_7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShehuishijianActivity.this,
						FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "百年精英系列课程培训视频");
				intent.putExtras(b);
				startActivity(intent);

			}
		});
		ImageButton cc_1 = (ImageButton) findViewById(R.id.cc_1);
		cc_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShehuishijianActivity.this,
						FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "PAD使用操作");
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		ImageButton cc_2 = (ImageButton) findViewById(R.id.cc_2);
		cc_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An implicit VIEW intent with no component, so the system picks whichever
				// installed app handles the address's scheme.
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("http://portal.example/");
				intent.setData(content_url);
				startActivity(intent);
			}
		});
		ImageButton cc_3 = (ImageButton) findViewById(R.id.cc_3);
		cc_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only shows a long toast; no other action is taken.
				showmessage("update error");
			}
		});
		ImageButton cc_4 = (ImageButton) findViewById(R.id.cc_4);
		cc_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts ThreeActivity with no extras.
				Intent intent = new Intent(ShehuishijianActivity.this,
						ThreeActivity.class);
				startActivity(intent);
			}
		});
		ImageButton back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes this screen and returns to the activity that started it.
				finish();
			}
		});

	}

	/**
	 * Used by open, openPdfFile and cc_3 to report outcomes as a long toast on this activity.
	 */
	private void showmessage(String mess) {
		Toast t = Toast.makeText(this, mess, Toast.LENGTH_LONG);
		t.show();
	}

	/**
	 * These overrides only delegate to super, which Activity requires; without the super call the
	 * framework throws.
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

	// 解码指定的 PDF 到固定路径后打开
	private void open(String name) {
		// Names may include a subfolder, and the .pdf suffix is added here, so callers pass names
		// without it.
		File file = new File("/sdcard/.pkucollege/课堂教材及教师用书/" + name + ".pdf");
		// ZipException extends IOException, so its catch must come first or the code won't
		// compile. Both branches show the same toast and return before the viewer starts.
		try {
			// Every call writes to the same output path, so each decode replaces the file left by
			// the previous one.
			EncodeFiles.upFile(file, "/sdcard/.pkucollege/pkucollege.pdf");
		} catch (ZipException e) {
			e.printStackTrace();
			showmessage("打开失败 文件不存在或已损坏");
			// Returning here keeps openPdfFile from opening whatever is already at the output
			// path.
			return;
		} catch (IOException e) {
			e.printStackTrace();
			showmessage("打开失败 文件不存在或已损坏");
			return;
		}
		openPdfFile("/sdcard/.pkucollege/pkucollege.pdf");
	}

	/**
	 * Starts an external viewer for the file at param as "application/pdf".
	 */
	public void openPdfFile(String param) {
		// The application/pdf type set below limits the candidates to apps that accept PDFs.
		// NEW_TASK starts the viewer in its own task.
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "application/pdf");
		try {
			// When no installed app accepts the type, startActivity throws
			// ActivityNotFoundException, which is turned into a toast instead of a crash.
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showmessage("打开失败 请安装PDF阅读器");
		}
	}
}
