/*
 * Everything the game asks of the host platform, from billing and dialogs to channel settings.
 * GMessage forwards its static calls to the single instance set through setGMessageInterface, and
 * NoPlatform inside GMessage supplies defaults when none is set.
 */
package com.norsatia.core.message;

import java.util.Map;

/**
 * 平台（Android 的 AndroidMessage）替游戏做的事和给游戏的渠道配置。
 */
public interface GMessageInterface {
	void vibrator(long[] pattern, int repeat);

	boolean isMusicEnable();

	String extend();

	String packageName();

	/** 发起第 i 号计费点的购买，结果经 GMessage.sendSuccess / sendCancel 回来。 */
	void sendMessage(int i);

	void showDialog(GDialog dialog);

	void showDialog(String str);

	void exit();

	void moreGame();

	int canalId();

	String channelName();

	void showToast(String str, int show);

	void gamePause();

	int error();

	String getAppName();

	String getAppVersionName();

	int getBlur();

	int getGiftID();

	int getSmall();

	int getDial();

	int getDialTime();

	int getMultiPag();

	void call(String num);

	boolean moreGameShow();

	boolean exitGameShow();

	Map<String, String> getSharedPreferences();

	void delete(String key);

	boolean isDianxin();

	int getSuperBuy();

	int getLoadGift();

	int getIntoSelectGift();

	int getBuy();

	int getLoadTime();

	int simId();
}
