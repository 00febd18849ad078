/*
 * SGPayAdapter for the ctcc pay type that forwards its calls to a Pay_CTCC instance created in
 * init, and finds the SIM operator group from the IMSI prefix. init must run before exit, moreGame
 * or pay, since those use the pay field it assigns; getSimId returns 0 until init has run.
 */
package com.sg.brironor.pay;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public class SGPay extends SGPayAdapter {

	/**
	 * Operator group from getOperatorId: 0, 1, 2, or -1 when unknown.
	 */
	private int simId;
	private PayInterface pay;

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
		// The SIM group is computed once here, so a later SIM change is not seen.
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

	private int getOperatorId(Activity activity) {
		int simState = ((TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
		int operatorId = -1;
		// Without a ready SIM the IMSI is never read and the result stays -1.
		if (simState != TelephonyManager.SIM_STATE_READY)
			operatorId = -1;
		else {
			String imsi = ((TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE))
					.getSubscriberId();
			if (imsi != null) {
				String[][] prefixGroups = new String[3][];
				String[] cmPrefixes = new String[4];
				cmPrefixes[0] = "46000";
				cmPrefixes[1] = "46002";
				cmPrefixes[2] = "46007";
				cmPrefixes[3] = "898600";
				prefixGroups[0] = cmPrefixes;
				
				// Groups are tried in order 0, 1, 2 and the first matching prefix wins; each later
				// group is built only after the previous one has no match. For example, an IMSI
				// starting 46005 misses all four group-0 prefixes, then matches group 1 at k=1,
				// giving 1; an IMSI that matches no group gives -1.
				for (int i = 0;; i++) {
					if (i >= prefixGroups[0].length) {
						String[] ctPrefixes = new String[5];
						ctPrefixes[0] = "46003";
						ctPrefixes[1] = "46005";
						ctPrefixes[2] = "46008";
						ctPrefixes[3] = "46010";
						ctPrefixes[4] = "46011";
						prefixGroups[1] = ctPrefixes;
						
						for (int k = 0;; k++) {
							if (k >= prefixGroups[1].length) {
								String[] cuPrefixes = new String[3];
								cuPrefixes[0] = "46001";
								cuPrefixes[1] = "46006";
								cuPrefixes[2] = "46009";
								prefixGroups[2] = cuPrefixes;
							
								for (int m = 0;; m++) {
									if (m >= prefixGroups[2].length) {
										operatorId = -1;
										break;
									}
									if (imsi.startsWith(prefixGroups[2][m])) {
										operatorId = 2;
										break;
									}
								}
								break;
							}
							if (imsi.startsWith(prefixGroups[1][k])) {
								operatorId = 1;
								break;
							}
						}
						break;
					}
					if (imsi.startsWith(prefixGroups[0][i])) {
						operatorId = 0;
						break;
					}
				}
			}
		}
		return operatorId;
	}
}
