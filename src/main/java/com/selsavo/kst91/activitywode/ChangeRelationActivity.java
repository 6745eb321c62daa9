/*
 * Edits the contact details held in memory in Cons.address. The inputs are filled from it when it
 * is set, and saving replaces it with a new Address built from the three fields and closes the
 * screen. Nothing is written to storage here.
 */
package com.selsavo.kst91.activitywode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.selsavo.kst91.R;
import com.selsavo.kst91.config.Cons;
import com.selsavo.kst91.util.Address;

/**
 * 联系信息：姓名、手机、地址，保存在Cons.address
 */
public class ChangeRelationActivity extends Activity {
	private EditText name;
	private EditText phone;
	/**
	 * Holds the address input, which is stored as the Address province.
	 */
	private EditText province;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_relation);
		name = (EditText) findViewById(R.id.relation_name);
		phone = (EditText) findViewById(R.id.relation_phone);
		province = (EditText) findViewById(R.id.relation_address);
		if (Cons.address != null) {
			name.setText(Cons.address.getUserName());
			phone.setText(Cons.address.getMobilePhone());
			province.setText(Cons.address.getProvince());
		}
	}

	// 保存
	public void save(View v) {
		// A new object is built rather than the old one being edited, so code still holding the
		// previous Address keeps its values; empty inputs are saved as empty strings.
		Address address = new Address();
		address.setUserName(name.getText().toString());
		address.setMobilePhone(phone.getText().toString());
		address.setProvince(province.getText().toString());
		Cons.address = address;
		Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
		finish();
	}
}
