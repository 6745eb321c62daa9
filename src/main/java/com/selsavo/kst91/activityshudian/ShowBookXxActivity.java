/*
 * Shows a detail screen for one book handed over in the launching Intent. The serialized "book"
 * extra fills the name, ID and price views, and the "img" byte array is decoded into the cover
 * image. initViews must bind every view field after setContentView and before any field is used.
 * The back image closes the screen, and four buttons each overwrite the shared showxx text with a
 * fixed section label.
 */
package com.selsavo.kst91.activityshudian;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.util.Book;

public class ShowBookXxActivity extends Activity {
	private ImageView backImg;
	private Context context;
	private ImageView bookImg;
	private TextView bookname;
	private TextView bookId;
	private TextView bookPrice;
	private Button bookJieShao;
	private Button bookGuiGe;
	private Button bookQingDan;
	private Button bookFuwu;
	private TextView showxx;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, otherwise Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //隐藏标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_book_xx);
		initViews();
		// 显示传入的图书和封面
		Book book = (Book) getIntent().getSerializableExtra("book");
		// Without a "book" extra the three text views keep whatever text the layout gives them.
		if (book != null) {
			bookname.setText(book.getBookname());
			bookId.setText(book.getBookID());
			bookPrice.setText(book.getBookprice());
		}
		byte[] img = getIntent().getByteArrayExtra("img");
		if (img != null) {
			// decodeByteArray returns null for bytes it cannot decode, which leaves the cover view
			// without an image.
			bookImg.setImageBitmap(BitmapFactory.decodeByteArray(img, 0, img.length));
		}
		backImg.setOnClickListener(new  OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShowBookXxActivity.this.finish();
			}
		});
		
		// All four buttons write to the same showxx view, so only the label of the last tapped
		// button stays visible.
		bookJieShao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showxx.setText("商品介绍");
			}
		});
		bookGuiGe.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showxx.setText("规格参数");
				
			}
		});
		bookQingDan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showxx.setText("包装清单");
				
			}
		});
		bookFuwu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showxx.setText("售后服务");
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each StatService.onResume is paired with the onPause below so the statistics library can
		// measure time spent on this page.
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	/**
	 * findViewById only finds these views once setContentView has run, and each cast fails with
	 * ClassCastException if the layout uses a different widget type.
	 */
	private void initViews() {
		context=ShowBookXxActivity.this;
		backImg=(ImageView) findViewById(R.id.bookxx_title_back);
		bookImg=(ImageView) findViewById(R.id.bookxx_img);
		bookname=(TextView) findViewById(R.id.bookxx_name);
		bookId=(TextView) findViewById(R.id.bookxx_id);
		bookPrice=(TextView) findViewById(R.id.bookxx_privce);
		bookJieShao=(Button) findViewById(R.id.bookxx_jieshao);
		bookGuiGe=(Button) findViewById(R.id.bookxx_guige);
		bookQingDan=(Button) findViewById(R.id.bookxx_qingdan);
		bookFuwu=(Button) findViewById(R.id.bookxx_fuwu);
		showxx=(TextView) findViewById(R.id.bookxx_show);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.show_book_xx, menu);
		// Returning true makes the inflated menu display.
		return true;
	}

}
