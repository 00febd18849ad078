/*
 * Adapts the Egame payment SDK to PayInterface. The constructor reads comma-separated aliases from
 * a BuildConfig class by reflection, and init starts both SDK entry points. pay turns an index
 * into an alias and reports the SDK's success, failure or cancel to the PayCallback with that same
 * index, while exitGame passes the SDK exit dialog's outcome to an ExitCallback.
 */
package com.sg.brironor.pay;

import android.app.Activity;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayGG;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.HashMap;
import java.util.Map;

public class Pay_CTCC implements PayInterface{

	private Activity activity;
	private String[] payPoint;
	public Pay_CTCC(Unity unity) {
		
		this.activity=unity.activity;
		try {
			// Aliases come from the string field ctcc of com.sg.brironor.pay.ctcc.BuildConfig, comma
			// separated. pay(i) reads entry i, so pay indexes follow this order.
			Class<?> clas=	Class.forName("com.sg.brironor.pay.ctcc.BuildConfig");
			payPoint=((String)clas.getField("ctcc").get(null)).split(",");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void exitGame(final ExitCallback callback) {
		EgameExitListener mEgameExitListener = new EgameExitListener() {
			@Override
			public void exit() {
				callback.exit();
			}
			@Override
			public void cancel() {
				callback.cancel();
			}
		};
		EgamePayGG.exit(activity, mEgameExitListener);
	}

	@Override
	public void init() {
		EgamePay.init(activity);
		EgamePayGG.init(activity);
		// Appends a marker to the sgdebug system property, so repeated init calls add more lines
		// rather than replace the old one.
		System.setProperty("sgdebug", System.getProperty("sgdebug","")+"ctcc three\n");
	}

	@Override
	public void moreGame() {
	}

	@Override
	public void pay(final int i,final PayCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		// i must be below the alias count; for example, with aliases "a,b", pay(1) sends b.
		params.put("toolsAlias", payPoint[i]);
		
		EgamePayListener payListener = new EgamePayListener() {
			
			@Override
			public void paySuccess(Map<String, String> params) {
				callback.paySuccess(i);
			}
			
			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				// The error code is shown to the user, then passed on as a decimal string.
				Toast.makeText(activity, "支付失败="+ errorInt, Toast.LENGTH_LONG).show();
				callback.payFail(i, errorInt+"");
			}
			
			@Override
			public void payCancel(Map<String, String> params) {
				callback.payCancel(i);
			}
		};
		EgamePayGG.pay(activity, params, payListener);
		
	}

}
