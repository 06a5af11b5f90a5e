/*
 * Second step of binding: tapping the connected view runs discovery again and takes the system id
 * and name of the first device found. Those two values go as extras to BindDeviceActivity3. An
 * empty list closes this screen. A device without a system id keeps the user here with a toast
 * about the network. Back closes the screen.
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
import com.hlink.user.api.UserApi;
import com.hlink.user.api.UserApiImpl;
import com.hlink.view.LoadingDialog;
import com.bellafen.utils.ToastUtils;

import java.util.List;

/**
 * 绑定操作第二步--自动获取硬盘序列号
 * 
 *
 */
public class BindDeviceActivity2 extends BaseActivity implements View.OnClickListener {

	private TextView tvYlj;
	private ApiNetWork apiNetWork;
	private UserApi userApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bind_device2);
		apiNetWork = ApiNetWorkHttpImpl.getInstance();
		userApi = UserApiImpl.getInstance();

		initView();
	}

	/**
	 * Routes on the discovery result: an empty list finishes the screen, and otherwise only
	 * element 0 is looked at, even when several devices answer.
	 */
	private void initDevice() {

		apiNetWork.discoverDevice(null, null, new HlinkCallBack() {

			@Override
			public void success(Object result) {
				if (result != null) {

					@SuppressWarnings("unchecked")
					List<Device> deviceList = (List<Device>) result;
					if (deviceList.size() == 0) {
						finish();
					} else {
						String sysId = deviceList.get(0).getSysId();
						String wifiName = deviceList.get(0).getName();
						// The system id is what BindDeviceActivity4 later sends to the bind call,
						// so without it the flow stops here and only the dialog is closed.
						if (sysId == null) {
							ToastUtils.showToastOnUiThread(BindDeviceActivity2.this,
									getResources().getString(R.string.plause_conn_net));
							BindDeviceActivity2.this.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									LoadingDialog.stop();
								}
							});

						} else {
							LoadingDialog.stop();
							Intent intent = new Intent();
							// The keys "sysId" and "name" are read back by BindDeviceActivity3
							// under the same strings; renaming either side breaks the hand-off.
							intent.putExtra("sysId", sysId);
							intent.putExtra("name", wifiName);
							intent.setClass(BindDeviceActivity2.this, BindDeviceActivity3.class);
							startActivity(intent);
							finish();
						}
					}

				}
			}

			@Override
			public void exception(Exception exception) {
				BindDeviceActivity2.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						LoadingDialog.stop();
					}
				});
			}

			@Override
			public void error(Object errorResult) {
				BindDeviceActivity2.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						LoadingDialog.stop();
					}
				});
			}
		});
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		TextView tvMiaoShu3 = (TextView) findViewById(R.id.tv_miaoshu3);
		tvYlj = (TextView) findViewById(R.id.tv_yilianjie);

		tvTitle.setText(R.string.add_device);

		ivBack.setOnClickListener(this);
		tvMiaoShu3.setOnClickListener(this);
		tvYlj.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Discovery starts only on this tap, not in onCreate, so opening the screen alone sends no
		// request.
		case R.id.tv_yilianjie:
			initDevice();
			break;

		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}

	}
}
