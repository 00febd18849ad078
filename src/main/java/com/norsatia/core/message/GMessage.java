package com.norsatia.core.message;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.norsatia.GMain;
import com.norsatia.tools.PayItem;

/**
 * 游戏通往平台的唯一入口。平台（KaiLauncher）用 setGMessageInterface 设置自己；
 * 没有平台时（桌面、测试）按无计费的平台回答：渠道配置取缺省值，每次购买都被取消。
 * send(id, notice) 记下进行中的购买，平台以 sendSuccess() / sendCancel() 回答，
 * 结果在游戏线程上交给 notice；成功时先经 PayItem.paySuccess 记下付费。
 */
public class GMessage {
	private static GMessageInterface platform = new NoPlatform();
	private static NoticeInterface notice;
	private static int payId;

	public static void setGMessageInterface(GMessageInterface messageInterface) {
		platform = messageInterface == null ? new NoPlatform() : messageInterface;
	}

	public static GMessageInterface getGMessageInterface() {
		return platform;
	}

	/** 购买第 id 号计费点，结果交给 notice。 */
	public static void send(int id, NoticeInterface notice) {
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
		notice = null;
		if (n == null) {
			return;
		}
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				if (success) {
					PayItem.paySuccess(id);
					n.sendSuccess();
				} else {
					n.sendCancel();
				}
			}
		};
		if (Gdx.app != null) {
			Gdx.app.postRunnable(runnable);
		} else {
			runnable.run();
		}
	}

	public static void toast(String str, int show) {
		platform.showToast(str, show);
	}

	public static void showDialog(GDialog dialog) {
		platform.showDialog(dialog);
	}

	public static void exit() {
		platform.exit();
	}

	public static boolean exitGameShow() {
		return platform.exitGameShow();
	}

	public static void moreGame() {
		platform.moreGame();
	}

	public static boolean moreGameShow() {
		return platform.moreGameShow();
	}

	public static void gamePause() {
		platform.gamePause();
	}

	public static int error() {
		return platform.error();
	}

	public static String channelName() {
		return platform.channleName();
	}

	public static int canalId() {
		return platform.canalId();
	}

	public static boolean isDianxin() {
		return platform.isDianxin();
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

	public static int getSmall() {
		return platform.getSmall();
	}

	public static int getSuperBuy() {
		return platform.getSuperBuy();
	}

	public static int getLoadGift() {
		return platform.getLoadGift();
	}

	public static int getBuy() {
		return platform.getBuy();
	}

	private static void log(String message) {
		if (Gdx.app != null) {
			Gdx.app.log("GMessage", message);
		}
	}

	/** 没有计费的平台：配置取 FeePay 在缺少配置时的值，购买一律取消。 */
	static class NoPlatform implements GMessageInterface {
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
		public void moreGame() {
		}

		@Override
		public int canalId() {
			return -1;
		}

		@Override
		public String channleName() {
			return "0";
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
			return GMain.version1;
		}

		@Override
		public int getBlur() {
			return 0;
		}

		@Override
		public int getGiftID() {
			return 1;
		}

		@Override
		public int getSmall() {
			return 0;
		}

		@Override
		public int getDial() {
			return 1;
		}

		@Override
		public int getDialTime() {
			return 0;
		}

		@Override
		public int getMultiPag() {
			return 0;
		}

		@Override
		public void call(String num) {
		}

		@Override
		public boolean moreGameShow() {
			return false;
		}

		@Override
		public boolean exitGameShow() {
			return false;
		}

		@Override
		public Map<String, String> getSharedPreferences() {
			return new HashMap<String, String>();
		}

		@Override
		public void delete(String key) {
		}

		@Override
		public boolean isDianxin() {
			return false;
		}

		@Override
		public int getSuperBuy() {
			return 0;
		}

		@Override
		public int getLoadGift() {
			return 0;
		}

		@Override
		public int getIntoSelectGift() {
			return 0;
		}

		@Override
		public int getBuy() {
			return 0;
		}

		@Override
		public int getLoadTime() {
			return 0;
		}

		@Override
		public int simId() {
			return -1;
		}
	}
}
