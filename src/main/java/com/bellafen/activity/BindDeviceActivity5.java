/*
 * Fifth step shows that the bind succeeded. Its exit is HomeActivity, reached from either the
 * close text or the back icon, after which this screen closes.
 */
package com.bellafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.hlink.nas.orico.R;
import com.hlink.network.api.ApiCallBack;
import com.hlink.network.api.ApiError;
import com.hlink.network.api.ApiException;
import com.hlink.network.api.ApiResponse;
import com.hlink.user.api.UserApi;
import com.hlink.user.api.UserApiImpl;
import com.hlink.user.api.UserInfo;
import com.hlink.view.LoadingDialog;
import com.bellafen.global.GlobalContent;
import com.bellafen.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定夜莺成功
 * 
 *
 */
public class BindDeviceActivity5 extends BaseActivity implements View.OnClickListener {

	private UserApi userApi;
	private GlobalContent globalContent;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				LoadingDialog.stop();
				finish();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bind_device5);
		userApi = UserApiImpl.getInstance();
		globalContent = GlobalContent.getInstance();

		initView();
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		TextView tvClose = (TextView) findViewById(R.id.tv_close);

		tvTitle.setText(R.string.add_device);

		ivBack.setOnClickListener(this);
		tvClose.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_close:
		// Close and back share one path and both lead home, because the earlier steps were already
		// finished and there is nothing to go back to.
		case R.id.iv_back:
			startActivity(new Intent(BindDeviceActivity5.this, HomeActivity.class));
			finish();
			break;

		default:
			break;
		}

	}

	private void getBindDevice() {

		UserInfo userInfo = userApi.getUserInfo();

		userApi.getBindDevice(userInfo.getToken(), userInfo.getUserId(), new ApiCallBack() {

			@Override
			public void success(ApiResponse response) {
				if (response != null) {
					String msg = response.getMessage();
					System.out.println("getBindDevice msg success -> " + msg);

					try {
						JSONObject jsonObject;
						jsonObject = new JSONObject(msg);

						JSONArray jsonArray = jsonObject.getJSONArray("result");

						GlobalContent.getInstance().saveDeivces(jsonArray);
						handler.sendEmptyMessage(0);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void exception(ApiException apiException) {
				handler.sendEmptyMessage(0);
			}

			@Override
			public void error(ApiError apiError) {
				if (apiError.getState() == 5003) {
					ToastUtils.showToastOnUiThread(BindDeviceActivity5.this,
							getResources().getString(R.string.user_no_bind_device));
				}

				handler.sendEmptyMessage(0);
			}
		});
	}
}
