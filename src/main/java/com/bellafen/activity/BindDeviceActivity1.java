/*
 * First step of the device-binding flow: one view opens the system Wi-Fi picker, and the other
 * runs a device discovery behind a loading dialog. When at least one device is found, it moves to
 * BindDeviceActivity2 and closes itself. An empty result keeps the user here with a toast. The
 * back icon only closes the screen.
 */
package com.bellafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.hlink.HlinkCallBack;
import com.hlink.device.api.Device;
import com.hlink.nas.orico.R;
import com.hlink.network.api.ApiNetWork;
import com.hlink.network.impl.ApiNetWorkHttpImpl;
import com.hlink.view.LoadingDialog;
import com.bellafen.utils.ToastUtils;

import java.util.List;

/**
 * 绑定夜莺操作第一步
 * 
 *
 */
public class BindDeviceActivity1 extends BaseActivity implements View.OnClickListener {

	/**
	 * Network API instance taken from ApiNetWorkHttpImpl in onCreate; onClick relies on it being
	 * set before any tap arrives.
	 */
	private ApiNetWork apiNetWork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bind_device1);
		apiNetWork = ApiNetWorkHttpImpl.getInstance();
		initView();
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		TextView tvWifi = (TextView) findViewById(R.id.tv_wifi);
		TextView tvYlj = (TextView) findViewById(R.id.tv_yilianjie);

		tvTitle.setText(R.string.add_device);

		tvWifi.setOnClickListener(this);
		tvYlj.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_wifi:
			Intent intent = new Intent();
			// Opens the system Wi-Fi picker by its action string; no result is read back, so the
			// user returns here and taps again.
			intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
			startActivity(intent);
			break;

		case R.id.tv_yilianjie:
			LoadingDialog.start(this, R.string.loading_device_).show();
			// Discovery runs with both arguments null; on success the result is cast unchecked to
			// a List<Device>.
			apiNetWork.discoverDevice(null, null, new HlinkCallBack() {

				@Override
				public void success(Object result) {
					if (result != null) {

						@SuppressWarnings("unchecked")
						List<Device> deviceList = (List<Device>) result;

						// An empty list shows a toast asking for the device Wi-Fi, and the dialog
						// is closed on the UI thread while the screen stays open.
						if (deviceList.size() == 0) {
							ToastUtils.showToastOnUiThread(BindDeviceActivity1.this,
									getResources().getString(R.string.plause_conn_device_wifi));
							BindDeviceActivity1.this.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									LoadingDialog.stop();
								}
							});
						} else {

							BindDeviceActivity1.this.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									LoadingDialog.stop();
								}
							});

							// No device data is passed along, since the next step runs its own
							// discovery.
							startActivity(new Intent(BindDeviceActivity1.this, BindDeviceActivity2.class));
							finish();
						}

					}
				}

				@Override
				public void exception(Exception exception) {
					LoadingDialog.stop();
				}

				@Override
				public void error(Object errorResult) {
					LoadingDialog.stop();
				}
			});

			break;

		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}

	}
}
