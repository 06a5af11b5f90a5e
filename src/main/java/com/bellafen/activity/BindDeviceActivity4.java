/*
 * Fourth step performs the bind: onCreate reads the system id and at once starts the bind request
 * on a ThreadManager worker, using the current user's token and user id. Replies are routed by
 * state number. A success with state 2006 marks success on screen through bHandler and opens
 * BindDeviceActivity5. Errors 5009 and 4012 open BindDeviceActivity6, and 5012 passes the
 * already-bound account to it. Any other error, and every exception, shows a toast. Every outcome
 * except a success with another state closes this screen.
 */
package com.bellafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hlink.nas.orico.R;
import com.hlink.network.api.ApiCallBack;
import com.hlink.network.api.ApiError;
import com.hlink.network.api.ApiException;
import com.hlink.network.api.ApiResponse;
import com.hlink.user.api.UserApi;
import com.hlink.user.api.UserApiImpl;
import com.hlink.user.api.UserInfo;
import com.hlink.utils.ThreadManager;
import com.bellafen.global.GlobalContent;
import com.bellafen.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 正在进行绑定操作
 * 
 *
 */
public class BindDeviceActivity4 extends BaseActivity implements View.OnClickListener {

	private TextView tvCancelBind;
	private UserApi userApi;
	private GlobalContent globalContent;
	private String sysId;
	private ImageView ivSuccess;
	private TextView tvMiaoShu2;
	private ProgressBar progress;

	/**
	 * Created with the no-argument constructor, so it is tied to the thread that builds the
	 * activity and lets the bind callback change views there. Only what 0 is handled: it swaps the
	 * progress bar for the success icon and sets both texts.
	 */
	private Handler bHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ToastUtils.showToast(BindDeviceActivity4.this, getResources().getString(R.string.device_bind_success));
				progress.setVisibility(View.GONE);
				ivSuccess.setVisibility(View.VISIBLE);
				tvMiaoShu2.setText(R.string.device_bind_success);
				tvCancelBind.setText(R.string.device_bind_success);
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
		setContentView(R.layout.activity_bind_device4);
		userApi = UserApiImpl.getInstance();
		globalContent = GlobalContent.getInstance();

		sysId = getIntent().getStringExtra("sysId");
		System.out.println("bindDevice 5 ->");
		initView();
		// bindDevice runs after initView because bHandler works on the views that initView
		// assigns.
		bindDevice();

	}

	private void bindDevice() {
		ThreadManager.exec(new Runnable() {

			@Override
			public void run() {
				// The user info is read on the worker thread; the bind needs its token and user id
				// together with the system id from the intent.
				UserInfo userInfo = userApi.getUserInfo();
				userApi.bindDevice(userInfo.getToken(), userInfo.getUserId(), sysId, new ApiCallBack() {

					@Override
					public void success(ApiResponse response) {
						// Only state 2006 counts as success; any other state on this path leaves
						// the progress bar running and the screen open.
						if (response.getState() == 2006) {
							// Message 0 is queued for the main thread, while the next screen is
							// started straight after it.
							bHandler.sendEmptyMessage(0);
							startActivity(new Intent(BindDeviceActivity4.this, BindDeviceActivity5.class));
							finish();
						}
					}

					@Override
					public void exception(ApiException apiException) {
						System.out.println("ApiException ->>" + apiException);
						ToastUtils.showToastOnUiThread(BindDeviceActivity4.this,
								getResources().getString(R.string.bind_exception));
						finish();

					}

					@Override
					public void error(ApiError apiError) {
						System.out.println("ApiError ->>" + apiError);
						if (apiError.getState() == 5009 || apiError.getState() == 4012) {
							ToastUtils.showToastOnUiThread(BindDeviceActivity4.this,
									getResources().getString(R.string.device_bind_lose1));
							startActivity(new Intent(BindDeviceActivity4.this, BindDeviceActivity6.class));
							finish();
						}
						else if (apiError.getState() == 5012) {
							// the error description carries the account the device is already bound to
							String result = apiError.getDesc();
							try {
								if (!TextUtils.isEmpty(result)) {
									// The description is parsed as a JSON object, so
									// {"account":"user1"} yields user1; a parse failure or a
									// missing "account" key throws JSONException, which only
									// prints a stack trace.
									JSONObject jsonObject = new JSONObject(result);
									String account = jsonObject.getString("account");
									Intent intent = new Intent(BindDeviceActivity4.this, BindDeviceActivity6.class);
									intent.putExtra("account", account);
									startActivity(intent);
								} else {
									ToastUtils.showToastOnUiThread(BindDeviceActivity4.this,
											getResources().getString(R.string.device_bind_lose5));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} finally {
								// finally closes the screen on every 5012 outcome: account found,
								// empty description, or parse error.
								finish();
							}
						}
						// Any other state fails the bind: it is told and this screen closes.
						else {
							ToastUtils.showToastOnUiThread(BindDeviceActivity4.this,
									getResources().getString(R.string.device_bind_lose1));
							finish();
						}
					}
				});

			}
		});

	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		tvCancelBind = (TextView) findViewById(R.id.tv_cancel_bind);
		progress = (ProgressBar) findViewById(R.id.progress);
		ivSuccess = (ImageView) findViewById(R.id.iv_success);
		tvMiaoShu2 = (TextView) findViewById(R.id.tv_miaoshu2);

		tvTitle.setText(R.string.add_device);

		ivBack.setOnClickListener(this);
		tvCancelBind.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// Back closes only this screen; the flow then has no step left open behind it.
			finish();
			break;

		default:
			break;
		}

	}
}
