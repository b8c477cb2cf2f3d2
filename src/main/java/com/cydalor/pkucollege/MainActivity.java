/*
 * Serves as the app's home screen: onCreate binds each image button in activity_main to one
 * action. An action starts a subject or file-list activity, opens a stored PDF or video in an
 * external viewer, opens a web page, or runs an update check. PDFs go through open, which has
 * EncodeFiles.upFile write the chosen document to one fixed output path that openPdfFile then
 * hands to a viewer. The update check runs startUrlCheck on a worker thread, which fills the
 * istatus, infomation, iversion and url fields and then signals handler, which reads those fields
 * on the UI thread to choose a dialog or a toast.
 */
package com.cydalor.pkucollege;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class MainActivity extends Activity{
	
	static TextView TextContent = null;
	static TextView TextTitle = null;
	static String Title="";
	static String Content="";
	static double mylat=0,mylng=0;
	
	Cursor CourseCursor;

	TextView header_right_text;
	
	private SharedPreferences sp;

	TextView header_top_text;
	
	final int num = 1;
	final int ADD_COUNT = 400;
	String head_title="";
	String url="";
	
	int istatus=0;
	int iversion=1;
	String infomation="";
	

	int ccount= 0;

	boolean isfav = false;
	private RelativeLayout Rtn1 = null;
	int group = 0;
	
	private LinearLayout list_footer;
	private LinearLayout ploading;
	private TextView tv_msg;
	private ImageButton btn_bottom_call;

	@SuppressLint("ShowToast") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// The UserInfo preferences are used later by startUrlCheck and handler, so an update check
		// must only run after this line; here it starts only from a button click inside this
		// activity.
		sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		Intent i  = this.getIntent();
		Bundle b = i.getExtras();
		// Without extras, head_title and url keep their empty-string defaults; with extras but no
		// such key, Bundle.getString returns null.
		if(b != null)
		{
			head_title = b.getString("title");
			url = b.getString("url");
		}
		// Buttons j_1 to j_8 each start one subject activity with no extras; each button has its
		// own findViewById and listener pair.
		ImageButton j_1 = (ImageButton)this.findViewById(R.id.j_1);
		j_1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(MainActivity.this,
						YuwenActivity.class);
				MainActivity.this.startActivity(intent);
			}
		});
		ImageButton j_2 = (ImageButton)this.findViewById(R.id.j_2);
		j_2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(MainActivity.this,
						ShuxueActivity.class);
				MainActivity.this.startActivity(intent);
			}
		});
		ImageButton j_3 = (ImageButton)this.findViewById(R.id.j_3);
		j_3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(MainActivity.this,
						ShehuishijianActivity.class);
				MainActivity.this.startActivity(intent);
			}
		});
		ImageButton j_4 = (ImageButton)this.findViewById(R.id.j_4);
		j_4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(MainActivity.this,
						MeishuActivity.class);
				MainActivity.this.startActivity(intent);
			}
		});
		ImageButton j_5 = (ImageButton)this.findViewById(R.id.j_5);
		j_5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(MainActivity.this,
						YinyueActivity.class);
				MainActivity.this.startActivity(intent);
			}
		});
		ImageButton j_6 = (ImageButton)this.findViewById(R.id.j_6);
		j_6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(MainActivity.this,
						KexueActivity.class);
				MainActivity.this.startActivity(intent);
			}
		});
		ImageButton j_7 = (ImageButton)this.findViewById(R.id.j_7);
		j_7.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(MainActivity.this,
						MeideActivity.class);
				MainActivity.this.startActivity(intent);
			}
		});
		ImageButton j_8 = (ImageButton)this.findViewById(R.id.j_8);
		j_8.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(MainActivity.this,
						TiyuActivity.class);
				MainActivity.this.startActivity(intent);
			}
		});
		ImageButton j_9 = (ImageButton)this.findViewById(R.id.j_9);
		j_9.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				
			}
		});
		
		
		// r_1, r_2 and r_6 open a PDF by its path under the textbook folder without the .pdf
		// suffix, while r_3, r_4, r_5 and r_7 start FileActivity, passing the section name as the
		// title extra.
		ImageButton r_1 = (ImageButton)this.findViewById(R.id.r_1);
		r_1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				open("教育教学指导手册/北大公学教育教学指导手册");
			}
		});
		ImageButton r_2 = (ImageButton)this.findViewById(R.id.r_2);
		r_2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				open("教师工作一日流程/幼儿园教师一日常规");
			}
		});
		ImageButton r_3 = (ImageButton)this.findViewById(R.id.r_3);
		r_3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(MainActivity.this,FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "教师手册");
				intent.putExtras(b);
				MainActivity.this.startActivity(intent);
			}
		});
		ImageButton r_4 = (ImageButton)this.findViewById(R.id.r_4);
		r_4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(MainActivity.this,FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "常用表格");
				intent.putExtras(b);
				MainActivity.this.startActivity(intent);
			}
		});
		ImageButton r_5 = (ImageButton)this.findViewById(R.id.r_5);
		r_5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(MainActivity.this,FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "教师资料库");
				intent.putExtras(b);
				MainActivity.this.startActivity(intent);
			}
		});
		ImageButton r_6 = (ImageButton)this.findViewById(R.id.r_6);
		r_6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				open("幼儿园家长手册/幼儿园家长手册");
			}
		});
		ImageButton r_7 = (ImageButton)this.findViewById(R.id.r_7);
		r_7.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(MainActivity.this,FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "百年精英系列课程培训视频");
				intent.putExtras(b);
				MainActivity.this.startActivity(intent);
			}
		});
		
		
		ImageButton cc_1 = (ImageButton)this.findViewById(R.id.cc_1);
		cc_1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				
				// The video goes to any app registered for video/mp4 through a file URI on shared
				// storage; it is handed over directly rather than passed through EncodeFiles as
				// the PDFs are.
				Intent intent = new Intent(Intent.ACTION_VIEW); 
				String type = "video/mp4";
				Uri uri = Uri.parse("file:///sdcard/.pkucollege/课堂教材及教师用书/PAD使用操作/PAD使用操作.mp4");
				intent.setDataAndType(uri, type); 
				startActivity(intent); 
			}
		});
		ImageButton cc_2 = (ImageButton)this.findViewById(R.id.cc_2);
		cc_2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Opens a fixed web address in whichever app handles ACTION_VIEW for it.
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("http://service.example/");
				intent.setData(content_url);
				MainActivity.this.startActivity(intent);
			}
		});
		ImageButton cc_3 = (ImageButton)this.findViewById(R.id.cc_3);
		cc_3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Returns at once; the network work runs on a worker thread and its outcome
				// arrives later through handler.
				update();
			}
		});
		ImageButton cc_4 = (ImageButton)this.findViewById(R.id.cc_4);
		cc_4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(MainActivity.this,ThreeActivity.class);
				MainActivity.this.startActivity(intent);
			}
		});

	}       

	private void showmessage(String mess)
	{
		Toast.makeText(MainActivity.this, mess, Toast.LENGTH_LONG).show();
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
	// Decodes the stored document into a temporary PDF and opens it in a viewer
	private void open(String name)
	{
		// For example, name "幼儿园家长手册/幼儿园家长手册" resolves to
		// /sdcard/.pkucollege/课堂教材及教师用书/幼儿园家长手册/幼儿园家长手册.pdf.
		File file = new File("/sdcard/.pkucollege/课堂教材及教师用书/"+name+ ".pdf");
		try 
		{
			// Every document is written to the same output path, so opening a second document
			// replaces the first one's output before the viewer is started again.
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
		openPdfFile("/sdcard/.pkucollege/pkucollege.pdf");
	}
	public void openPdfFile(String param ){
		 
		Intent intent = new Intent("android.intent.action.VIEW"); 
		intent.addCategory("android.intent.category.DEFAULT"); 
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		Uri uri = Uri.fromFile(new File(param));  
		intent.setDataAndType(uri,  "application/pdf");  
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showmessage("打开失败 请安装PDF阅读器");
		}
		 
		} 
	// Shows the result of the update check on the UI thread
	private Handler handler = new Handler() 
	{
	
		// The no-argument Handler binds to the looper of the thread that builds the activity, so
		// this runs on the main thread, where dialogs may be shown. A what of 0 means
		// startUrlCheck parsed a reply; any other value (2 from startUrlCheck, 3 from update) gets
		// the same network-failure toast.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.e("222", "66666");
			if (msg.what == 0) 
			{
			// Status 0 shows the timeout dialog and stores timeout=1 in the preferences. A nonzero
			// status compares the reported version with 1001: for example, 1002 opens the download
			// prompt in mes, while 1001 only shows infomation as a toast.
			if(istatus==0)
			{
				timeout(infomation);
				sp.edit().putInt("timeout", 1).commit();
				
			}else
			{
				if(iversion>1001)
				{
					mes(infomation);
				}
				else
				{
					showmessage(infomation);
				}
			}
			
			} else {
				showmessage("更新失败 请确定你的设备已经联网");
			}
		}

	};
	/**
	 * Runs startUrlCheck off the UI thread because the HTTP call blocks; results come back only as
	 * messages to handler, never as a return value.
	 */
	private void update()
	{
		 new Thread() {
	           @Override
	           public void run() {
	              try {
	        		startUrlCheck();
	              } catch (Exception e) {
	                  // startUrlCheck catches its own exceptions, so this path covers only what
	                  // escapes it; handler treats code 3 the same as 2.
	                  handler.sendEmptyMessage(3);
	              }
	           }
	      }.start();

	}
	/**
	 * Sends a POST with an empty UTF-8 form body, with the query carrying name and version. It
	 * expects a JSON object whose result member holds status, infomation, url and time, plus
	 * version when status is nonzero.
	 */
	private void startUrlCheck()  
    {      
        try {  
                  
                HttpPost httpPost = new HttpPost("http://crm.example/pad/book/update/" + "?name=campus&v=1.0.0.2");
                List<NameValuePair> params = new ArrayList<NameValuePair>();  
                
                httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));  
                HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);  
                // Any status other than 200 sends code 2 without touching the shared fields, so
                // they keep the values from the last successful check.
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) 
                {  
                    // Carriage returns are removed before parsing, so a reply with CRLF line
                    // endings still parses as one JSON text.
                    String result = EntityUtils.toString(httpResponse.getEntity()).replaceAll("\r", ""); 
                    Log.e("back", result);
                    JSONObject jsonObject = new JSONObject(result); 
                    
                    jsonObject = jsonObject.getJSONObject("result");
                    
                    istatus = jsonObject.getInt("status");
                    infomation = jsonObject.getString("infomation");
                    Log.e("infomation", infomation);
                    // version is read only for a nonzero status; with status 0, iversion keeps its
                    // previous value, which handler does not read in that branch.
                    if(istatus!=0)
                    {
                    	iversion = jsonObject.getInt("version");
                    }
                    // Overwrites the url that came from the intent extras; mes later opens this
                    // value when the user confirms.
                    url = jsonObject.getString("url");
                    // A missing key here or above throws JSONException, which the outer catch
                    // turns into code 2; fields assigned before that point keep their new values.
                    Long outtime = jsonObject.getLong("time");
                    // commit writes the preference synchronously, which only blocks this worker
                    // thread, not the UI.
                    sp.edit().putLong("outtime", outtime).commit();
                    Log.e("re_username", istatus + "------"+infomation+"------"+url+"----"+iversion);
                    // Sent only after every field is assigned, so handler sees the complete reply
                    // when it reads istatus, iversion and infomation.
                    handler.sendEmptyMessage(0);
                    
                } else {
                    handler.sendEmptyMessage(2);
                }
            }catch (Exception e) {  
                e.printStackTrace();  
                handler.sendEmptyMessage(2); 
            }  
    }
	/**
	 * Confirming dismisses the dialog and opens the url field from the latest reply in a browser;
	 * cancelling finishes the whole activity.
	 */
	private void mes(String mess)
	{
		AlertDialog builder = new AlertDialog.Builder(MainActivity.this).create();
		builder.setMessage(mess);
		builder.setTitle("提示");
		builder.setButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				MainActivity.this.startActivity(intent);
				
			}

		});
		
		
		builder.setButton2("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				MainActivity.this.finish();
				
			}

		});
		builder.show();

	}
	/**
	 * Its only button dismisses the dialog and finishes the activity, so after a status-0 reply
	 * the user can only leave this screen.
	 */
	private void timeout(String mess)
	{
		AlertDialog builder = new AlertDialog.Builder(MainActivity.this).create();
		builder.setMessage(mess);
		builder.setTitle("提示");
		builder.setButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				MainActivity.this.finish();
			
				
			}

		});

		builder.show();

	}
	private void message(String mess)
	{
		AlertDialog builder = new AlertDialog.Builder(MainActivity.this).create();
		builder.setMessage(mess);
		builder.setTitle("提示");
		builder.setButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				
			}

		});

		builder.show();

	}
	// Formats a time given in seconds
	public static String getStrTime(long lcc_time) 
	{
        String re_StrTime = null;

        // The pattern yields year, month, day, 24-hour hour, minute and second, each followed by
        // its Chinese unit character, formatted in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        // Seconds are converted to milliseconds in long arithmetic, so for example 90 becomes
        // 90000 ms and large values do not overflow an int.
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        return re_StrTime;
    }
}
