package com.sg.brironor.pay;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public class SGPay extends SGPayAdapter {

	private int simId;
	private PayInterface pay;

	/**
	 * initCallback is not used. The operator and SDK are set up in init instead.
	 */
	public SGPay(Unity unity, UnityInitCallback initCallback) {
		super(unity);
	}

	@Override
	public void exit(ExitCallback callback) {
		pay.exitGame(callback);
	}

	@Override
	public String getConfig(String key) {
		return null;
	}

	@Override
	public String getPayType() {
		return "ctcc";
	}

	@Override
	public int getSimId() {
		return simId;
	}

	@Override
	public void init() {
		simId = getOperatorId(activity);
		pay = new Pay_CTCC(unity);
		pay.init();
	}

	@Override
	public void moreGame() {
		pay.moreGame();
	}

	@Override
	public void pay(int i, PayCallback payCallback) {
		pay.pay(i, payCallback);
	}

	/**
	 * Returns 0, 1 or 2 for the first prefix group the IMSI starts with, checked in that order.
	 * Returns -1 when the SIM is not ready, the IMSI is null or nothing matches.
	 */
	private int getOperatorId(Activity paramActivity) {
		int i = ((TelephonyManager) paramActivity
				.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
		int j = -1;
		// 5 is TelephonyManager.SIM_STATE_READY.
		if (i != 5)
			j = -1;
		else {
			String str = ((TelephonyManager) paramActivity
					.getSystemService(Context.TELEPHONY_SERVICE))
					.getSubscriberId();
			if (str != null) {
				// Each group is built only after the earlier group fails to match. For example,
				// 460031234567890 misses group 0 and matches 46003, giving 1.
				String[][] arrayOfString = new String[3][];
				String[] localStringArray1 = new String[4];
				localStringArray1[0] = "46000";
				localStringArray1[1] = "46002";
				localStringArray1[2] = "46007";
				localStringArray1[3] = "898600";
				arrayOfString[0] = localStringArray1;
				
				for (int j1 = 0;; j1++) {
					if (j1 >= arrayOfString[0].length) {
						String[] localStringArray2 = new String[5];
						localStringArray2[0] = "46003";
						localStringArray2[1] = "46005";
						localStringArray2[2] = "46008";
						localStringArray2[3] = "46010";
						localStringArray2[4] = "46011";
						arrayOfString[1] = localStringArray2;
						
						for (int k = 0;; k++) {
							if (k >= arrayOfString[1].length) {
								String[] localStringArray3 = new String[3];
								localStringArray3[0] = "46001";
								localStringArray3[1] = "46006";
								localStringArray3[2] = "46009";
								arrayOfString[2] = localStringArray3;
							
								for (int m = 0;; m++) {
									if (m >= arrayOfString[2].length) {
										j = -1;
										break;
									}
									if (str.startsWith(arrayOfString[2][m])) {
										j = 2;
										break;
									}
								}
								break;
							}
							if (str.startsWith(arrayOfString[1][k])) {
								j = 1;
								break;
							}
						}
						break;
					}
					if (str.startsWith(arrayOfString[0][j1])) {
						j = 0;
						break;
					}
				}
			}
		}
		return j;
	}
}
