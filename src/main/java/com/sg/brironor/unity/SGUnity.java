/*
 * Channel adapter that hands billing, exit, more-games, naming, SIM lookup and pause/resume calls
 * to one SGPay built in the constructor. The init callback is kept both here and inside SGPay. pay
 * checks the point against getPayInfos before passing it to defaultPay.
 */
package com.sg.brironor.unity;

import android.app.Activity;
import android.util.Log;

import com.sg.brironor.pay.PayInfo;
import com.sg.brironor.pay.SGPay;
import com.sg.brironor.pay.Unity;
import com.sg.brironor.pay.UnityExitCallback;
import com.sg.brironor.pay.UnityInitCallback;
import com.sg.brironor.pay.UnityPayCallback;

/**
 * 本渠道的 Unity：计费走 SGPay（电信 Pay_CTCC），渠道参数来自应用的 BuildConfig。
 */
public class SGUnity extends Unity {
	private UnityInitCallback initCallback;
	private SGPay sgPay;

	public SGUnity(Activity activity, UnityInitCallback callback) {
		super(activity, callback);
		this.initCallback = callback;
		// SGPay receives this adapter and the same init callback.
		sgPay = new SGPay(this, callback);
	}

	/** 初始化计费SDK并识别SIM卡运营商 */
	@Override
	public void init() {
		try {
			// Only a RuntimeException from SGPay.init is turned into fail, and then success is not
			// sent; success follows only a normal return.
			sgPay.init();
		} catch (RuntimeException e) {
			initCallback.fail(e.toString());
			return;
		}
		initCallback.success();
	}

	/**
	 * payIndex 为游戏侧的索引（FeePay 固定传 99），point 为 payPoint.txt 与计费别名中的计费点。
	 */
	@Override
	public void pay(int payIndex, int point, UnityPayCallback callback) {
		// A point missing from the pay infos fails at once with that point and never reaches
		// defaultPay or SGPay.
		PayInfo info = getPayInfos(point);
		if (info == null) {
			callback.payFail(point, "no pay point " + point);
			return;
		}
		Log.i("PAY", "pay " + point + " " + info.name + " " + info.price);
		defaultPay(sgPay, point, callback);
	}

	@Override
	public void exitGame(UnityExitCallback callback) {
		defaultExit(sgPay, callback);
	}

	/** 电信的退出由SDK确认，游戏内显示退出按钮 */
	@Override
	public boolean exitGameShow() {
		return true;
	}

	@Override
	public void moreGame() {
		sgPay.moreGame();
	}

	@Override
	public String getName() {
		return sgPay.getPayType();
	}

	@Override
	public int getSimID() {
		return sgPay.getSimId();
	}

	/** 应用 BuildConfig 中的同名字段（SGPay 没有自己的参数） */
	@Override
	public String getConfig(String key) {
		// Reads the field named key from the application's BuildConfig, found through the
		// activity's package name.
		return getBuildConfig(activity.getPackageName(), key);
	}

	@Override
	public void onResume() {
		sgPay.onResume();
	}

	@Override
	public void onPause() {
		sgPay.onPause();
	}
}
