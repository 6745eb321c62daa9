/*
 * Lists MyVideo entries, each with a title, a cover image, a price and two buttons. Cover images
 * are fetched by a BitMapThread per row, which hands the result back through the Handler so the
 * ImageView is set on the thread that created the adapter. The trial button opens the lesson page
 * in a WebView dialog when the network is up. The buy button sends a user who is not logged in to
 * LoginActivity, and otherwise opens ShowVideoActivity with the video.
 */
package com.selsavo.kst91.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavo.kst91.R;
import com.selsavo.kst91.activitypeixun.ShowVideoActivity;
import com.selsavo.kst91.activitywode.LoginActivity;
import com.selsavo.kst91.config.Cons;
import com.selsavo.kst91.thread.BitMapThread;
import com.selsavo.kst91.util.LocalUtil;
import com.selsavo.kst91.util.MyVideo;

import java.util.List;

public class MyOnlineVideoAdapter extends BaseAdapter {
	private Context context;
	private List<MyVideo> list;
	private LayoutInflater inflater;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the adapter. For
	 * what==1 it reads the message list as the Bitmap at index 0 and the target ImageView at index
	 * 1; an empty list is ignored.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				List<Object> list = (List<Object>) msg.obj;
				if (list.size() > 0) {
					Bitmap bitmap = (Bitmap) list.get(0);
					ImageView img_iv = (ImageView) list.get(1);
					img_iv.setImageBitmap(bitmap);
				}
				break;
			default:
				break;

			}
		}
	};

	public MyOnlineVideoAdapter(Context context, List<MyVideo> list) {
		this.list = list;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyVideo video = list.get(position);
		View itemView = inflater.inflate(R.layout.video_item, null);
		TextView title = (TextView) itemView.findViewById(R.id.videoitem_title);
		ImageView img = (ImageView) itemView.findViewById(R.id.videoitem_img);
		TextView videoprice=(TextView)itemView.findViewById(R.id.videoprice);
		
		title.setText(video.getClassName());
		// "".equals runs first and is false for null, so a null address reaches the null check
		// without an exception; only a non-empty address starts a load.
		if (!"".equals(video.getAudioImage())
				&& video.getAudioImage() != null) {
			new BitMapThread(handler, video.getAudioImage(), img)
					.start();
		}
		
		// Each '0' character in the text the layout supplies is replaced with the discount, so
		// that text acts as a template: "0元" with discount "25" becomes "25元".
		videoprice.setText(videoprice.getText().toString().replace("0", video.getDiscount()));
		
		TextView gm = (TextView) itemView.findViewById(R.id.videogoumai);
		TextView st = (TextView) itemView.findViewById(R.id.videoshiting);
		
		st.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//播放
				LocalUtil lcu=new LocalUtil(context);
				if(lcu.isNetworkAvailable()){
					// The page URL is the fixed host plus the video's listening path with
					// "Lecture3" replaced by "Lecture2", loaded with JavaScript enabled.
					WebView wv=new WebView(context);
					wv.getSettings().setJavaScriptEnabled(true);
					System.out.println("getListening"+"http://school.videolessons.example/"+video.getListening().replace("Lecture3", "Lecture2"));
					wv.loadUrl("http://school.videolessons.example/"+video.getListening().replace("Lecture3", "Lecture2"));
					// 在对话框里显示课程
					new AlertDialog.Builder(context).setView(wv).show();
				}else{
					// Without a network, the dialog is skipped and LocalUtil.CheckNetwork handles
					// the case.
					new LocalUtil(context).CheckNetwork();
				}
			}
		});
		
		gm.setOnClickListener(new onclickBt(video));
		return itemView;
	}

	/**
	 * Holds the row's video so each buy button acts on its own entry. Cons.user being null leads
	 * to LoginActivity; otherwise the video goes to ShowVideoActivity under the key "MyMenu",
	 * which requires MyVideo to be Serializable.
	 */
	class onclickBt implements View.OnClickListener{
		private MyVideo video;
		public onclickBt(MyVideo video) {
			this.video=video;
		}
		@Override
		public void onClick(View v) {
			
			if(Cons.user==null){
				Intent in = new Intent(context,
						LoginActivity.class);
				context.startActivity(in);
			}else{
				Intent in = new Intent(context,
						ShowVideoActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("MyMenu", video);
				in.putExtras(bundle);
				context.startActivity(in);
			}
		}
		
	}
}
