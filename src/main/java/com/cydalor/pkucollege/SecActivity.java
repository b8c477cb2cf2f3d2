/*
 * Second-level menu screen: it reads a title and a url from the launching intent's extras and
 * shows the title in the header. It then wires eight image buttons so each opens FileActivity. The
 * four i_ buttons use the 学生课件 heading and the four s_ buttons use 教师用书. Each button builds a
 * breadcrumb title head_title>>heading>>level, with levels 托班, 小班, 中班 and 大班 in button order, and
 * forwards url unchanged. When url is exactly 诵读, the rows teach_0 and teach_1 are hidden before
 * any listener is set.
 */
package com.cydalor.pkucollege;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydalor.file.FileActivity;

/**
 * 二级菜单界面
 *
 */
public class SecActivity extends Activity {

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

	/**
	 * Empty defaults stand when the activity starts with no extras, so url is still non-null for
	 * the 诵读 check in onCreate.
	 */
	String head_title = "";
	String url = "";
	int issearch = 0;
	String keyword = "";
	int ccount = 0;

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
		// Must come before setContentView, because Android rejects window features requested after
		// the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sec);
		// Reset on each creation; when a bundle exists, getInt also yields 0 for an absent key.
		issearch = 0;

		Intent i = this.getIntent();
		Bundle b = i.getExtras();

		// Bundle.getString returns null for a missing key, so a caller that passes extras must
		// include url for the url.equals check below to run.
		if (b != null) {
			head_title = b.getString("title");
			url = b.getString("url");
			issearch = b.getInt("issearch");
			keyword = b.getString("keyword");
		}

		Rtn1 = (RelativeLayout) findViewById(R.id.r_1);

		// Opens the app-private UserInfo preferences and keeps the handle in sp for the life of
		// the activity.
		sp = this.getSharedPreferences("UserInfo",
				Context.MODE_PRIVATE);

		header_top_text = (TextView) this.findViewById(R.id.header_top_text);
		header_top_text.setText(head_title);
		ploading = (LinearLayout) findViewById(R.id.loadingLayout);

		// 诵读时隐藏 teach_0 和 teach_1
		RelativeLayout teach_0 = (RelativeLayout) findViewById(R.id.teach_0);
		RelativeLayout teach_1 = (RelativeLayout) findViewById(R.id.teach_1);

		// Exact, case-sensitive match on the url extra; any other value leaves both rows visible.
		if (url.equals("诵读")) {
			teach_0.setVisibility(View.GONE);
			teach_1.setVisibility(View.GONE);
		}
		// 后退按钮
		ImageButton back_1 = (ImageButton) findViewById(R.id.back_1);
		back_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes only this screen and returns to whichever activity started it.
				SecActivity.this.finish();
			}

		});

		ImageButton i_1 = (ImageButton) findViewById(R.id.i_1);
		i_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener reads head_title and url through the outer instance when clicked.
				// Example: with head_title "A", this opens FileActivity titled "A>>学生课件>>托班" and
				// passes the same url.
				Intent intent = new Intent(SecActivity.this, FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", head_title + ">>" + "学生课件" + ">>" + "托班");
				b.putString("url", url);
				intent.putExtras(b);
				startActivity(intent);

			}
		});
		ImageButton i_2 = (ImageButton) findViewById(R.id.i_2);
		i_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SecActivity.this, FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", head_title + ">>" + "学生课件" + ">>" + "小班");
				b.putString("url", url);
				intent.putExtras(b);
				startActivity(intent);

			}
		});

		ImageButton i_3 = (ImageButton) findViewById(R.id.i_3);
		i_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SecActivity.this, FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", head_title + ">>" + "学生课件" + ">>" + "中班");
				b.putString("url", url);
				intent.putExtras(b);
				startActivity(intent);

			}
		});
		ImageButton i_4 = (ImageButton) findViewById(R.id.i_4);
		i_4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SecActivity.this, FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", head_title + ">>" + "学生课件" + ">>" + "大班");
				b.putString("url", url);
				intent.putExtras(b);
				startActivity(intent);

			}
		});

		// The s_ buttons mirror i_1 to i_4 with the 教师用书 heading, keeping the same level order.
		ImageButton s_1 = (ImageButton) findViewById(R.id.s_1);
		s_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SecActivity.this, FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", head_title + ">>" + "教师用书" + ">>" + "托班");
				b.putString("url", url);
				intent.putExtras(b);
				startActivity(intent);

			}
		});
		ImageButton s_2 = (ImageButton) findViewById(R.id.s_2);
		s_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SecActivity.this, FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", head_title + ">>" + "教师用书" + ">>" + "小班");
				b.putString("url", url);
				intent.putExtras(b);
				startActivity(intent);

			}
		});

		ImageButton s_3 = (ImageButton) findViewById(R.id.s_3);
		s_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SecActivity.this, FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", head_title + ">>" + "教师用书" + ">>" + "中班");
				b.putString("url", url);
				intent.putExtras(b);
				startActivity(intent);

			}
		});
		ImageButton s_4 = (ImageButton) findViewById(R.id.s_4);
		s_4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SecActivity.this, FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", head_title + ">>" + "教师用书" + ">>" + "大班");
				b.putString("url", url);
				intent.putExtras(b);
				startActivity(intent);

			}
		});
	}

	/**
	 * Shows mess as a long toast tied to this activity's context.
	 */
	private void showmessage(String mess) {
		Toast t = Toast.makeText(this, mess, Toast.LENGTH_LONG);
		t.show();
	}

	/**
	 * These lifecycle overrides only delegate to super, which Activity requires; dropping the
	 * super call makes the framework throw.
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

}
