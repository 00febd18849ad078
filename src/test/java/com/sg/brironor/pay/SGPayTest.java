/*
 * Runs SGUnity on a Robolectric activity with phone-state permission granted. It feeds IMSIs
 * through the shadow telephony manager to check the SIM operator mapping, and checks that an
 * unknown pay point fails. unity() builds and initializes a fresh SGUnity on each call and asserts
 * that init succeeded, so each case reads the current telephony state.
 */
package com.sg.brironor.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.sg.brironor.unity.SGUnity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SGPayTest {
	private Activity activity;
	private ShadowTelephonyManager telephony;
	/**
	 * The last callback outcome, shared by the init and pay callbacks; a pay answer overwrites
	 * "init".
	 */
	private String answer;

	@Before
	public void setUp() {
		// Granted before the activity is built so that reading the subscriber id is allowed.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		telephony = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
	}

	private SGUnity unity() {
		SGUnity unity = new SGUnity(activity, new UnityInitCallback() {
			@Override
			public void success() {
				answer = "init";
			}

			@Override
			public void fail(String errorMsg) {
				answer = errorMsg;
			}
		});
		unity.init();
		assertEquals("init", answer);
		return unity;
	}

	private int simIdOf(String imsi) {
		telephony.setSubscriberId(imsi);
		return unity().getSimID();
	}

	@Test
	public void simOperatorFromTheImsi() {
		telephony.setSimState(TelephonyManager.SIM_STATE_READY);
		// The operator comes from the IMSI prefix: 46002 gives 0, 46011 gives 1, 46009 gives 2,
		// and a non-460 code gives -1.
		assertEquals(0, simIdOf("460021234567890"));
		assertEquals(1, simIdOf("460111234567890"));
		assertEquals(2, simIdOf("460091234567890"));
		assertEquals(-1, simIdOf("310260123456789"));
		// With the SIM absent, even a 460 IMSI yields -1.
		telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals(-1, simIdOf("460001234567890"));
	}

	@Test
	public void payPointMissingFromPayPointTxtFails() {
		// Pay point 99 with payload 17; the failure callback must report payload 17 unchanged.
		unity().pay(99, 17, new UnityPayCallback() {
			@Override
			public void paySuccess(int payLoad) {
				answer = "paid " + payLoad;
			}

			@Override
			public void payFail(int payLoad, String errorMsg) {
				answer = "fail " + payLoad;
			}

			@Override
			public void payCancel(int payLoad) {
				answer = "cancel " + payLoad;
			}
		});
		assertEquals("fail 17", answer);
	}
}
