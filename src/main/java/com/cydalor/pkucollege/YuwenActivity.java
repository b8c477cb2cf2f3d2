/*
 * Builds a menu screen of image buttons and, in onCreate, wires each one to a launch. A button
 * either starts an external music component with a folder path extra, opens FileActivity with a
 * "title" extra, decodes a stored PDF and hands it to a viewer, opens a web address, starts
 * ThreeActivity, or closes the screen. The handlers share no state beyond the activity itself.
 * open and openPdfFile must run in that order, because the viewer reads the file that the decode
 * step has just written to a fixed path.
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
 * Every interaction is a click listener attached once in onCreate, and the lifecycle overrides
 * below add nothing beyond the superclass.
 */
public class YuwenActivity extends Activity {

	static TextView TextContent = null;
	static TextView TextTitle = null;
	static String Title = "";
	static String Content = "";
	private ImageButton btn_bottom_call;
	static double mylat = 0;
	static double mylng = 0;
	TextView header_right_text;
	TextView header_top_text;

	Cursor CourseCursor;
	private LinearLayout ploading;
	private LinearLayout list_footer;
	private TextView tv_msg;

	final int num = 1;

	final int ADD_COUNT = 400;

	private SharedPreferences sp;
	String head_title = "";
	String url = "";
	int issearch = 0;
	String keyword = "";
	int ccount = 0;
	boolean isfav = false;

	private RelativeLayout Rtn1 = null;
	int group = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android rejects window
		// features once the content view exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yuwen);
		// Resetting to 0 before reading extras means a launch without extras leaves issearch at 0.
		issearch = 0;
		
		Intent i = getIntent();
		Bundle b = i.getExtras();
		// getExtras returns null when the launching intent carried no extras, so the fields keep
		// their defaults in that case. When a key is absent from the bundle, getString yields null
		// and getInt yields 0.
		if ( b!=null )
		{			
			this.head_title = b.getString("title");
			this.url = b.getString("url");
			this.issearch = b.getInt("issearch");
			this.keyword = b.getString("keyword");
		}

		// Each findViewById result is cast and used at once, so every id used here must exist in
		// activity_yuwen, or setOnClickListener fails on null.
		ImageButton j_1 = (ImageButton) this.findViewById(R.id.j_1);
		j_1.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				
				// The four buttons j_1 to j_4 build the same explicit intent and differ only in
				// the last folder segment of the "patch" extra.
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
				intent.putExtra("patch", "/sdcard/.pkucollege/课堂教材及教师用书/经典大语文/素听故事/学生课件/托班/");
				// Naming the component explicitly sends the intent only to that package and class,
				// and there is no fallback to any other app.
				ComponentName cn = new ComponentName("com.terry","com.terry.musicActivity");
				intent.setComponent(cn);
				startActivity(intent);
			}
		});
		ImageButton j_2 = (ImageButton) this.findViewById(R.id.j_2);
		j_2.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
				intent.putExtra("patch", "/sdcard/.pkucollege/课堂教材及教师用书/经典大语文/素听故事/学生课件/小班/");
				ComponentName cn = new ComponentName("com.terry","com.terry.musicActivity");
				intent.setComponent(cn);
				startActivity(intent);
			}
		});
		ImageButton j_3 = (ImageButton) this.findViewById(R.id.j_3);
		j_3.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
				intent.putExtra("patch", "/sdcard/.pkucollege/课堂教材及教师用书/经典大语文/素听故事/学生课件/中班/");
				ComponentName cn = new ComponentName("com.terry","com.terry.musicActivity");
				intent.setComponent(cn);
				startActivity(intent);
			}
		});
		ImageButton j_4 = (ImageButton) this.findViewById(R.id.j_4);
		j_4.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
				intent.putExtra("patch", "/sdcard/.pkucollege/课堂教材及教师用书/经典大语文/素听故事/学生课件/大班/");
				ComponentName cn = new ComponentName("com.terry","com.terry.musicActivity");
				intent.setComponent(cn);
				startActivity(intent);
			}
		});

		ImageButton j_5 = (ImageButton) this.findViewById(R.id.j_5);
		j_5.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// These labels use ">>" between levels and reach FileActivity unchanged as its
				// "title" extra. j_5 to j_20, apart from j_14, all go through this helper.
				opendir("经典大语文>>素听故事>>教师课件>>托班");
			}
		});

		ImageButton j_6 = (ImageButton) this.findViewById(R.id.j_6);
		j_6.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				opendir("经典大语文>>素听故事>>教师课件>>小班");
			}
		});
		ImageButton j_7 = (ImageButton) this.findViewById(R.id.j_7);
		j_7.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				opendir("经典大语文>>素听故事>>教师课件>>中班");
			}
		});
		ImageButton j_8 = (ImageButton) this.findViewById(R.id.j_8);
		j_8.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				opendir("经典大语文>>素听故事>>教师课件>>大班");
			}
		});

		ImageButton j_9 = (ImageButton) this.findViewById(R.id.j_9);
		j_9.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				opendir("经典大语文>>诵读>>托班");
			}
		});

		ImageButton j_10 = (ImageButton) this.findViewById(R.id.j_10);
		j_10.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				opendir("经典大语文>>诵读>>小班");
			}
		});
		ImageButton j_11 = (ImageButton) this.findViewById(R.id.j_11);
		j_11.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				opendir("经典大语文>>诵读>>中班");
			}
		});
		ImageButton j_12 = (ImageButton) this.findViewById(R.id.j_12);
		j_12.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				opendir("经典大语文>>诵读>>大班");
			}
		});

		ImageButton j_13 = (ImageButton) this.findViewById(R.id.j_13);
		j_13.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				opendir("经典大语文>>识字>>汉字演变");
			}
		});
		ImageButton j_14 = (ImageButton) this.findViewById(R.id.j_14);
		j_14.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
				// The gallery component is started with no extras, so it opens at its own default
				// view.
				ComponentName cn = new ComponentName("com.android.photostore","com.android.photostore.Gallery");
				intent.setComponent(cn);
				startActivity(intent);
			}
		});
		ImageButton j_15 = (ImageButton) this.findViewById(R.id.j_15);
		j_15.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				opendir("经典大语文>>识字>>教师课件");
			}
		});

		ImageButton j_16 = (ImageButton) this.findViewById(R.id.j_16);
		j_16.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				opendir("经典大语文>>阅读>>托班");
			}
		});
		ImageButton j_17 = (ImageButton) this.findViewById(R.id.j_17);
		j_17.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				opendir("经典大语文>>阅读>>小班");
			}
		});
		ImageButton j_18 = (ImageButton) this.findViewById(R.id.j_18);
		j_18.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				opendir("经典大语文>>阅读>>中班");
			}
		});
		ImageButton j_19 = (ImageButton) this.findViewById(R.id.j_19);
		j_19.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				opendir("经典大语文>>阅读>>大班");
			}
		});
		ImageButton j_20 = (ImageButton) this.findViewById(R.id.j_20);
		j_20.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				opendir("经典大语文>>表达");
			}
		});

		ImageButton r_1 = (ImageButton) this.findViewById(R.id.r_1);
		r_1.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// open appends ".pdf" and prefixes the material root, so this path is given
				// without an extension.
				open("教育教学指导手册/北大公学教育教学指导手册");
			}
		});
		ImageButton r_2 = (ImageButton) this.findViewById(R.id.r_2);
		r_2.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				open("教师工作一日流程/幼儿园教师一日常规");
			}
		});
		ImageButton r_3 = (ImageButton) this.findViewById(R.id.r_3);
		r_3.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// This is the same intent opendir builds, written out inline, with a single
				// category name as the title.
				Intent intent = new Intent(YuwenActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "教师手册");
                intent.putExtras(b);
				startActivity(intent);
			}
		});
		ImageButton r_4 = (ImageButton) this.findViewById(R.id.r_4);
		r_4.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(YuwenActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "常用表格");
                intent.putExtras(b);
				startActivity(intent);
			}
		});
		ImageButton r_5 = (ImageButton) this.findViewById(R.id.r_5);
		r_5.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(YuwenActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "教师资料库");
                intent.putExtras(b);
				startActivity(intent);
			}
		});
		ImageButton r_6 = (ImageButton) this.findViewById(R.id.r_6);
		r_6.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				open("幼儿园家长手册/幼儿园家长手册");
			}
		});
		ImageButton r_7 = (ImageButton) this.findViewById(R.id.r_7);
		r_7.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(YuwenActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "百年精英系列课程培训视频");
                intent.putExtras(b);
				startActivity(intent);
			}
		});
		ImageButton cc_1 = (ImageButton) this.findViewById(R.id.cc_1);
		cc_1.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(YuwenActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "PAD使用操作");
                intent.putExtras(b);
				startActivity(intent);
			}
		});
		ImageButton cc_2 = (ImageButton) this.findViewById(R.id.cc_2);
		cc_2.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent();     
    	        intent.setAction("android.intent.action.VIEW");     
    	        // The address goes out with ACTION_VIEW and no component, so whichever installed
    	        // app handles web links receives it.
    	        Uri content_url = Uri.parse("http://portal.example/");     
    	        intent.setData(content_url);     
    	        startActivity(intent);
			}
		});
		ImageButton cc_3 = (ImageButton) this.findViewById(R.id.cc_3);
		cc_3.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// Only a fixed toast text is shown, and nothing else runs for this button.
				showmessage("update error");
			}
		});
		ImageButton cc_4 = (ImageButton) this.findViewById(R.id.cc_4);
		cc_4.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// ThreeActivity starts without extras.
				Intent intent = new Intent(YuwenActivity.this,ThreeActivity.class);
				startActivity(intent);
			}
		});

		ImageButton back = (ImageButton) this.findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// finish removes this screen so the previous activity in the back stack shows
				// again.
				YuwenActivity.this.finish();
			}
		});

	}

	/**
	 * LENGTH_LONG keeps the toast on screen longer, which suits the error texts passed here.
	 */
	private void showmessage(String mess) {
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

	/**
	 * The value passed becomes the "title" extra as is, and FileActivity decides what to show from
	 * it.
	 */
	private void opendir(String patch) {
		Intent intent = new Intent(this, FileActivity.class);
        Bundle b = new Bundle();
        b.putString("title", patch);
        intent.putExtras(b);
        startActivity(intent);
	}


	// Decodes the stored document to a shared temporary PDF and opens it in a viewer
	private void open(String name) {
		// For example, "幼儿园家长手册/幼儿园家长手册" resolves to
		// /sdcard/.pkucollege/课堂教材及教师用书/幼儿园家长手册/幼儿园家长手册.pdf.
		File file = new File("/sdcard/.pkucollege/课堂教材及教师用书/"+name+".pdf");
		try {
			// Every call decodes into this one fixed path, so each document opened overwrites the
			// one before it. A ZipException or IOException shows a message, and the viewer is
			// launched below only on success.
			EncodeFiles.upFile(file, "/sdcard/.pkucollege/pkucollege.pdf");
			
		} catch (ZipException e) {
			// ZipException extends IOException, so it has to be caught first. With the order
			// reversed, its clause could never be reached and Java would reject the code.
			e.printStackTrace();
			// Both catch clauses show the same text, so a user cannot tell a corrupt archive from
			// a missing file.
			showmessage("打开失败 文件不存在或已损坏");
			return;
		} catch (IOException e) {
			e.printStackTrace();
			showmessage("打开失败 文件不存在或已损坏");
			return;
		}
		// This path must match the decode target passed to upFile above, or the viewer would open
		// a stale or absent file.
		openPdfFile("/sdcard/.pkucollege/pkucollege.pdf");
	}

	
	 /**
	  * Builds a VIEW intent for a local file and lets any installed app that handles
	  * application/pdf open it.
	  */
	 public void openPdfFile(String param ) {
	        Intent intent = new Intent("android.intent.action.VIEW");
	        intent.addCategory(Intent.CATEGORY_DEFAULT);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        Uri uri = Uri.fromFile(new File(param ));
	        // setDataAndType sets both fields in one call, because setData alone clears the type
	        // and setType alone clears the data.
	        intent.setDataAndType(uri, "application/pdf");
	        try {
	            startActivity(intent);
	        } catch (ActivityNotFoundException e) {
	            showmessage("打开失败 请安装PDF阅读器");
	        }
	    }

	
	
}
