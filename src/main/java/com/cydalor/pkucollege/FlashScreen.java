/*
 * Gates entry to MainActivity behind two local checks and offers a network unlock when either
 * check fails. About 2 seconds after start the splash fades out, and then prelogin compares the
 * stored expiry, in seconds, with the current time. login then checks a persistent lock flag and
 * whether the device clock is before the start of 2011, counting down a budget of 30 allowed
 * starts. The unlock button runs an HTTP POST on a worker thread that stores a new expiry, sets
 * istatus and infomation, and then posts a message to handler so the result dialog appears on the
 * UI thread. State shared across launches lives in the "UserInfo" preferences as outtime, timeout
 * and times.
 */
package com.cydalor.pkucollege;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class FlashScreen extends Activity {
	/**
	 * Holds outtime (expiry in epoch seconds, 0 meaning none), timeout (1 meaning locked) and
	 * times (remaining starts allowed with a bad clock). It is assigned in onCreate, so nothing
	 * that reads it may run before that.
	 */
	private SharedPreferences sp;
	String imei = null;
	/**
	 * istatus, infomation and url are written by startUnlock on the worker thread before it sends
	 * message 0, and handleMessage reads them afterwards.
	 */
	String res = "";
	String url = "";
	int istatus = 0;
	String infomation = "";
	private Animation endAnimation;
	private Handler endAnimationHandler;
	private Runnable endAnimationRunnable;

	/**
	 * The Handler is built without a Looper while the activity object is constructed on the main
	 * thread, so handleMessage runs on the UI thread. Message 0 means a 200 reply that parsed; 2
	 * and 3 mean failure.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 0) {
				// Status 1 clears the lock flag, but the user must relaunch so that prelogin and
				// login run again with the expiry just stored. Any other status shows the server's
				// text with a link to the website.
				if (istatus == 1) {
					sp.edit().putInt("timeout", 0).commit();
					diaa("解锁成功,请重新进入程序");
				} else {
					mesout(infomation);
				}

			} else {

				showmessage("解锁失败 请确定你的设备已经联网");

			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flashscreen);
		findViewById(R.id.splashlayout);
		imei = getIMEI(this);
		// setFillAfter keeps the layout at the fade-out's end state, so it does not snap back
		// while the next dialog or activity appears.
		endAnimation = AnimationUtils.loadAnimation(FlashScreen.this,
				R.anim.fade_out);
		endAnimation.setFillAfter(true);

		sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

		endAnimationHandler = new Handler();
		endAnimationRunnable = new Runnable() {

			@Override
			public void run() {

				FlashScreen.this.findViewById(
						R.id.splashlayout).startAnimation(
						endAnimation);
			}
		};

		// the lock check starts once the splash fade-out has finished
		endAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				prelogin();
			}
		});

		// Removing before posting leaves at most one pending fade for this runnable, and the fade
		// starts 2000 ms after onCreate.
		endAnimationHandler.removeCallbacks(endAnimationRunnable);
		endAnimationHandler.postDelayed(endAnimationRunnable, 2000);
	}

	private void prelogin() {
		// outtime is in seconds, so milliseconds are divided by 1000 first. For example, outtime
		// 1000 with a clock of 1,001,500 ms gives 1001 > 1000, which means expired. An outtime of
		// 0 means nothing was stored, so login runs directly.
		Long outtime = sp.getLong("outtime", 0);
		Long currenttime = System.currentTimeMillis();
		currenttime = currenttime / 1000;
		if (outtime != 0) {
			if (currenttime > outtime) {
				dia("你的PAD已过期,请联网解锁");
			} else {
				login();
			}
		} else {
			login();
		}
	}

	private void login() {
		// timeout 1 is the persistent lock; it is set below and cleared only by a successful
		// unlock in handleMessage.
		int timeout = sp.getInt("timeout", 0);
		if (timeout != 1) {
			Date nowDate = Calendar.getInstance().getTime();
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Date startDate =null;
			try {
				startDate =df.parse("2011-1-1");
			} catch (ParseException e) {
				e.printStackTrace();
			}//格式化日期
			// a device clock earlier than the start date counts as "timeout"
			String time = FlashScreen.this.twoDateDistance(startDate, nowDate);
			Log.e("time:",time );
			if (time.equals("timeout")) {
				// A stored 0 means a fresh budget of 30. The first failing start reads 30, stores
				// 29 and reports 30 chances left. A start that reads 1 stores 0, sets timeout to 1
				// and shows the lock dialog, and from then on login takes the locked branch before
				// reading times.
				int times = sp.getInt("times", 0);
				if (times == 0) {
					times = 30;
				}
				sp.edit().putInt("times", times - 1).commit();
				if (times == 1) {

					sp.edit().putInt("timeout", 1).commit();
					dia("你的pad已经锁定，请联系示例学校。");
				} else {
					mes("请联网更新时间，你还剩下" + times + "次机会");
				}
			} else {
				// finish removes the splash from the back stack, so Back in MainActivity does not
				// return here.
				startActivity(new Intent(FlashScreen.this, MainActivity.class));
				finish();
			}
		} else {
			
				dia("你的pad已经锁定，请联系示例学校。");
			
		}
	}

	/**
	 * Returns "timeout" when endDate is less than 1 ms after startDate; otherwise it returns an
	 * age string whose unit is picked by bracket. It returns null if either date is null. For
	 * example, 90,000 ms is at least 60,000 and under 3,600,000, so it gives 90000/1000/60 = 1
	 * with the minutes suffix. login compares only against "timeout".
	 */
	public String twoDateDistance(Date startDate, Date endDate) {
		if (startDate == null || endDate == null) {
			return null;
		}
		long timeLong = endDate.getTime() - startDate.getTime();
		if (timeLong < 1) {
			return "timeout";
		} else if (timeLong < 60 * 1000) {
			return timeLong / 1000 + "秒前";
		} else {
			if (timeLong < 60 * 60 * 1000) {
				timeLong = timeLong / 1000 / 60;
				return timeLong + "分钟前";
			} else {
				if (timeLong < 60 * 60 * 24 * 1000) {
					timeLong = timeLong / 60 / 60 / 1000;
					return timeLong + "小时前";
				} else {
					// 60*60*24*1000*7 = 604,800,000 still fits in int, and the 4L factor in the
					// next brackets makes those products long.
					if (timeLong < 60 * 60 * 24 * 1000 * 7) {
						timeLong = timeLong / 1000 / 60 / 60 / 24;
						return timeLong + "天前";
					} else {
						if (timeLong < 60 * 60 * 24 * 1000 * 7 * 4L) {
							timeLong = timeLong / 1000 / 60 / 60 / 24 / 7;
							return timeLong + "周前";
						} else {
							if (timeLong < 60 * 60 * 24 * 1000 * 7 * 4L * 12
									&& timeLong > 0) {
								timeLong = timeLong / 1000 / 60 / 60 / 24 / 7 / 12;
								return timeLong + "年前";
							} else {

								// Past every bracket, the method returns startDate formatted in
								// GMT+08:00 rather than an age.
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								sdf.setTimeZone(TimeZone
										.getTimeZone("GMT+08:00"));
								return sdf.format(startDate);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Falls back to Build.ID + "#" + Build.DEVICE when the telephony device id is null or blank.
	 */
	public static String getIMEI(Context c) {
		TelephonyManager telephonyManager = (TelephonyManager) c
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		if (imei == null || imei.trim().length() == 0) {
			imei = Build.ID + "#" + Build.DEVICE;
		}
		return imei;
	}

	/**
	 * The dialog cannot be cancelled, and OK finishes the activity, so the user has to start the
	 * app again.
	 */
	private void diaa(String text) {

		AlertDialog.Builder builder = new AlertDialog.Builder(FlashScreen.this);

		builder.setTitle("提示");

		builder.setMessage(text);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();

			}

		});

		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Shown on expiry and on lock. "Unlock" starts the background request and leaves this activity
	 * open until handler shows the result, and "Exit" finishes it.
	 */
	private void dia(String mess) {
		AlertDialog builder = new AlertDialog.Builder(FlashScreen.this).create();
		builder.setMessage(mess);
		builder.setTitle("提示");
		builder.setButton("解锁", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Log.e("", "-unlock----");
				unlock();

			}
		});
		builder.setButton2("退出", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				finish();
			}
		});
		builder.show();
	}

	/**
	 * Runs on the worker thread and posts an empty form to a fixed URL. On a 200 reply it reads
	 * status, infomation, url and time from the "result" object, and it stores time as outtime
	 * whatever the status. On any other code no message is sent. Network, JSON or number-format
	 * exceptions send message 2.
	 */
	private void startUnlock() {
		try {
			String BACK = "";
			// 通过HttpPost发送请求获取服务端的连接
			HttpPost re_httppost = new HttpPost(
					"http://crm.example/pad/book/unblock/?name=demo");
			// Post运作传送变数用NameValuePair储存
			List<NameValuePair> information = new ArrayList<NameValuePair>();

			re_httppost.setEntity(new UrlEncodedFormEntity(information,
					"UTF-8"));
			// 发出HTTP request
			HttpResponse re_httpResponse;

			DefaultHttpClient httpClient = new DefaultHttpClient();
			// 取得HTTP response
			re_httpResponse = httpClient.execute(re_httppost);
			// 若状态码为200 ok
			if (re_httpResponse.getStatusLine().getStatusCode() == 200) {
				BACK = EntityUtils.toString(re_httpResponse.getEntity());
				BACK = BACK.replaceAll("\r", "");
				Log.e("back", BACK);
				JSONObject personObject = new JSONObject(BACK).getJSONObject("result");
				String status = personObject.getString("status");
				// A non-numeric status throws NumberFormatException, which the catch below turns
				// into message 2.
				istatus = Integer.parseInt(status);
				infomation = personObject.getString("infomation");
				url = personObject.getString("url");
				Long outtime = personObject.getLong("time");
				sp.edit().putLong("outtime", outtime).commit();
				Log.e("re_username", status + "------" + infomation + "------"
						+ url);
				handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * Keeps the network call off the UI thread. Message 3 is sent only for exceptions that escape
	 * startUnlock, which already catches Exception itself.
	 */
	private void unlock() {
		new Thread() {
			public void run() {
				try {
					startUnlock();
				} catch (Exception er) {
					handler.sendEmptyMessage(3);
				}
			}
		}.start();
	}

	/**
	 * Failure dialog; OK finishes the activity.
	 */
	private void showmessage(String mess) {

		AlertDialog builder = new AlertDialog.Builder(FlashScreen.this).create();
		builder.setMessage(mess);
		builder.setTitle("提示");
		builder.setButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				finish();
			}
		});

		builder.show();

	}

	/**
	 * Lets the user continue into MainActivity despite the clock problem, or quit. Either choice
	 * finishes the splash.
	 */
	private void mes(String mess) {

		AlertDialog builder = new AlertDialog.Builder(FlashScreen.this).create();
		builder.setMessage(mess);
		builder.setTitle("提示");
		builder.setButton("继续使用", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				startActivity(new Intent(FlashScreen.this, MainActivity.class));
				finish();
			}
		});
		builder.setButton2("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				finish();
			}
		});
		builder.show();
	}

	/**
	 * Opens the fixed website in a browser through an ACTION_VIEW intent and then finishes;
	 * "Cancel" just finishes.
	 */
	private void mesout(String mess) {

		AlertDialog builder = new AlertDialog.Builder(FlashScreen.this).create();
		builder.setMessage(mess);
		builder.setTitle("提示");
		builder.setButton("浏览网站", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("http://service.example/");
				intent.setData(content_url);
				startActivity(intent);
				finish();
			}
		});
		builder.setButton2("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				finish();
			}
		});
		builder.show();
	}
}
