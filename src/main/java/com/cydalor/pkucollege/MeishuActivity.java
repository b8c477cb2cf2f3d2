/*
 * Builds a menu screen of image buttons for browsing and opening teaching material. Most buttons
 * either start FileActivity with a "title" extra naming a category, or call open() with a relative
 * book path. open() decodes that stored file through EncodeFiles.upFile into one fixed PDF path
 * and passes that path to openPdfFile, which asks another installed app to display it. Every
 * open() call writes to that same output path. Other buttons open a web page, start ThreeActivity,
 * show a toast or close the screen.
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

public class MeishuActivity extends Activity {
	static TextView TextContent = null;
	static TextView TextTitle = null;
	static String Title = "";
	static String Content = "";
	static double mylat = 0.0;
	static double mylng = 0.0;
	Cursor CourseCursor;
	private ImageButton btn_bottom_call;
	private SharedPreferences sp;
	final int num = 1;
	final int ADD_COUNT = 400;
	TextView header_top_text;
	TextView header_right_text;
	String head_title = "";
	String url = "";
	int issearch = 0;
	String keyword = "";
	int ccount = 0;
	boolean isfav = false;
	private RelativeLayout Rtn1 = null;
	int group = 0;
	private LinearLayout list_footer;
	private LinearLayout ploading;
	private TextView tv_msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android throws
		// AndroidRuntimeException if a window feature is requested after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_meishu);
		issearch = 0;
		// The launching intent may carry no extras; in that case the title, url, issearch and
		// keyword fields keep their defaults of "" and 0.
		Intent i = this.getIntent();
		Bundle b = i.getExtras();
		if (b != null) {
			head_title = b.getString("title");
			url = b.getString("url");
			// Bundle.getInt returns 0 when the key is absent, so a missing "issearch" gives the
			// same result as an explicit 0.
			issearch = b.getInt("issearch");
			keyword = b.getString("keyword");
		}

		// Buttons j_1 to j_4 send FileActivity a title whose levels are joined by ">>", under the
		// key "title".
		ImageButton j_1 = (ImageButton) this.findViewById(R.id.j_1);
		j_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeishuActivity.this,
						FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "才艺培养美术>>名画欣赏>>学生课件-小班");
				intent.putExtras(b);
				MeishuActivity.this.startActivity(intent);
			};
		});
		ImageButton j_2 = (ImageButton) this.findViewById(R.id.j_2);
		j_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeishuActivity.this,
						FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "才艺培养美术>>名画欣赏>>学生课件-中班");
				intent.putExtras(b);
				MeishuActivity.this.startActivity(intent);
			};
		});
		ImageButton j_3 = (ImageButton) this.findViewById(R.id.j_3);
		j_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeishuActivity.this,
						FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "才艺培养美术>>名画欣赏>>学生课件-大班");
				intent.putExtras(b);
				MeishuActivity.this.startActivity(intent);
			};
		});
		ImageButton j_4 = (ImageButton) this.findViewById(R.id.j_4);
		j_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeishuActivity.this,
						FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "才艺培养美术>>名画欣赏>>教师课件");
				intent.putExtras(b);
				MeishuActivity.this.startActivity(intent);
			};
		});
		ImageButton j_5 = (ImageButton) this.findViewById(R.id.j_5);
		// Buttons j_5 to j_8 differ only in the last path segment; open() turns each ">>" into a
		// directory separator.
		j_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open("才艺培养美术>>手工制作-折纸>>折纸排版 （托班）");
			};
		});
		ImageButton j_6 = (ImageButton) this.findViewById(R.id.j_6);
		j_6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open("才艺培养美术>>手工制作-折纸>>折纸排版 （小班）");
			};
		});
		ImageButton j_7 = (ImageButton) this.findViewById(R.id.j_7);
		j_7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open("才艺培养美术>>手工制作-折纸>>折纸排版 （中班）");
			};
		});
		ImageButton j_8 = (ImageButton) this.findViewById(R.id.j_8);
		j_8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open("才艺培养美术>>手工制作-折纸>>折纸排版 （大班）");
			};
		});
		ImageButton r_1 = (ImageButton) this.findViewById(R.id.r_1);
		r_1.setOnClickListener(new View.OnClickListener() {
			// This name already uses "/", so the ">>" replacement in open() leaves it unchanged,
			// and the file is looked up directly under the materials folder.
			@Override
			public void onClick(View v) {
				open("教育教学指导手册/北大公学教育教学指导手册");
			};
		});
		ImageButton r_2 = (ImageButton) this.findViewById(R.id.r_2);
		r_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open("教师工作一日流程/幼儿园教师一日常规");
			};
		});
		ImageButton r_3 = (ImageButton) this.findViewById(R.id.r_3);
		r_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// r_3, r_4, r_5, r_7 and cc_1 use the same pattern as j_1, passing a single-level
				// title to FileActivity.
				Intent intent = new Intent(MeishuActivity.this,
						FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "教师手册");
				intent.putExtras(b);
				MeishuActivity.this.startActivity(intent);
			};
		});
		ImageButton r_4 = (ImageButton) this.findViewById(R.id.r_4);
		r_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeishuActivity.this,
						FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "常用表格");
				intent.putExtras(b);
				MeishuActivity.this.startActivity(intent);
			};
		});
		ImageButton r_5 = (ImageButton) this.findViewById(R.id.r_5);
		r_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeishuActivity.this,
						FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "教师资料库");
				intent.putExtras(b);
				MeishuActivity.this.startActivity(intent);
			};
		});
		ImageButton r_6 = (ImageButton) this.findViewById(R.id.r_6);
		r_6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open("幼儿园家长手册/幼儿园家长手册");
			};
		});
		ImageButton r_7 = (ImageButton) this.findViewById(R.id.r_7);
		r_7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeishuActivity.this,
						FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "百年精英系列课程培训视频");
				intent.putExtras(b);
				MeishuActivity.this.startActivity(intent);
			};
		});
		ImageButton cc_1 = (ImageButton) this.findViewById(R.id.cc_1);
		cc_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeishuActivity.this,
						FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "PAD使用操作");
				intent.putExtras(b);
				MeishuActivity.this.startActivity(intent);
			};
		});
		ImageButton cc_2 = (ImageButton) this.findViewById(R.id.cc_2);
		cc_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A VIEW intent with an http URI is resolved by the system to an app that can show
				// web pages, usually a browser.
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("http://service.example/");
				intent.setData(content_url);
				MeishuActivity.this.startActivity(intent);
			};
		});
		ImageButton cc_3 = (ImageButton) this.findViewById(R.id.cc_3);
		cc_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showmessage("update error");
			};
		});
		ImageButton cc_4 = (ImageButton) this.findViewById(R.id.cc_4);
		cc_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// ThreeActivity is started with no extras.
				Intent intent = new Intent(MeishuActivity.this,
						ThreeActivity.class);
				MeishuActivity.this.startActivity(intent);

			};
		});
		ImageButton back = (ImageButton) this.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish() closes this screen and returns to the activity beneath it in the back
				// stack.
				MeishuActivity.this.finish();
			}
		});

	}

	private void showmessage(String mess) {
		// LENGTH_LONG keeps every status message from this screen on display for the longer
		// standard toast duration.
		Toast.makeText(this, mess, Toast.LENGTH_LONG).show();
	}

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

	// Decodes the stored book into a shared PDF file and opens it in a viewer
	private void open(String name) {
		// The replacement runs after concatenation, but the fixed prefix contains no ">>", so only
		// the name changes. For example, "才艺培养美术>>手工制作-折纸>>折纸排版 （托班）" becomes
		// "/sdcard/.pkucollege/课堂教材及教师用书/才艺培养美术/手工制作-折纸/折纸排版 （托班）.pdf".
		String patch = "/sdcard/.pkucollege/课堂教材及教师用书/" + name + ".pdf";
		patch = patch.replace(">>", "/");
		File file = new File(patch);
		// A ZipException or IOException shows a message and returns before the viewer is launched.
		try {
			// Every book is decoded to the same output path, so the viewer always receives
			// "/sdcard/.pkucollege/pkucollege.pdf" no matter which button was pressed.
			EncodeFiles.upFile(file, "/sdcard/.pkucollege/pkucollege.pdf");
		} catch (ZipException e) {
			e.printStackTrace();
			showmessage("打开失败 文件不存在或已损坏");
			return;
		} catch (IOException e) {
			e.printStackTrace();
			showmessage("打开失败 文件不存在或已损坏");
			return;
		}
		// This line runs only when upFile returned without throwing, so the viewer is launched
		// only after decoding succeeded.
		openPdfFile("/sdcard/.pkucollege/pkucollege.pdf");

	}

	/**
	 * param is an absolute filesystem path; open() always passes the fixed decoded output path.
	 */
	public void openPdfFile(String param) {// param就是地址

		Intent intent = new Intent("android.intent.action.VIEW");

		// The DEFAULT category matches the way implicit intents are resolved by startActivity, so
		// viewer apps that declare only DEFAULT in their filters still qualify.
		intent.addCategory("android.intent.category.DEFAULT");

		// FLAG_ACTIVITY_NEW_TASK lets the viewer start in its own task instead of being stacked
		// into this app's task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Uri uri = Uri.fromFile(new File(param));

		// setDataAndType sets the URI and the MIME type together; calling setData and then setType
		// separately would clear the data that was set first. The application/pdf type limits
		// matching to PDF handlers.
		intent.setDataAndType(uri, "application/pdf");

		// If no installed app handles application/pdf, startActivity throws
		// ActivityNotFoundException, and a message is shown instead.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showmessage("打开失败 请安装PDF阅读器");
		}

	}
}
