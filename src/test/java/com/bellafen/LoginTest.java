/*
 * Drives the LAN login screen: moving between it and the login entry, the prefilled fields, the
 * password eye, the remember preference and the guest chooser. It also covers the refusals for
 * empty fields, a wrong password and no answering NAS. Before each test, serve() reports one
 * device that accepts the password secret, and a fresh LoginLanActivity is opened.
 */
package com.bellafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.bellafen.activity.HomeActivity;
import com.bellafen.activity.LoginLanActivity;
import com.bellafen.activity.OricoLoginActivity;
import com.hlink.SingletonSetting;
import com.hlink.nas.orico.R;
import com.hlink.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends StandInTest {
	private LoginLanActivity lan;
	private EditText name;
	private EditText pwd;

	@Before
	public void openLanLogin() throws Exception {
		serve("port=0", "account=alice", "device=S1/NAS-1/secret");
		lan = Robolectric.buildActivity(LoginLanActivity.class).setup().get();
		name = (EditText) lan.findViewById(R.id.et_userName);
		pwd = (EditText) lan.findViewById(R.id.et_pwd);
	}

	private void login(int toast) throws Exception {
		click(lan, R.id.tv_login);
		// Results arrive as toasts after a worker answers, so the test idles until the latest
		// toast matches the expected string.
		waitFor(() -> lan.getString(toast).equals(toast()));
	}

	@Test
	public void loginEntryLeadsToLanLoginAndBackLeadsToIt() throws Exception {
		Activity entry = Robolectric.buildActivity(OricoLoginActivity.class).setup().get();
		click(entry, R.id.tv_lan_login);
		follow(LoginLanActivity.class);

		click(lan, R.id.iv_back);
		assertTrue(lan.isFinishing());
		follow(OricoLoginActivity.class);
		LoginLanActivity other = Robolectric.buildActivity(LoginLanActivity.class).setup().get();
		// The back key, like the back arrow, closes the screen and reopens the login entry.
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(other.isFinishing());
		follow(OricoLoginActivity.class);
	}

	@Test
	public void adminLogsInToTheNasAndThePasswordIsRemembered() throws Exception {
		// The fields start filled with admin and 123456789.
		assertEquals("admin", name.getText().toString());
		assertEquals("123456789", pwd.getText().toString());
		pwd.setText("secret");
		login(R.string.login_success);
		follow(HomeActivity.class);
		assertTrue(lan.isFinishing());
		SingletonSetting session = SingletonSetting.getInstance();
		assertEquals("admin", session.getUserName());
		assertEquals("secret", session.getPassWord());
		assertEquals(System.getProperty("hlink.server"), "http://" + session.getIp());

		// A new login screen refills the password that the successful login remembered.
		LoginLanActivity again = Robolectric.buildActivity(LoginLanActivity.class).setup().get();
		assertEquals("secret", ((EditText) again.findViewById(R.id.et_pwd)).getText().toString());
	}

	@Test
	public void chooserEyeRememberAndGuestLogin() throws Exception {
		click(lan, R.id.iv_look_pwd);
		// The eye toggles between a visible password and a masked text password.
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
		click(lan, R.id.iv_look_pwd);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
				pwd.getInputType());

		((CheckBox) lan.findViewById(R.id.cb_remember_pwd)).setChecked(false);
		// Unchecking remember writes isRemember as false right away.
		assertFalse(PrefUtils.getBoolean(lan, "isRemember", true));

		click(lan, R.id.iv_arrows_down);
		PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(chooser.isShowing());
		chooser.getContentView().findViewById(R.id.tv_guest).performClick();
		assertFalse(chooser.isShowing());
		assertEquals("guest", name.getText().toString());
		// Choosing guest closes the chooser, fills the name with guest and disables the password
		// field.
		assertFalse(pwd.isEnabled());

		login(R.string.login_success);
		follow(HomeActivity.class);
		// A guest login stores guest as the session password and leaves no pwd preference behind.
		assertEquals("guest", SingletonSetting.getInstance().getPassWord());
		assertNull(PrefUtils.getString(lan, "pwd", null));
	}

	@Test
	public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
		name.setText("");
		login(R.string.username_is_not_null);
		name.setText("admin");
		pwd.setText("");
		login(R.string.please_input_pwd);
		pwd.setText("wrong");
		// Each refusal shows its own toast; the wrong password is turned down by the NAS, not by
		// the screen.
		login(R.string.pwd_error);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void noNasAnsweringGivesItsToast() throws Exception {
		// Restarting the server with no device means no NAS answers, which gives the
		// plause_conn_device_wifi toast and opens no screen.
		serve("port=0", "account=alice");
		login(R.string.plause_conn_device_wifi);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
