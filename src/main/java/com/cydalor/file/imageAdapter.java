/*
 * Supplies the rows of the folder list, each showing a cleaned display name and an icon chosen
 * from the entry's type and name. The constructor decodes every icon bitmap once and keeps the two
 * lists it is given. getView reads item for labels and markers and paths for the File it inspects,
 * so both lists need equal length and matching order. Rows are recycled through a ViewHolder
 * stored as the view's tag.
 */
package com.cydalor.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalor.pkucollege.R;

import java.io.File;
import java.util.List;

public class imageAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		/**
		 * Icon bitmaps are decoded once here and reused for every row.
		 */
		private Bitmap return_dir;
		private Bitmap video_icon;
		private Bitmap classic_icon;
		private Bitmap empty_dir_icon;
		private Bitmap html_icon;
		private Bitmap mp3_icon;
		private Bitmap txt_icon;
		private Bitmap unknown_icon;
		private Bitmap icon_1;
		private Bitmap icon_2;
		private Bitmap icon_3;
		private Bitmap science_icon;
		private Bitmap sports_icon;
		private Bitmap art_icon;
		private Bitmap music_icon;
		private Bitmap moral_icon;
		private Bitmap theme_icon;
		private Bitmap go_icon;
		private Context mContext;
		private List<String> item = null;
		private List<String> paths = null;


		/**
		 * item and paths are kept as given; FileActivity builds fresh lists and a new adapter for
		 * each folder.
		 */
		public imageAdapter(Context context, List<String> it,List<String> pa) {
			this.inflater=LayoutInflater.from(context);
			mContext = context;
			item=it;
			paths=pa;

			return_dir = BitmapFactory.decodeResource(context.getResources(), R.drawable.return_dir);
			video_icon =  BitmapFactory.decodeResource(context.getResources(), R.drawable.video);
			classic_icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.index);
			empty_dir_icon =  BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_dir);
			html_icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.html);
			mp3_icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.mp3);
			txt_icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.txt);
			unknown_icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.unknown);
			icon_1 =  BitmapFactory.decodeResource(context.getResources(), R.drawable.m1);
			icon_2 =  BitmapFactory.decodeResource(context.getResources(), R.drawable.m2);
			icon_3 =  BitmapFactory.decodeResource(context.getResources(), R.drawable.m3);
			science_icon =  BitmapFactory.decodeResource(context.getResources(), R.drawable.m4);
			sports_icon =  BitmapFactory.decodeResource(context.getResources(), R.drawable.m5);
			art_icon =  BitmapFactory.decodeResource(context.getResources(), R.drawable.m6);
			music_icon =  BitmapFactory.decodeResource(context.getResources(), R.drawable.m7);
			moral_icon =  BitmapFactory.decodeResource(context.getResources(), R.drawable.m8);
			theme_icon =  BitmapFactory.decodeResource(context.getResources(), R.drawable.m9);
			go_icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.m10);
			
		}

		/**
		 * Row count comes from item alone, so paths must have at least as many entries.
		 */
		public int getCount() {
			return item.size();
		}

		@Override
		public Object getItem(int position) {
			return item.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids are not stable across list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when no recycled view is offered; recycled rows carry their
			// holder as the tag, so findViewById is skipped.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.cat_item, null);
				holder.icon = (ImageView)convertView.findViewById(R.id.icon);
				holder.text = (TextView)convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}

			// The File is built before the marker check, so "b1" and "b2" rows still need an entry
			// in paths.
			File file = new File(paths.get(position));

			// Entries named exactly "b1" or "b2" are shown as back links with the return icon
			// instead of their names.
			if(item.get(position).equals("b1")){
				holder.text.setText("Back to /");
				holder.icon.setImageBitmap(return_dir);
			}else if (item.get(position).equals("b2")) {
				holder.text.setText("Back to ..");
				holder.icon.setImageBitmap(return_dir);
			}else {

				// Strips these four extensions wherever they appear, then keeps the text after the
				// first "--". For example, "03--Song.mp3" becomes "03--Song" and then "Song"; a
				// name starting with "--" has index 0 and is left as is.
				String filename= file.getName().replace(".mp4","").replace(".pdf","").replace(".mp3","").replace(".jpg", "");

				if (filename.indexOf("--")>0) {
					filename=filename.substring(filename.indexOf("--")+2, filename.length());
				}
				holder.text.setText(filename);
				// Folders start with the empty-folder icon, and a matching subject name overrides
				// it; if no name matches, the default stays.
				if(file.isDirectory()){
					holder.icon.setImageBitmap(empty_dir_icon);
					if(filename.equals("主题课程")) holder.icon.setImageBitmap(theme_icon);
					if(filename.equals("经典大语文")) holder.icon.setImageBitmap(classic_icon);
					if(filename.equals("科学小实验")) holder.icon.setImageBitmap(science_icon);
					if(filename.equals("全运动健体活动")) holder.icon.setImageBitmap(sports_icon);
					if(filename.equals("才艺培养-美术")) holder.icon.setImageBitmap(art_icon);
					if(filename.equals("才艺培养-音乐")) holder.icon.setImageBitmap(music_icon);
					if(filename.equals("美德教育")) holder.icon.setImageBitmap(moral_icon);
					if(filename.equals("围棋课程")) holder.icon.setImageBitmap(go_icon);
				}else{
					String fileName = file.getName();
					// The extension comes from the unmodified file name by the same rule as
					// FileActivity.getType; jpg, png and pdf get the unknown icon here.
					String fileEnd = fileName.substring(fileName.lastIndexOf(".") + 1,fileName.length()).toLowerCase();
					if(fileEnd.equals("mp3")||fileEnd.equals("wma"))
						holder.icon.setImageBitmap(mp3_icon);
					else if(fileEnd.equals("mp4"))
						holder.icon.setImageBitmap(video_icon);
					else if(fileEnd.equals("flv"))
						holder.icon.setImageBitmap(video_icon);
				    else if(fileEnd.equals("html"))
						holder.icon.setImageBitmap(html_icon);
					else if(fileEnd.equals("txt")||fileEnd.equals("xml"))
					holder.icon.setImageBitmap(txt_icon);
					else
						holder.icon.setImageBitmap(unknown_icon);

				}
			}
			return convertView;
		}

		/**
		 * Caches a row's two child views so recycled rows skip the lookups.
		 */
		private class ViewHolder {
			private TextView text;
			private ImageView icon;
		}
	}
