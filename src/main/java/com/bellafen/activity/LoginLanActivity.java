/*
 * LAN login screen that lets the user pick the admin or guest account, finds a NAS on the local
 * network and signs in to it. A tap on the login button saves or clears the remembered password
 * and starts device discovery through apiNetWork. A successful discovery posts message 1, carrying
 * the device list, to the handler. The handler takes the first device, stores the user name,
 * password and host in SingletonSetting, and calls login on it. A successful login opens
 * HomeActivity and finishes this screen. onResume refills the fields from the "user", "pwd" and
 * "isRemember" preferences, and the popup opened from the user-name field writes "user".
 */
package com.bellafen.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hlink.HlinkCallBack;
import com.hlink.NasDevice;
import com.hlink.SingletonSetting;
import com.hlink.callback.ActionCallBack;
import com.hlink.device.api.Device;
import com.hlink.nas.orico.R;
import com.hlink.network.api.ApiNetWork;
import com.hlink.network.impl.ApiNetWorkHttpImpl;
import com.hlink.service.transfer.TransferService;
import com.hlink.service.transfer.TransferServiceImpl;
import com.hlink.user.api.UserApi;
import com.hlink.user.api.UserApiImpl;
import com.hlink.utils.PrefUtils;
import com.hlink.view.LoadingDialog;
import com.bellafen.utils.LimitInputTextWatcher;
import com.bellafen.utils.ToastUtils;

import java.util.List;

public class LoginLanActivity extends BaseActivity implements
		OnClickListener {
	private EditText etUserName;// 用户姓名
	private EditText etPwd;// 密码
	private ImageView ivDown;// 箭头
	private ImageView ivLookPwd;// 眼睛
	private CheckBox cbRememberPwd;
	private TextView tvLogin;
	private PopupWindow selectUserPopWindow;
	private LinearLayout llAccount;
	private TextView tvAdmin;
	private TextView tvGuest;
	private boolean eyeOpen = false;
	private TextView tvRememberPwd;
	private ImageView ivBack;
	private LinearLayout llPwd;
	private ImageView ivLanLoginLogo;

	private ApiNetWork apiNetWork;
	private UserApi userApi;
	private TransferService transferService;

	/**
	 * Runs on the main thread, so it may touch the EditTexts. Message 0 only closes the loading
	 * dialog and opens HomeActivity. Message 1 carries the List<Device> from initDevice, and only
	 * element 0 of that list is used.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				LoadingDialog.stop();
				startActivity(new Intent(LoginLanActivity.this, HomeActivity.class));
				break;
			case 1:
				List<Device> devList = (List<Device>) msg.obj;
				Device device = devList.get(0);
				// instanceSubClass returns null when the device cannot be used as a NasDevice; in
				// that case nothing is stored and no login is attempted.
				NasDevice nas = (NasDevice) device
						.instanceSubClass(NasDevice.class);
				if (nas != null) {
					PrefUtils.putString(LoginLanActivity.this,
							"login_lan_username", etUserName.getText()
									.toString());
					SingletonSetting.getInstance().setUserName(
							etUserName.getText().toString());
					// The guest account gets the fixed password "guest" in the shared settings,
					// because its password field is disabled and empty.
					if (etUserName.getText().toString().equals("guest")) {
						SingletonSetting.getInstance().setPassWord("guest");
					} else
						SingletonSetting.getInstance().setPassWord(
								etPwd.getText().toString());
					SingletonSetting.getInstance().setIp(nas.getHost());
					// Any account other than USERNAME logs in with "guest" as its password, and
					// the break below stops it from reaching the admin login with the typed
					// password.
					if (!etUserName.getText().toString().equals(USERNAME)) {
						etPwd.setHint(R.string.go_to_login);
						nas.login(etUserName.getText().toString(), "guest",
								new ActionCallBack() {

									@Override
									public void onProcessing(Object progress) {
									}

									@Override
									public void onFinished(Object result) {

										// The callback result is cast straight to Boolean. The
										// dialog is closed through runOnUiThread and toasts
										// through showToastOnUiThread, so both reach the main
										// thread whatever thread the callback runs on.
										if ((Boolean) result) {
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													LoadingDialog.stop();
												}

											});
											startActivity(new Intent(
													LoginLanActivity.this,
													HomeActivity.class));
											ToastUtils.showToastOnUiThread(
													LoginLanActivity.this,
													getResources().getString(
															R.string.login_success));
											finish();
										} else {
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													LoadingDialog.stop();
												}

											});
											ToastUtils.showToastOnUiThread(
													LoginLanActivity.this,
													getResources().getString(
															R.string.pwd_error));
										}
									}

									@Override
									public void onException(Exception e) {
										ToastUtils.showToastOnUiThread(
												LoginLanActivity.this,
												getResources().getString(
														R.string.pwd_error));
									}
								});
						break;
					}
					// Admin path: it logs in with the typed password, and the success and failure
					// handling match the guest branch above.
					nas.login(etUserName.getText().toString(), etPwd.getText()
							.toString(), new ActionCallBack() {

						@Override
						public void onProcessing(Object progress) {
						}

						@Override
						public void onFinished(Object result) {

							if ((Boolean) result) {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										LoadingDialog.stop();
									}

								});
								startActivity(new Intent(LoginLanActivity.this,
										HomeActivity.class));
								ToastUtils.showToastOnUiThread(
										LoginLanActivity.this,
										getResources().getString(
												R.string.login_success));
								finish();
							} else {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										LoadingDialog.stop();
									}

								});
								ToastUtils.showToastOnUiThread(
										LoginLanActivity.this,
										getResources().getString(
												R.string.pwd_error));
							}
						}

						@Override
						public void onException(Exception e) {
							ToastUtils.showToastOnUiThread(
									LoginLanActivity.this,
									getResources().getString(
											R.string.pwd_error));
						}
					});
				}
			}
		}
	};

	/**
	 * USERNAME is the only account with an editable password field; every other name gets a
	 * disabled field with the go_to_login hint. PASSWORD is the value filled in when no password
	 * has been saved.
	 */
	private String USERNAME = "admin";
	private String PASSWORD = "123456789";

	/**
	 * Set while a discovery request is in flight; a second tap on login during that time only
	 * closes the loading dialog instead of starting another search.
	 */
	private boolean isIniting = false;
	private long firstTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login_lan);
		TelephonyManager TelephonyMgr = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		// The device ID is passed to ApiNetWorkHttpImpl.getInstance, so the network layer is built
		// before initView and before any click can call initDevice.
		String szImei = TelephonyMgr.getDeviceId();

		apiNetWork = ApiNetWorkHttpImpl.getInstance(szImei);
		userApi = UserApiImpl.getInstance();
		transferService = TransferServiceImpl.getInstance();

		initView();

	}

	private void initView() {
		etUserName = (EditText) findViewById(R.id.et_userName);
		etPwd = (EditText) findViewById(R.id.et_pwd);
		ivDown = (ImageView) findViewById(R.id.iv_arrows_down);
		ivLookPwd = (ImageView) findViewById(R.id.iv_look_pwd);
		cbRememberPwd = (CheckBox) findViewById(R.id.cb_remember_pwd);
		tvLogin = (TextView) findViewById(R.id.tv_login);
		llAccount = (LinearLayout) findViewById(R.id.ll_account);
		tvRememberPwd = (TextView) findViewById(R.id.tv_remember_pwd);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		llPwd = (LinearLayout) findViewById(R.id.ll_pwd);
		ivLanLoginLogo = (ImageView) findViewById(R.id.iv_bg_logo);
		
		boolean isZhLanguage = SingletonSetting.getInstance().isZhLanguage(this);
		if (isZhLanguage) {
			ivLanLoginLogo.setImageDrawable(getResources().getDrawable(R.drawable.bg_login_logo));
		} else {
			ivLanLoginLogo.setImageDrawable(getResources().getDrawable(R.drawable.bg_login_logo_en));
		}
				
		ivDown.setOnClickListener(this);
		ivLookPwd.setOnClickListener(this);
		tvLogin.setOnClickListener(this);
		etUserName.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		// The screen starts with the admin name and the default password; onResume runs afterwards
		// and replaces both with the saved preferences.
		etUserName.setText(USERNAME);
		if (etUserName.getText().toString().equals(USERNAME)) {
			etPwd.setText(PASSWORD);
		} else {
			llPwd.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_login_pwd_));
			etPwd.setEnabled(false);
			etPwd.setHint(R.string.go_to_login);
		}
		cbRememberPwd.setChecked(true);
		tvRememberPwd.setTextColor(getResources().getColor(
				com.hlink.nassdk.R.color.blue_a));
		etPwd.addTextChangedListener(new LimitInputTextWatcher(etPwd));
		// Ticking or clearing the box recolours its label and saves "isRemember". onResume reads
		// that flag, with a default of true, to choose between the default password and an empty
		// field.
		cbRememberPwd.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					tvRememberPwd.setTextColor(getResources().getColor(
							com.hlink.nassdk.R.color.blue_a));
				} else {
					tvRememberPwd.setTextColor(getResources().getColor(
							com.hlink.nassdk.R.color.gray_k));

				}
				PrefUtils.putBoolean(LoginLanActivity.this, "isRemember",
						isChecked);
			}
		});
	}

	/**
	 * Restores the saved account first, then sets up the password field for that account. For
	 * admin, a saved "pwd" wins; otherwise the default password is used when isRemember is true,
	 * and the field is emptied when it is false. Any other account gets a disabled, empty field.
	 */
	protected void onResume() {
		super.onResume();
		String pwd = PrefUtils.getString(this, "pwd", null);
		String user = PrefUtils.getString(this, "user", null);
		boolean isRemember = PrefUtils.getBoolean(this, "isRemember", true);
		if (!TextUtils.isEmpty(etUserName.getText())) {
			if (etUserName.getText().toString().equals("guest")) {
				llPwd.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_login_pwd_));
				etPwd.setEnabled(false);
				etPwd.setHint(R.string.go_to_login);
			}
		}
		if (user == null) {
			etUserName.setHint(R.string.please_input_username);
		} else {
			etUserName.setText(user);
		}
		if (etUserName.getText().toString().equals(USERNAME)) {
			llPwd.setBackgroundDrawable(null);
			etPwd.setHint(R.string.please_input_pwd);
			etPwd.setEnabled(true);
			if (pwd != null) {
				etPwd.setText(pwd);
				cbRememberPwd.setChecked(true);
				tvRememberPwd.setTextColor(getResources().getColor(
						com.hlink.nassdk.R.color.blue_a));
			} else if(isRemember){
				etPwd.setText(PASSWORD);
				cbRememberPwd.setChecked(true);
			}else {
				etPwd.setText("");
				cbRememberPwd.setChecked(false);
				tvRememberPwd.setTextColor(getResources().getColor(
						com.hlink.nassdk.R.color.gray_k));
			}

		} else {
			llPwd.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_login_pwd_));
			etPwd.setEnabled(false);
			etPwd.setHint(R.string.go_to_login);
			etPwd.setText("");
		}
		// A caller that sets the "ischangePwd" extra gets an empty password field, whatever was
		// restored above.
		boolean ischangePwd = getIntent().getBooleanExtra("ischangePwd", false);
		if (ischangePwd) {
			etPwd.setText("");
			etPwd.setFocusable(true);
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_back:
			startActivity(new Intent(this, OricoLoginActivity.class));
			finish();
			break;
		case R.id.et_userName:
		case R.id.iv_arrows_down:
			showSelectUserPopwindow();
			break;
		// Toggles between masked and visible input and swaps the eye icon; eyeOpen records which
		// mode is shown.
		case R.id.iv_look_pwd:
			if (eyeOpen) {
				// 关闭可见
				etPwd.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				ivLookPwd.setImageResource(R.drawable.ic_password_off);
				eyeOpen = false;
			} else {
				etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				ivLookPwd.setImageResource(R.drawable.ic_password_on);
				eyeOpen = true;
			}
			break;
		case R.id.tv_login:
			// Guest needs no password, so only an admin login with an empty password field is
			// refused.
			if (TextUtils.isEmpty(etUserName.getText())) {
				ToastUtils.showToast(this, getResources().getString(
						R.string.username_is_not_null));
			} else if (etUserName.getText().toString().equals(USERNAME)
					&& TextUtils.isEmpty(etPwd.getText())) {
				ToastUtils.showToast(this, getResources().getString(
						R.string.please_input_pwd));
			} else {
				// With the box ticked, the typed text is saved as "pwd"; with it cleared, null is
				// written under "pwd".
				if (cbRememberPwd.isChecked()) {
					String pwd = etPwd.getText().toString();
					if (pwd != null) {
						PrefUtils.putString(this, "pwd", pwd);
					}
				} else {
					PrefUtils.putString(this, "pwd", null);
				}
				initDevice();
			}
			break;
		// tv_admin and tv_guest live in the popup's view, and they reach this method because
		// showSelectUserPopwindow registers the activity as their listener. Each choice writes
		// "user" so that onResume restores it.
		case R.id.tv_admin:
			String admin = tvAdmin.getText().toString();
			etUserName.setText(admin);
			etPwd.setText("");
			selectUserPopWindow.dismiss();
			llPwd.setBackgroundDrawable(null);
			etPwd.setHint(R.string.please_input_pwd);
			etPwd.setEnabled(true);
			PrefUtils.putString(this, "user", etUserName.getText().toString());
			break;
		case R.id.tv_guest:
			String guest = tvGuest.getText().toString();
			etUserName.setText(guest);
			etPwd.setText("");
			etPwd.setHint(R.string.go_to_login);
			etPwd.setHintTextColor(getResources().getColor(
					com.hlink.nassdk.R.color.gray_g));
			selectUserPopWindow.dismiss();
			llPwd.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_login_pwd_));
			etPwd.setEnabled(false);
			PrefUtils.putString(this, "user", etUserName.getText().toString());
			break;
		}
	}

	/**
	 * Completes only through the discovery callbacks. Every outcome (devices found, empty list,
	 * exception, error) clears isIniting and closes the loading dialog, so a later tap can search
	 * again.
	 */
	private void initDevice() {
		if (isIniting) {
			LoadingDialog.stop();
		} else {
			isIniting = true;
			apiNetWork.discoverDevice(null, null, new HlinkCallBack() {
				public void success(Object result) {
					List<Device> devList = (List<Device>) result;
					if (devList.size() > 0) {
						if (devList.size() == 0) {
							ToastUtils.showToast(LoginLanActivity.this,
									getResources().getString(
											R.string.not_find_device_wifi));
						} else {
							// The list is stored in userApi before message 1 hands it to the
							// handler for login.
							userApi.saveDeviceList(devList);
							Message msg = handler.obtainMessage(1, devList);
							handler.sendMessage(msg);
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									LoadingDialog.stop();
								}

							});
							isIniting = false;
						}
					} else {
						ToastUtils.showToastOnUiThread(LoginLanActivity.this,
								getResources().getString(
										R.string.plause_conn_device_wifi));
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								LoadingDialog.stop();
							}

						});
						isIniting = false;
					}
				}

				public void exception(Exception e) {
					isIniting = false;
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							LoadingDialog.stop();
						}

					});
				}

				@Override
				public void error(Object error) {
					isIniting = false;
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							LoadingDialog.stop();
						}

					});
				}

			});
		}
	}

	// 显示选择用户名窗口
	private void showSelectUserPopwindow() {
		// A new popup and view are built on each call, and tvAdmin and tvGuest are reassigned to
		// the new rows. The popup's width matches llAccount so that it lines up under the account
		// row.
		View view = View.inflate(this, R.layout.select_user_popwindow, null);
		int width = llAccount.getWidth();
		selectUserPopWindow = new PopupWindow(view, width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		selectUserPopWindow.setFocusable(true);
		selectUserPopWindow.setOutsideTouchable(true);
		// A non-null background lets the popup close on outside touches and on the back key,
		// together with the focus and outside-touch settings above.
		selectUserPopWindow.setBackgroundDrawable(new BitmapDrawable());
		
		tvAdmin = (TextView) view.findViewById(R.id.tv_admin);
		tvGuest = (TextView) view.findViewById(R.id.tv_guest);
		tvAdmin.setOnClickListener(this);
		tvGuest.setOnClickListener(this);
		selectUserPopWindow.showAsDropDown(llAccount);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens OricoLoginActivity instead of simply closing the screen. Checking for repeat
		// count 0 ignores the auto-repeat events produced while the key is held down.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			startActivity(new Intent(this, OricoLoginActivity.class));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	 /**
	 * 设置窗口透明度
	 * 
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Values run from 0.0 for fully transparent to 1.0 for opaque; the change takes effect
		// once the attributes are written back to the window.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

}
