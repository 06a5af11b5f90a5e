/*
 * Third step asks the user to confirm the bind: it shows the device name received from
 * BindDeviceActivity2. On confirm, it forwards only the system id to BindDeviceActivity4 and
 * closes itself.
 */
package com.bellafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.hlink.nas.orico.R;

/**
 * 绑定设备界面-----绑定该设备吗
 * 
 *
 */
public class BindDeviceActivity3 extends BaseActivity implements View.OnClickListener {

	private String sysId;
	private String name;
	private String wifiName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bind_device3);

		// Both extras come from BindDeviceActivity2; a missing "name" would appear as the text
		// "null" in the prompt, through string concatenation.
		sysId = getIntent().getStringExtra("sysId");
		name = getIntent().getStringExtra("name");
		initView();
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		TextView tvMiaoShu3 = (TextView) findViewById(R.id.tv_miaoshu3);
		TextView tvBind = (TextView) findViewById(R.id.tv_bind);
		TextView tvMiaoShu2 = (TextView) findViewById(R.id.tv_miaoshu2);

		// The prompt is the bind_the_dev string, one space, then the device name.
		tvMiaoShu2.setText(getResources().getString(R.string.bind_the_dev) + " " + name);

		tvTitle.setText(R.string.add_device);

		ivBack.setOnClickListener(this);
		tvMiaoShu3.setOnClickListener(this);
		tvBind.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_bind:

			Intent intent = new Intent();
			// Only the system id travels on; the name is not needed by the bind step.
			intent.putExtra("sysId", sysId);
			intent.setClass(BindDeviceActivity3.this, BindDeviceActivity4.class);
			startActivity(intent);
			finish();
			break;

		case R.id.iv_back:
			// Back closes the screen without reopening the discovery step, since each earlier step
			// finished itself before starting the next.
			finish();
			break;

		default:
			break;
		}

	}
}
