/*
 * Builds a menu screen of image buttons and sends each tap to one destination: FileActivity
 * started with a title string, a stored PDF shown through open and openPdfFile, a web page in an
 * outside app, ThreeActivity, or closing the screen. onCreate copies optional intent extras into
 * fields, inflates the layout and attaches every listener, and nothing else runs until a button is
 * tapped. For a PDF, open builds the source path under one fixed folder and has EncodeFiles.upFile
 * write it to a single shared output path. Only when that throws nothing does it pass the path to
 * openPdfFile, which asks the system for a PDF viewer.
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

public class ShuxueActivity extends Activity {

	static TextView TextContent = null;
	static TextView TextTitle = null;
	static String Title = "";
	static String Content = "";
	static double mylat = 0, mylng = 0;
	Cursor CourseCursor;

	TextView header_right_text;
	TextView header_top_text;

	final int num = 1;
	final int ADD_COUNT = 400;
	String head_title = "";
	String url = "";
	int issearch = 0;
	String keyword = "";
	int ccount = 0;
	boolean isfav = false;

	private SharedPreferences sp;

	private LinearLayout list_footer;
	private LinearLayout ploading;
	private TextView tv_msg;

	private ImageButton btn_bottom_call;

	private RelativeLayout Rtn1 = null;

	int group = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the platform rejects window feature requests
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shuxue);

		issearch = 0;
		Intent i = getIntent();
		Bundle b = i.getExtras();

		// Extras are optional, and without a bundle the fields keep their defaults. Inside a
		// bundle, a missing string key yields null and a missing issearch yields 0.
		if (b != null) {
			head_title = b.getString("title");
			url = b.getString("url");
			issearch = b.getInt("issearch");
			keyword = b.getString("keyword");
		}

		// Every id looked up here must exist in activity_shuxue, or findViewById returns null and
		// setting the listener throws. This button, r_3, r_4, r_5, r_7 and cc_1 differ only in the
		// title extra handed to FileActivity.
		ImageButton j_1 = (ImageButton) findViewById(R.id.j_1);
		j_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShuxueActivity.this, FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "精英数学课程");
				intent.putExtras(b);
				startActivity(intent);
			}

		});

		ImageButton r_1 = (ImageButton) findViewById(R.id.r_1);
		r_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is a relative path without extension, and open appends it to its base
				// folder and adds .pdf.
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
				Intent intent = new Intent(ShuxueActivity.this, FileActivity.class);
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
				Intent intent = new Intent(ShuxueActivity.this, FileActivity.class);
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
				Intent intent = new Intent(ShuxueActivity.this, FileActivity.class);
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
				Intent intent = new Intent(ShuxueActivity.this, FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "百年精英系列课程培训视频");
				intent.putExtras(b);
				startActivity(intent);
			}

		});

		ImageButton cc_1 = (ImageButton) findViewById(R.id.cc_1);
		cc_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShuxueActivity.this, FileActivity.class);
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
				// An implicit VIEW intent with an http URI names no target class, so the system
				// picks an app that can show the address.
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("http://portal.example/");
				intent.setData(content_url);
				startActivity(intent);
			}
		});

		ImageButton cc_3 = (ImageButton) findViewById(R.id.cc_3);
		cc_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only shows a long toast, and this button does nothing else.
				showmessage("update error");
			}
		});

		ImageButton cc_4 = (ImageButton) findViewById(R.id.cc_4);
		cc_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started without extras, unlike the FileActivity buttons.
				Intent intent = new Intent(ShuxueActivity.this, ThreeActivity.class);
				startActivity(intent);
			}
		});

		ImageButton back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes this screen and returns to whatever started it.
				finish();
			}
		});

	}

	/**
	 * Used by the click listeners and by both PDF methods to report results on the UI thread.
	 */
	private void showmessage(String mess) {
		Toast.makeText(ShuxueActivity.this, mess, Toast.LENGTH_LONG).show();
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

	// Unpacks the stored document to a shared PDF path, then shows it in a PDF viewer.
	private void open(String name) {

		// Example: the name 幼儿园家长手册/幼儿园家长手册 gives
		// /sdcard/.pkucollege/课堂教材及教师用书/幼儿园家长手册/幼儿园家长手册.pdf as the source.
		File file = new File("/sdcard/.pkucollege/课堂教材及教师用书/" + name + ".pdf");
		// Every document targets this same path, so the viewer is always handed this one file name
		// whichever button was tapped.
		String pdfFile = "/sdcard/.pkucollege/pkucollege.pdf";

		try {
			EncodeFiles.upFile(file, pdfFile);
		} catch (ZipException e1) {
			e1.printStackTrace();
			showmessage("打开失败 文件不存在或已损坏");
			return;
		} catch (IOException e1) {
			e1.printStackTrace();
			showmessage("打开失败 文件不存在或已损坏");
			return;
		}

		// Reached only when unpacking succeeded; a failure has shown a message and returned.
		openPdfFile(pdfFile);
	}

	/**
	 * Looks for any activity that views application/pdf data at the given path. If none is
	 * installed, startActivity throws ActivityNotFoundException, and a toast asks for a PDF reader
	 * instead of crashing.
	 */
	public void openPdfFile(String param) {

		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		// NEW_TASK lets the viewer run in its own task rather than on this activity's back stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(param));
		// Data and type are set in one call because a separate setData would clear a type set
		// earlier.
		intent.setDataAndType(uri, "application/pdf");
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showmessage("打开失败 请安装PDF阅读器");
		}
	}

}
