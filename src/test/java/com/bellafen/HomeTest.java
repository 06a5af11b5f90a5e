/*
 * Checks the home screen's link rows, its add-device entry and the QR-code popup. A fresh
 * HomeActivity is built before each test, and which rows show depends on the locale qualifier.
 */
package com.bellafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.bellafen.activity.BindDeviceActivity1;
import com.bellafen.activity.HomeActivity;
import com.bellafen.activity.WebViewActivity;
import com.hlink.nas.orico.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

public class HomeTest extends StandInTest {
	private Activity home;

	@Before
	public void openHome() {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	private PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * The window's alpha dims the home screen while the popup is open: 0.5 when it is shown, 1
	 * once it closes.
	 */
	private float alpha() {
		return home.getWindow().getAttributes().alpha;
	}

	@Test
	public void homeShowsTheLinksAndAddDeviceOpensTheWizard() throws Exception {
		assertEquals(View.VISIBLE, home.findViewById(R.id.rl_orico_home_en).getVisibility());
		click(home, R.id.tv_add_device);
		follow(BindDeviceActivity1.class);
	}

	@Test
	public void englishRowOpensItsPageWithTheSlide() throws Exception {
		// Under the default locale ll_1 is hidden; tapping a row slides in a WebViewActivity that
		// loads the row's address.
		assertEquals(View.GONE, home.findViewById(R.id.ll_1).getVisibility());
		click(home, R.id.rl_twitter);
		assertEquals(R.anim.anim_activity_translation_right2,
				shadowOf(home).getPendingTransitionEnterAnimationResourceId());
		WebView web = (WebView) follow(WebViewActivity.class).findViewById(R.id.wv_web);
		assertEquals("https://twitter.com/ExamplecorpOfficial", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	@Config(qualifiers = "zh")
	public void chineseHomeRowOpensTheChineseSite() throws Exception {
		// Under zh, ll_3 is hidden instead, and the home row passes its address in the url extra.
		assertEquals(View.GONE, home.findViewById(R.id.ll_3).getVisibility());
		click(home, R.id.rl_orico_home);
		assertEquals("http://cn.examplecorp.example", nextStarted().getStringExtra("url"));
	}

	@Test
	public void qrCodeIsSavedAndClosingRestoresTheWindow() throws Exception {
		click(home, R.id.rl_official_wx);
		assertTrue(popup().isShowing());
		assertEquals(0.5f, alpha(), 0f);
		// Cancel has to put the window's alpha back to 1 as well as close the popup.
		popup().getContentView().findViewById(R.id.iv_cancel).performClick();
		assertEquals(1f, alpha(), 0f);

		click(home, R.id.rl_official_wx);
		PopupWindow qr = popup();
		qr.getContentView().findViewById(R.id.tv_save_code).performClick();
		// The picture is saved under a fixed folder and file name in external storage.
		File saved = new File(Environment.getExternalStorageDirectory(),
				"EXAMPLECORP/Examplecorp_QR_Code.jpg");
		// Saving finishes off the main thread before the popup closes, so the test waits; the file
		// must not be empty.
		waitFor(() -> !qr.isShowing());
		assertTrue(saved.length() > 0);
		// The toast is the save_to_path text followed directly by the saved file's absolute path.
		assertEquals(home.getString(R.string.save_to_path) + saved.getAbsolutePath(), toast());
		assertEquals(1f, alpha(), 0f);
		assertFalse(qr.isShowing());
	}
}
