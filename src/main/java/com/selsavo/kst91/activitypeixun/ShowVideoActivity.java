/*
 * Shows one video course's name, description, grade and discount, taken from the MyVideo object
 * passed in the intent; nothing here is loaded or edited.
 */
package com.selsavo.kst91.activitypeixun;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.selsavo.kst91.R;
import com.selsavo.kst91.util.MyVideo;

/**
 * 视频课程：名称、介绍、年级、价格
 */
public class ShowVideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_video);
		// The object is read from the "MyMenu" key even though it is a MyVideo, so the caller must
		// put it under that exact key.
		MyVideo video = (MyVideo) getIntent().getSerializableExtra("MyMenu");
		((TextView) findViewById(R.id.video_name)).setText(video.getClassName());
		((TextView) findViewById(R.id.video_description)).setText(video.getDescription());
		((TextView) findViewById(R.id.video_grade)).setText(video.getGradeName());
		((TextView) findViewById(R.id.video_price)).setText(video.getDiscount());
	}
}
