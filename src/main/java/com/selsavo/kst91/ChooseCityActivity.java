/*
 * Lists the names from the citys string array and, when one is tapped, returns it to the caller as
 * the "city" extra under result code 202, then closes this screen.
 */
package com.selsavo.kst91;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 选择城市，返回结果码202和"city"
 */
public class ChooseCityActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);
		// Declared final so the click listener can index it; a row position maps straight to an
		// array index because the adapter shows the array in order and the list has no header
		// rows.
		final String[] citys = getResources().getStringArray(R.array.citys);
		ListView listView = (ListView) findViewById(R.id.city_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, citys));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(202, new Intent().putExtra("city", citys[position]));
				finish();
			}
		});
	}
}
