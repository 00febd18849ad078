/*
 * Static facade between the game and one GMessageInterface. Configuration and utility calls are
 * forwarded unchanged, while a purchase is a two-step handshake. send stores the notice and id
 * before asking the platform, so a platform that answers synchronously, as NoPlatform does, still
 * finds them. answer then takes and clears the pending notice and runs the result callback on the
 * render thread.
 */
package com.norsatia.core.message;

import com.badlogic.gdx.Gdx;
import com.norsatia.GMain;
import com.norsatia.tools.PayItem;
import com.selrelio.IPay;
import com.sg.brironor.pay.Unity;

/**
 * 游戏通往平台的唯一入口。平台（KaiLauncher）用 setGMessageInterface 设置自己；
 * 没有平台时由 NoPlatform 回答：渠道配置照 FeePay 读应用的 BuildConfig，每次购买都被取消。
 * send(id, notice) 记下进行中的购买，平台以 sendSuccess() / sendCancel() 回答，
 * 结果在游戏线程上交给 notice；成功时先经 PayItem.paySuccess 记下付费。
 */
public class GMessage {
	/**
	 * Never null, because setGMessageInterface falls back to a new NoPlatform.
	 */
	private static GMessageInterface platform = new NoPlatform();
	private static NoticeInterface notice;
	/**
	 * Id of the pending purchase, read by answer for PayItem.paySuccess.
	 */
	private static int payId;

	public static void setGMessageInterface(GMessageInterface messageInterface) {
		platform = messageInterface == null ? new NoPlatform() : messageInterface;
	}

	/** 购买第 id 号计费点，结果交给 notice。 */
	public static void send(int id, NoticeInterface notice) {
		// Only one purchase can be pending; a new send replaces an earlier notice that has not
		// been answered.
		GMessage.notice = notice;
		payId = id;
		platform.sendMessage(id);
	}

	public static void sendSuccess() {
		answer(true);
	}

	public static void sendCancel() {
		answer(false);
	}

	private static void answer(final boolean success) {
		final NoticeInterface n = notice;
		final int id = payId;
		// Clearing before dispatch makes a second answer for the same purchase a no-op.
		notice = null;
		if (n == null) {
			return;
		}
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				if (success) {
					// The payment is recorded before the notice runs, so the callback already sees
					// it.
					PayItem.paySuccess(id);
					n.sendSuccess();
				} else {
					n.sendCancel();
				}
			}
		};
		// Without a libGDX application the result runs immediately on the calling thread.
		if (Gdx.app != null) {
			Gdx.app.postRunnable(runnable);
		} else {
			runnable.run();
		}
	}

	public static void toast(String str, int show) {
		platform.showToast(str, show);
	}

	public static void exit() {
		platform.exit();
	}

	public static int error() {
		return platform.error();
	}

	public static String channelName() {
		return platform.channelName();
	}

	public static int getMultiPag() {
		return platform.getMultiPag();
	}

	public static int getDial() {
		return platform.getDial();
	}

	public static int getDialTime() {
		return platform.getDialTime();
	}

	public static int getLoadTime() {
		return platform.getLoadTime();
	}

	public static int getIntoSelectGift() {
		return platform.getIntoSelectGift();
	}

	public static int getBlur() {
		return platform.getBlur();
	}

	public static int getGiftID() {
		return platform.getGiftID();
	}

	public static int getBuy() {
		return platform.getBuy();
	}

	private static void log(String message) {
		if (Gdx.app != null) {
			Gdx.app.log("GMessage", message);
		}
	}

	/**
	 * 没有计费的平台：渠道配置如 SGUnity 经 Unity.getBuildConfig 读应用 BuildConfig 的同名字段，
	 * 缺少时的值和 getDial 的反转照 FeePay；购买一律取消。
	 */
	static class NoPlatform extends IPay.PayDefault implements GMessageInterface {
		/**
		 * Reads an integer BuildConfig field. A missing field yields missing, and a non-numeric
		 * value makes Integer.valueOf throw NumberFormatException.
		 */
		private int config(String key, int missing) {
			String value = Unity.getBuildConfig(packageName(), key);
			return value != null ? Integer.valueOf(value) : missing;
		}

		@Override
		public int getMultiPag() {
			return config("ab", 0);
		}

		@Override
		public int getDialTime() {
			return config("dialTime", 0);
		}

		@Override
		public int getLoadTime() {
			return config("loadTime", 0);
		}

		@Override
		public int getIntoSelectGift() {
			return config("startgame", 0);
		}

		@Override
		public int getBlur() {
			return config("blur", 0);
		}

		@Override
		public int getBuy() {
			return config("buy", 0);
		}

		@Override
		public void vibrator(long[] pattern, int repeat) {
		}

		@Override
		public boolean isMusicEnable() {
			return true;
		}

		@Override
		public String extend() {
			return "";
		}

		@Override
		public String packageName() {
			return "com.sg.wzwljs";
		}

		@Override
		public void sendMessage(int i) {
			log("no billing platform, purchase " + i + " cancelled");
			// Cancels synchronously, which works because send has already stored the notice.
			sendCancel();
		}

		@Override
		public void showDialog(GDialog dialog) {
			log("dialog: " + dialog.getTitle() + " " + dialog.getMessage());
			dialog.cancel();
		}

		@Override
		public void showDialog(String str) {
			log("dialog: " + str);
		}

		@Override
		public void exit() {
			if (Gdx.app != null) {
				Gdx.app.exit();
			}
		}

		@Override
		public int canalId() {
			return getValue();
		}

		@Override
		public String channelName() {
			String channel = Unity.getBuildConfig(packageName(), "channel");
			// A missing channel field is reported as "0".
			return channel == null ? "0" : channel;
		}

		@Override
		public void showToast(String str, int show) {
			log("toast: " + str);
		}

		@Override
		public void gamePause() {
		}

		@Override
		public int error() {
			return 0;
		}

		@Override
		public String getAppName() {
			return "wzwljs";
		}

		@Override
		public String getAppVersionName() {
			return GMain.version;
		}

		@Override
		public int getGiftID() {
			return config("gift", 1);
		}

		@Override
		public int getDial() {
			// Inverted: a missing or 0 dial field gives 1, and any other value gives 0.
			return config("dial", 0) == 0 ? 1 : 0;
		}

		@Override
		public void call(String num) {
		}

		@Override
		public int simId() {
			return -1;
		}
	}
}
