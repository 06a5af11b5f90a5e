/*
 * Checks the launch guide: the launcher resolves to LoginToastActivity, its pager picks English or
 * Chinese pictures by locale, and the pages turn on their own. Time is moved on by idling
 * Robolectric's main looper for set durations. That lets the page turns, the pause during a drag
 * and the stop after destroy be checked without real waiting.
 */
package com.bellafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.bellafen.activity.LoginToastActivity;
import com.bellafen.activity.OricoLoginActivity;
import com.hlink.nas.orico.R;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

public class GuideTest extends StandInTest {

	/** Starts the activity that the manifest declares as the launcher, as Android does. */
	private static ActivityController<LoginToastActivity> launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(main, 0);
		// If the manifest's launcher changes, the test fails here rather than in the page checks.
		assertEquals(LoginToastActivity.class.getName(), info.activityInfo.name);
		return Robolectric.buildActivity(LoginToastActivity.class, main).setup();
	}

	private static int shownPicture(ViewPager vp) {
		ImageView iv = (ImageView) vp.getChildAt(vp.getCurrentItem()).findViewById(R.id.iv_toast_pager);
		// Reports the drawable resource that the current page's picture background was created
		// from.
		return shadowOf(iv.getBackground()).getCreatedFromResId();
	}

	@Test
	public void launcherShowsTheGuidesFirstPage() {
		ViewPager vp = (ViewPager) launch().get().findViewById(R.id.vp_ViewPager);
		assertEquals(0, vp.getCurrentItem());
		// With no locale qualifier, the first page shows the English picture.
		assertEquals(R.drawable.bg_firing_en_01, shownPicture(vp));
	}

	@Test
	@Config(qualifiers = "zh")
	public void chineseDeviceGetsChinesePictures() {
		assertEquals(R.drawable.bg_firing_01,
				shownPicture((ViewPager) launch().get().findViewById(R.id.vp_ViewPager)));
	}

	@Test
	public void guideMovesOnWrapsPausesOnDragAndGoOpensLoginEntry() throws Exception {
		ActivityController<LoginToastActivity> controller = launch();
		Activity guide = controller.get();
		ViewPager vp = (ViewPager) guide.findViewById(R.id.vp_ViewPager);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Two seconds turn the guide from page 0 to page 1.
		assertEquals(1, vp.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// Four more seconds end on page 0, so turning carries on past the last page back to the
		// first.
		assertEquals(0, vp.getCurrentItem());

		// The pager reports a drag to its listener, the indicator, which hands it on.
		CirclePageIndicator indicator = (CirclePageIndicator) guide.findViewById(R.id.indicator);
		// While a drag is reported, automatic turning stops: four seconds pass and the page stays
		// at 0.
		indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(0, vp.getCurrentItem());
		// Back to idle, turning resumes within two seconds.
		indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, vp.getCurrentItem());

		click(guide, R.id.tv_go);
		assertTrue(guide.isFinishing());
		// Go finishes the guide with the anim_activity_alpha_2 enter transition, then opens the
		// login entry.
		assertEquals(R.anim.anim_activity_alpha_2,
				shadowOf(guide).getPendingTransitionEnterAnimationResourceId());
		follow(OricoLoginActivity.class);

		// Once the guide is gone, its pages no longer turn.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, vp.getCurrentItem());
	}
}
