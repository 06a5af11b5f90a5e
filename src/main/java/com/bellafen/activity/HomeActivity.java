/*
 * Builds the home screen: it places an OricoFragment in fl_content and makes the add-device view
 * open the first step of the bind wizard.
 */
package com.bellafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.hlink.nas.orico.R;
import com.bellafen.fragment.OricoFragment;

/**
 * Home: shows the links tab and the way into the bind wizard.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);
		// A recreated activity already gets its fragment back from the fragment manager, so it is
		// added only on a fresh start.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.replace(R.id.fl_content, new OricoFragment()).commit();
		}
		findViewById(R.id.tv_add_device).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, BindDeviceActivity1.class));
	}
}
