package com.bellafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.hlink.nas.orico.R;

/**
 * Login entry: the screen the guide and the LAN login's back lead to; it leads on to the LAN login.
 */
public class OricoLoginActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_orico_login);
		findViewById(R.id.tv_lan_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, LoginLanActivity.class));
		finish();
	}
}
