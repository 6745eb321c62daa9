/*
 * Acts as the account hub. Its buttons open the login, profile, orders, activation, booking,
 * member-info, contact-info and password screens. Every button except back checks the shared
 * Cons.user. With no user it opens LoginActivity for result with request code 100, and otherwise
 * it opens the target screen directly. The login button's text shows the user name. It is
 * refreshed in initViews and onResume, and in onActivityResult when the login screen returns
 * isLogin true.
 */
package com.selsavo.kst91.activitywode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.selsavo.kst91.R;
import com.selsavo.kst91.config.Cons;

public class WoDeActivity extends Activity {
	private Context context;
	private ImageView backImg;//返回
	private Button login;//登陆
	private Button yuyue,dingdan,wode_ketang,wode_sn;//预约，订单，我的考堂
	private Button xiugaimima,huiyuanxinxi,lianxixinxi,fankui;//会员中心
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be called before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wo_de);
		initViews();
		backImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				WoDeActivity.this.finish();
			}
		});
		login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			    // The same button signs in when no user is set, and shows the user's details when
			    // one is.
			    if(Cons.user !=null){
			    	Intent in = new Intent(context,ShowUserActivity.class);
			    	startActivity(in); 
			    }else{
			    	Intent in = new Intent(context,LoginActivity.class);
			    	startActivityForResult(in,100); 
			    }
			}
		});
		dingdan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			   	if(Cons.user == null){
			   		Intent in = new Intent(WoDeActivity.this.context,LoginActivity.class);
					startActivityForResult(in,100);
			   	}else{
			   		Intent in = new Intent(WoDeActivity.this.context,MyOderActivity.class);
					startActivity(in);	
			   	}
			}
		});
		wode_sn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			   	if(Cons.user == null){
			   		Intent in = new Intent(WoDeActivity.this.context,LoginActivity.class);
					startActivityForResult(in,100);
			   	}else{
			   		Intent in = new Intent(WoDeActivity.this.context,MyActivationActivity.class);
					startActivity(in);	
			   	}
			}
		});
		//我的预约
		yuyue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			   	if(Cons.user == null){
			   		Intent in = new Intent(WoDeActivity.this.context,LoginActivity.class);
					startActivityForResult(in,100);
			   	}else{
			   		Intent in = new Intent(WoDeActivity.this.context,YuYueActivity.class);
					startActivity(in);	
			   	}
			}
		});
		huiyuanxinxi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			   	if(Cons.user == null){
			   		Intent in = new Intent(WoDeActivity.this.context,LoginActivity.class);
					startActivityForResult(in,100);
			   	}else{
			   		Intent in = new Intent(WoDeActivity.this.context,ChangeOnesefActivity.class);
					startActivity(in);	
			   	}
			}
		});
		lianxixinxi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			   	if(Cons.user == null){
			   		Intent in = new Intent(WoDeActivity.this.context,LoginActivity.class);
					startActivityForResult(in,100);
			   	}else{
			   		Intent in = new Intent(WoDeActivity.this.context,ChangeRelationActivity.class);
					startActivity(in);	
			   	}
			}
		});
		xiugaimima.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			   	if(Cons.user == null){
			   		Intent in = new Intent(WoDeActivity.this.context,LoginActivity.class);
					startActivityForResult(in,100);
			   	}else{
			   		Intent in = new Intent(WoDeActivity.this.context,ChangePwdActivity.class);
					startActivity(in);	
			   	}
			}
		});
		
	}
	private void initViews(){
		context = this;
		backImg = (ImageView)findViewById(R.id.wode_title_back);
		login = (Button)findViewById(R.id.wode_login);
		// Sets the name early. onResume sets the text again each time the screen comes back.
		if(Cons.user !=null){
			login.setText(Cons.user.getUserName());
		}
		
		yuyue = (Button)findViewById(R.id.wode_yuyue);//我的预约
		dingdan = (Button)findViewById(R.id.wode_dingdan);//我的订单
		xiugaimima = (Button)findViewById(R.id.xiugaimima);//修改密码
		huiyuanxinxi = (Button)findViewById(R.id.huiyuanxinxi);//会员信息
		lianxixinxi = (Button)findViewById(R.id.lianxixinxi);//联系信息
		wode_sn =(Button)findViewById(R.id.wode_sn);//我的激活
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wo_de, menu);
		return true;
	}
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Covers a sign-out or sign-in done on another screen, since this runs on every return to
		// this one.
		if(Cons.user == null){
			login.setText("点此登录");
		}else{
			login.setText(Cons.user.getUserName());
		}
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 System.out.println("requestCode: "+requestCode+"   resultCode"+resultCode);
		 // Any request code is handled here. The name is set only when the returned extras hold
		 // isLogin true. This assumes Cons.user was set by then, or the call would throw.
		 if(data != null){
			 Bundle b = data.getExtras();
			 if(b != null){
				 boolean is = b.getBoolean("isLogin");
				 if(is)
				 login.setText(Cons.user.getUserName());
			 }			 
		 }
		 super.onActivityResult(requestCode, resultCode, data);
	}
}
