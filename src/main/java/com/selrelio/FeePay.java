/*
 * Implements the pay backend on top of an SGUnity SDK instance. init creates and starts the
 * instance. pay forwards a purchase and maps the SDK's three outcomes onto GMessage results. Most
 * getters read string settings from the SDK's getConfig. init must run before any other method,
 * because the SDK field stays null until then. Lost orders are read from and removed in the app's
 * private lost_order preferences rather than through the SDK.
 */
package com.selrelio;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.sg.brironor.pay.UnityExitCallback;
import com.sg.brironor.pay.UnityInitCallback;
import com.sg.brironor.pay.UnityPayCallback;
import com.sg.brironor.unity.SGUnity;
import com.norsatia.GMain;
import com.norsatia.core.message.GMessage;
import com.norsatia.gameLogic.group.PopUp;
import com.norsatia.gameLogic.ui.Luckdraw;

import java.util.Map;

public class FeePay extends IPay.PayDefault {
	/**
	 * When true, getDial returns 0 and getMultiPag returns 3, whatever the SDK config says.
	 */
	public boolean isTest = false;
	private Activity activity;
	private SGUnity untity;

	public FeePay(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void pay(int id) {
		// Success and failure both record a gift show time through PopUp, while cancel only
		// reports the cancel. Failure and cancel each show a short toast.
		untity.pay(99, id, new UnityPayCallback() {
			@Override
			public void paySuccess(int payLoad) {
				GMessage.sendSuccess();
				PopUp.addGiftShowTime();
			}

			@Override
			public void payFail(int payload, String errorMsg) {
				GMessage.sendCancel();
				PopUp.addGiftShowTime();
				Toast.makeText(activity, "购买失败，服务器处理中，请稍后重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void payCancel(int payload) {
				GMessage.sendCancel();
				Toast.makeText(activity, "购买取消", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public int getGiftID() {
		if (untity.getConfig("gift") != null) {
			// The value is parsed with Integer.valueOf without a catch, so a non-numeric value
			// throws NumberFormatException. A missing key gives 1.
			return Integer.valueOf(untity.getConfig("gift"));
		} else {
			return 1;
		}
	}

	@Override
	public String getChannelName() {
		String channel = untity.getConfig("channel");
		return channel == null ? "0" : channel;
	}

	@Override
	public int getSmall() {
		return untity.getSmall();
	}

	@Override
	public int getDial() {
		// Inverts the config value. A missing dial or 0 gives 1, and any other number gives 0; for
		// example, dial "2" returns 0.
		int dial = untity.getConfig("dial") == null || Integer.valueOf(untity.getConfig("dial")) == 0 ? 1 : 0;
		if (isTest) {
			dial = 0;
		}
		return dial;
	}

	@Override
	public int getDialTime() {
		if (untity.getConfig("dialTime") != null) {
			return Integer.valueOf(untity.getConfig("dialTime"));
		} else {
			return 0;
		}
	}

	@Override
	public int getMultiPag() {
		int value = 0;
		String paraValue = untity.getConfig("ab");
		if (paraValue != null) {
			try {
				// A missing or non-numeric ab value leaves the result at 0.
				value = Integer.parseInt(paraValue);
			} catch (NumberFormatException e) {
				// 该分支暂不处理
			}
		}
		if (isTest) {
			value = 3;
		}
		// As a side effect, reading the page count also copies loadTime into Luckdraw.ramTime, so
		// that value is set only when getMultiPag is called.
		if (untity.getConfig("loadTime") != null) {// 读取抽奖倒计时时间
			Luckdraw.ramTime = Integer.valueOf(untity.getConfig("loadTime"));
		}
		return value;
	}

	@Override
	public void exitGame() { // 退出游戏
		untity.exitGame(new UnityExitCallback() {
			@Override
			public void exit() {
				// 执行退出游戏操作
				System.exit(0);
			}

			@Override
			public void cancel() {
				// 执行取消退出游戏操作
			}
		});
	}

	@Override
	public void init() {
		// The init callbacks only log the outcome, and nothing in this class waits on them.
		untity = new SGUnity(activity, new UnityInitCallback() {

			@Override
			public void success() {
				Log.e("PAY", "init.UnityInitCallback.success");
			}

			@Override
			public void fail(String errorMsg) {
				Log.e("PAY", "init.UnityInitCallback.fail:" + errorMsg);
			}
		});
		untity.onCreate();
		untity.init();
		// GMain.isHuaWei is set here from the SDK name, and this class never clears it.
		if ("huawei".equals(untity.getName())) {
			GMain.isHuaWei = true;
		}
	}

	@Override
	public int getValue() {
		String value = untity.getConfig("value");
		// -1 marks a missing or non-numeric value, the same as the PayDefault default.
		int intValue = -1;
		try {
			if (value != null) {
				intValue = Integer.parseInt(value);
			}
		} catch (NumberFormatException e) {
		}
		return intValue;
	}

	@Override
	public int getBlur() {
		return untity.getConfig("blur") != null ? Integer.valueOf(untity.getConfig("blur")) : 0;

	}

	@Override
	public boolean isDianxin() {
		System.err.println("isdianxin==" + untity.getName());
		return untity.getName().equals("ctcc");
	}

	@Override
	public void moreGame() {
		untity.moreGame();
	}

	@Override
	public void onPause() {
		untity.onPause();
	}

	@Override
	public void onResume() {
		untity.onResume();
	}

	@Override
	public boolean moreGameShow() {
		return untity.moreGameShow();
	}

	@Override
	public boolean exitGameShow() {
		return untity.exitGameShow();
	}

	@Override
	public Map<String, String> getSharedPreferences() {
		// Reads every entry of the private lost_order preferences. The cast assumes each stored
		// value is a String.
		return (Map<String, String>) KaiLauncher.getMe().getSharedPreferences("lost_order", Context.MODE_PRIVATE).getAll();
	}

	@Override
	public void delete(String key) {
		// commit writes synchronously, so the removal is on disk when delete returns.
		KaiLauncher.getMe().getSharedPreferences("lost_order", Context.MODE_PRIVATE).edit().remove(key).commit();
	}

	@Override
	public int getSuperBuy() {
		return untity.getConfig("superBuy") != null ? Integer.valueOf(untity.getConfig("superBuy")) : 0;
	}

	@Override
	public int getLoadGift() {
		return untity.getConfig("load") != null ? Integer.valueOf(untity.getConfig("load")) : 0;
	}

	@Override
	public int getIntoSelectGift() {
		return untity.getConfig("startgame") != null ? Integer.valueOf(untity.getConfig("startgame")) : 0;
	}

	@Override
	public int getBuy() {
		return untity.getConfig("buy") != null ? Integer.valueOf(untity.getConfig("buy")) : 0;
	}

	@Override
	public int getLoadTime() {
		return untity.getConfig("loadTime") != null ? Integer.valueOf(untity.getConfig("loadTime")) : 0;
	}
}
