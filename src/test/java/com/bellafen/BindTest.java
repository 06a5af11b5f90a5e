/*
 * Drives the bind wizard with Robolectric against the server that serve() starts: finding the
 * device, asking to bind it, and where each outcome of the bind leads. Each screen is opened on
 * its own or built from the intent the previous screen started. The serve() arguments decide which
 * account, device and holder the server reports.
 */
package com.bellafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bellafen.activity.BindDeviceActivity1;
import com.bellafen.activity.BindDeviceActivity2;
import com.bellafen.activity.BindDeviceActivity3;
import com.bellafen.activity.BindDeviceActivity4;
import com.bellafen.activity.BindDeviceActivity5;
import com.bellafen.activity.BindDeviceActivity6;
import com.bellafen.activity.HomeActivity;
import com.hlink.nas.orico.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BindTest extends StandInTest {

	private static <T extends Activity> T open(Class<T> cls) {
		// setup() takes the activity through create, start and resume, so its views and click
		// listeners exist.
		return Robolectric.buildActivity(cls).setup().get();
	}

	/**
	 * Step four starts binding with no click, so the result shows up as the next started screen or
	 * toast.
	 */
	private Activity bind(String sysId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindDeviceActivity4.class);
		return Robolectric.buildActivity(BindDeviceActivity4.class, intent.putExtra("sysId", sysId))
				.setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void wizardFindsTheDeviceAndAsksToBindIt() throws Exception {
		serve("port=0", "account=alice", "device=S1/NAS-1/secret");
		Activity step1 = open(BindDeviceActivity1.class);
		click(step1, R.id.tv_wifi);
		// The Wi-Fi view hands off to the system network picker rather than to a screen of the
		// app.
		assertEquals("android.net.wifi.PICK_WIFI_NETWORK", nextStarted().getAction());
		click(step1, R.id.tv_yilianjie);
		Activity step2 = follow(BindDeviceActivity2.class);
		assertTrue(step1.isFinishing());

		click(step2, R.id.tv_yilianjie);
		Activity step3 = follow(BindDeviceActivity3.class);
		// Step three names the found device as the bind_the_dev text, a space, then the device
		// name the server gave, NAS-1.
		assertEquals(step3.getString(R.string.bind_the_dev) + " NAS-1", text(step3, R.id.tv_miaoshu2));
		click(step3, R.id.tv_bind);
		assertEquals("S1", nextStarted().getStringExtra("sysId"));
	}

	@Test
	public void findingStopsWithoutADeviceOrItsSysId() throws Exception {
		// With no device argument, discovery finds nothing.
		serve("port=0", "account=alice");
		Activity step1 = open(BindDeviceActivity1.class);
		click(step1, R.id.tv_yilianjie);
		// The toast comes from a worker's result, so the test waits for it; step one stays open,
		// but step two finishes itself.
		waitFor(() -> step1.getString(R.string.plause_conn_device_wifi).equals(toast()));
		assertFalse(step1.isFinishing());
		Activity step2 = open(BindDeviceActivity2.class);
		click(step2, R.id.tv_yilianjie);
		waitFor(step2::isFinishing);

		// A device with an empty sysId leaves step two open with the plause_conn_net toast and no
		// next screen.
		serve("port=0", "account=alice", "device=/NAS-2/pw");
		Activity again = open(BindDeviceActivity2.class);
		click(again, R.id.tv_yilianjie);
		waitFor(() -> again.getString(R.string.plause_conn_net).equals(toast()));
		assertFalse(again.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void bindSucceedsAndCloseOpensHome() throws Exception {
		serve("port=0", "account=alice", "device=S1/NAS-1/secret");
		Activity step4 = bind("S1");
		Activity step5 = follow(BindDeviceActivity5.class);
		assertEquals(step4.getString(R.string.device_bind_success), toast());
		assertTrue(step4.isFinishing());
		click(step5, R.id.tv_close);
		follow(HomeActivity.class);
	}

	@Test
	public void bindFailuresLeadToStepSixOrClose() throws Exception {
		// S2 is held by bob, so binding it leads to step six, whose text names the holder.
		serve("port=0", "account=alice", "device=S2/NAS-2/pw", "held=S2/bob");
		bind("S2");
		Activity step6 = follow(BindDeviceActivity6.class);
		assertTrue(text(step6, R.id.tv_miaoshu).contains("bob"));

		// A sysId the server doesn't know also leads to step six, along with the device_bind_lose1
		// toast.
		Activity unknown = bind("S9");
		follow(BindDeviceActivity6.class);
		assertEquals(unknown.getString(R.string.device_bind_lose1), toast());

		// With no server answering, step four shows bind_exception and closes without opening
		// another step.
		stopServer();
		Activity down = bind("S2");
		waitFor(() -> down.getString(R.string.bind_exception).equals(toast()));
		assertTrue(down.isFinishing());
	}

	@Test
	public void stepSixRestartsTheWizardOrOpensWifiSettings() throws Exception {
		Activity step6 = open(BindDeviceActivity6.class);
		click(step6, R.id.tv_again);
		follow(BindDeviceActivity1.class);
		Activity back = open(BindDeviceActivity6.class);
		// In step six, the back key behaves like "again": it finishes the screen and restarts the
		// wizard at step one.
		back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(back.isFinishing());
		follow(BindDeviceActivity1.class);
		Activity net = open(BindDeviceActivity6.class);
		click(net, R.id.tv_net_setting);
		assertEquals("android.net.wifi.PICK_WIFI_NETWORK", nextStarted().getAction());
		assertTrue(net.isFinishing());
	}
}
