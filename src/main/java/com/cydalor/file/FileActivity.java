/*
 * Lists the contents of a folder under a fixed root on external storage, chosen by the "title"
 * extra, and opens whatever the user taps. onCreate turns the title into a folder path, calls
 * getFileDir and wires header buttons. Those buttons open a fixed PDF through open, start another
 * instance of this activity with a new title, or launch other screens. getFileDir fills the
 * parallel item and paths lists and hands them to imageAdapter; onListItemClick reads paths by
 * position, so both lists must stay in the same order. PDFs pass through EncodeFiles.upFile into
 * one shared output file before openPdfFile shows them, and other files go to openFile with a MIME
 * type from getType.
 */
package com.cydalor.file;

import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.encode.EncodeFiles;
import com.cydalor.pkucollege.R;
import com.cydalor.pkucollege.ThreeActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipException;

public class FileActivity extends ListActivity {
	/**
	 * Display names and full paths of the current folder's entries, rebuilt on every getFileDir
	 * call; index i in one list matches index i in the other.
	 */
	private List<String> item = null;
	private List<String> paths = null;
	/**
	 * Base folder that titles are resolved below. getFileDir, onListItemClick and open repeat the
	 * same prefix as literals, so changing it here alone leaves those unchanged.
	 */
	private String rootPath = "/sdcard/.pkucollege/课堂教材及教师用书";
	String head_title = "";
	/**
	 * Full folder path built in onCreate from rootPath and the converted title.
	 */
	String patch = "";
	private TextView mText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.cat_file);
		Intent i = getIntent();
		Bundle b = i.getExtras();
		
		// Without extras nothing is set up: the list stays empty, mText stays null and no button
		// gets a listener.
		if (b != null) {
			head_title = b.getString("title");
			TextView header_top_text = (TextView) findViewById(R.id.header_top_text);
			
			header_top_text.setText(head_title);
			mText = (TextView) findViewById(R.id.mPath);
			// Titles use ">>" as a level separator, so "A>>B" becomes "A/B" and the listed folder
			// is rootPath + "/A/B". The header still shows the unconverted text set just above.
			head_title = head_title.replace(">>", "/");
			patch = rootPath + "/" + head_title;
			// mText must be looked up before this call, because getFileDir writes the path into
			// it.
			getFileDir(patch);
			
			//返回按钮
			ImageButton back_1 =(ImageButton) findViewById(R.id.back);
			back_1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
	        });
			
			//教学手册
			ImageButton r_1 =(ImageButton) findViewById(R.id.r_1);
			r_1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// open adds the root prefix and ".pdf", so this shows that one PDF directly
					// instead of listing a folder.
					open("教育教学指导手册/北大公学教育教学指导手册");				
				}
	        });

			ImageButton r_2 =(ImageButton) findViewById(R.id.r_2);
			r_2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					open("教师工作一日流程/幼儿园教师一日常规");				
				}
	        });

			ImageButton r_3 =(ImageButton) findViewById(R.id.r_3);
			r_3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Starts a fresh instance of this screen on a subfolder of rootPath, so
					// finishing it returns to the listing underneath.
					Intent intent = new Intent(FileActivity.this,FileActivity.class);  
					Bundle b = new Bundle(); 
					b.putString("title","教师手册");//手册
					intent.putExtras(b); 
					startActivity(intent);
				}
	        });

			ImageButton r_4 =(ImageButton) findViewById(R.id.r_4);
			r_4.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(FileActivity.this,FileActivity.class);  
					Bundle b = new Bundle(); 
					b.putString("title","常用表格");
					intent.putExtras(b); 
					startActivity(intent);
				}
	        });
			
			ImageButton r_5 =(ImageButton) findViewById(R.id.r_5);
			r_5.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(FileActivity.this,FileActivity.class);  
					Bundle b = new Bundle(); 
					b.putString("title","教师资料库");
					intent.putExtras(b); 
					startActivity(intent);
				}
	        });
			
			ImageButton r_6 =(ImageButton) findViewById(R.id.r_6);
			r_6.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					open("幼儿园家长手册/幼儿园家长手册");
				}
	        });
	
			ImageButton r_7 =(ImageButton) findViewById(R.id.r_7);
			r_7.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(FileActivity.this,FileActivity.class);  
					Bundle b = new Bundle(); 
					b.putString("title","百年精英系列课程培训视频");
					intent.putExtras(b); 
					startActivity(intent);
				}
	        });
			
			ImageButton cc_1 =(ImageButton) findViewById(R.id.cc_1);
			cc_1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(FileActivity.this,FileActivity.class);  
					Bundle b = new Bundle(); 
					b.putString("title","PAD使用操作");
					intent.putExtras(b); 
					startActivity(intent);
				}
	        });
			
			ImageButton cc_2 =(ImageButton) findViewById(R.id.cc_2);
			cc_2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					//跳转到浏览器
					Intent intent= new Intent();
				    // Hands a fixed web address to whichever app handles ACTION_VIEW for it.
				    intent.setAction("android.intent.action.VIEW");
				    Uri content_url = Uri.parse("http://portal.example/");
				    intent.setData(content_url);
				    startActivity(intent);
				}
	        });
			
			ImageButton cc_3 =(ImageButton) findViewById(R.id.cc_3);
			cc_3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
	        });

			ImageButton cc_4 =(ImageButton) findViewById(R.id.cc_4);
			cc_4.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					//打开ThreeActivity
		    		Intent intent = new Intent(FileActivity.this,ThreeActivity.class);  
		    		startActivity(intent);
				}
	        });
		
			
			ImageButton back =(ImageButton) findViewById(R.id.back);
			back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
	        });

		}

	}

	private void getFileDir(String strPath) {
		// Removes the root prefix for display only, e.g. rootPath + "/A/B" shows as "/A/B".
		String sstrPath = strPath.replace("/sdcard/.pkucollege/课堂教材及教师用书", "");
		mText.setText(sstrPath);
		item = new ArrayList<String>();
		paths = new ArrayList<String>();
		File f = new File(strPath);
		File[] files = f.listFiles();
		// A missing or unreadable folder lists as empty.
		if (files == null)
			files = new File[0];

		for (int i = 0; i < files.length; i++) {
			item.add(files[i].getName());
			paths.add(files[i].getPath());
		}
		// Every path is the same parent + "/" + name, so sorting both lists separately leaves them
		// in the same order, which the adapter and onListItemClick rely on.
		Collections.sort(paths);
		Collections.sort(item);
		// A new adapter per folder replaces the previous list contents.
		setListAdapter(new imageAdapter(this, item, paths));
	}

	// 监听点击事件
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// position indexes paths directly, which works because the adapter was built from these
		// same lists.
		File file = new File(paths.get(position));
		// Five fixed folder paths open an external gallery; any other folder is listed in place by
		// getFileDir, which replaces item and paths.
		if (file.isDirectory()) {
			Log.e("path:", paths.get(position));
			// 照片库
			if (paths
					.get(position)
					.equals("/sdcard/.pkucollege/课堂教材及教师用书/经典大语文/识字/中华字经/中华字经")) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);

				// Launches a fixed gallery component by package and class name; the tapped folder
				// path is not passed to it.
				ComponentName cn = new ComponentName(
						"com.android.photostore",
						"com.android.photostore.Gallery");

				intent.setComponent(cn);
				startActivity(intent);
			} else if (paths
					.get(position)
					.equals("/sdcard/.pkucollege/课堂教材及教师用书/other/托班/经典大语文/识字/学生课件")) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);

				ComponentName cn = new ComponentName(
						"com.android.photostore",
						"com.android.photostore.Gallery");

				intent.setComponent(cn);
				startActivity(intent);
			} else if (paths
					.get(position)
					.equals("/sdcard/.pkucollege/课堂教材及教师用书/other/小班/经典大语文/识字/学生课件")) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);

				ComponentName cn = new ComponentName("com.android.photostore",
						"com.android.photostore.Gallery");

				intent.setComponent(cn);
				startActivity(intent);
			} else if (paths
					.get(position)
					.equals("/sdcard/.pkucollege/课堂教材及教师用书/other/中班/经典大语文/识字/学生课件")) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);

				ComponentName cn = new ComponentName("com.android.photostore",
						"com.android.photostore.Gallery");

				intent.setComponent(cn);
				startActivity(intent);
			} else if (paths
					.get(position)
					.equals("/sdcard/.pkucollege/课堂教材及教师用书/other/大班/经典大语文/识字/学生课件")) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);

				ComponentName cn = new ComponentName("com.android.photostore",
						"com.android.photostore.Gallery");

				intent.setComponent(cn);
				startActivity(intent);
			} else {
				// Listing in place keeps no stack of folders, so the device back button leaves the
				// activity rather than going up one level.
				getFileDir(paths.get(position));
			}
		} else {
			String filepatch = paths.get(position);
			

			//文件名包含“.pdf”时先经EncodeFiles处理到临时文件再打开
			if (filepatch.indexOf(".pdf")>-1) {
				File file1 = new File(filepatch);
				try {
					// Writes to one fixed output path, so each PDF opened overwrites the previous
					// one.
					EncodeFiles.upFile(file1, "/sdcard/.pkucollege/pkucollege.pdf");
				} catch (ZipException e) {
					e.printStackTrace();
					showmessage("打开失败 文件不存在或已损坏");
					return;
				} catch (IOException e) {
					e.printStackTrace();
					showmessage("打开失败 文件不存在或已损坏");
					return;
				}
				// Reached only when upFile returned without throwing.
				openPdfFile("/sdcard/.pkucollege/pkucollege.pdf");
			}else{
				openFile(file);
			}

		}
	}

	private void showmessage(String mess) {
		Toast.makeText(this, mess, Toast.LENGTH_LONG).show();
	}

	// 调用第三方打开pdf文件
	public void openPdfFile(String param) {

		// If no installed app handles application/pdf, the ActivityNotFoundException below turns
		// into a toast.
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(param));

		intent.setDataAndType(uri, "application/pdf");

		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showmessage("打开失败 请安装PDF阅读器");
		}

	}

	private void openFile(File file) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.setAction(android.content.Intent.ACTION_VIEW);

		// The type is a wildcard on a major type, so any app declaring that family can take the
		// file.
		String type = getType(file);
		intent.setDataAndType(Uri.fromFile(file), type);
		startActivity(intent);
	}

	private String getType(File file) {
		String type = "*";
		String fileName = file.getName();
		// Takes the text after the last dot, lower-cased. With no dot, lastIndexOf gives -1, so
		// the whole name is used: "Song.MP3" gives "mp3", and "README" gives "readme".
		String fileEnd = fileName
				.substring(fileName.lastIndexOf(".") + 1, fileName.length())
				.toLowerCase();
		if (fileEnd.equals("mp3"))
			type = "audio";
		else if (fileEnd.equals("jpg") || fileEnd.equals("png")
				|| fileEnd.equals("gif"))
			type = "image";
		else if (fileEnd.equals("mp4"))
			type = "video";
		else if (fileEnd.equals("flv"))
			type = "video";
		else if (fileEnd.equals("wma"))
			type = "audio";
		else if (fileEnd.equals("txt") || fileEnd.equals("xml")
				|| fileEnd.equals("html"))
			type = "text";
		type += "/*";
		return type;
	}

	private void open(String name) {
		// Example: open("X/Y") reads rootPath + "/X/Y.pdf", then takes the same upFile and
		// openPdfFile steps as a tapped PDF.
		File file = new File("/sdcard/.pkucollege/课堂教材及教师用书/"+ name+".pdf");
		try {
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

}
