/*
 * Sixth screen reports a failed bind and can name the account the device is already bound to. That
 * account comes from the "account" extra, which BindDeviceActivity4 sets for state 5012. The Again
 * view, the back icon and the hardware back key all restart the flow at BindDeviceActivity1. The
 * network-settings view opens the system Wi-Fi picker and closes this screen.
 */
package com.bellafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.hlink.nas.orico.R;
import com.bellafen.view.CenterTextView;

/**
 * 绑定夜莺操作失败
 * 
 *
 */
public class BindDeviceActivity6 extends BaseActivity implements View.OnClickListener {

	private CenterTextView tvMiaoShu;
	private String account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bind_device6);
		// Null when BindDeviceActivity4 opened this screen for states 5009 or 4012, which send no
		// extra.
		account = getIntent().getStringExtra("account");

		initView();
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		TextView tvAgain = (TextView) findViewById(R.id.tv_again);
		TextView tvNetSetting = (TextView) findViewById(R.id.tv_net_setting);
		tvMiaoShu = (CenterTextView) findViewById(R.id.tv_miaoshu);

		tvTitle.setText(R.string.add_device);
		// The account, or nothing when it is missing, is placed between two string resources,
		// followed by a line break.
		tvMiaoShu.setText(getResources().getString(R.string.device_bind_lose6) + (account == null ? "" : account) + "\n"
				+ getResources().getString(R.string.device_bind_lose7));

		tvAgain.setOnClickListener(this);
		tvNetSetting.setOnClickListener(this);
		ivBack.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_again:
		case R.id.iv_back:
			// Restarting at step 1 repeats discovery from scratch; nothing from this attempt is
			// carried over.
			startActivity(new Intent(BindDeviceActivity6.this, BindDeviceActivity1.class));
			finish();
			break;

		case R.id.tv_net_setting:
			Intent intent = new Intent();
			intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back is consumed by returning true, so it reopens step 1 instead of only
		// closing this screen; every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(BindDeviceActivity6.this, BindDeviceActivity1.class));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
