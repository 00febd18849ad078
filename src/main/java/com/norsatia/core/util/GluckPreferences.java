/*
 * Stores lottery flags and a purchased draw count in one libGDX Preferences file, flushing after
 * every write. The daily login check compares a stored yyyyMMdd string with today's local date.
 * getFirstLogin stays true until saveLoginTime records today's date and saveFirstLogin(false)
 * clears the flag.
 */
package com.norsatia.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * 抽奖相关的偏好：每天的首次登录、开局转盘的免费抽奖、买到的抽奖次数。
 */
public class GluckPreferences {
	private static final String LOGIN_TIME = "loginTime";
	private static final String FIRST_LOGIN = "firstLogin";
	private static final String FIRST_CHOUJIANG = "firstChoujiang";
	private static final String BUY_COUNT = "buyCount";

	private static Preferences prefs() {
		return Gdx.app.getPreferences("GluckPreferences");
	}

	private static String today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	/** 今天的首次登录还没有用掉（换了一天，或当天的首登奖励未领）。 */
	public static boolean getFirstLogin() {
		Preferences p = prefs();
		// Example: a date stored on an earlier day gives true whatever the flag says; the same day
		// with the flag false gives false.
		return !today().equals(p.getString(LOGIN_TIME, "")) || p.getBoolean(FIRST_LOGIN, true);
	}

	/** 记下今天已登录，今天的首登奖励待领。 */
	public static void saveLoginTime() {
		prefs().putString(LOGIN_TIME, today()).putBoolean(FIRST_LOGIN, true).flush();
	}

	public static void saveFirstLogin(boolean first) {
		prefs().putBoolean(FIRST_LOGIN, first).flush();
	}

	/** 送一次免费抽奖（开局转盘每次显示时）。 */
	public static void initFirstChoujiang() {
		prefs().putBoolean(FIRST_CHOUJIANG, true).flush();
	}

	public static boolean getFirstChoujiang() {
		return prefs().getBoolean(FIRST_CHOUJIANG, false);
	}

	public static void saveFirstChoujiang(boolean first) {
		prefs().putBoolean(FIRST_CHOUJIANG, first).flush();
	}

	public static int getBuyCount() {
		return prefs().getInteger(BUY_COUNT, 0);
	}

	/** 抽奖次数加上 add（买到为正，用掉一次为 -1），不会小于 0。 */
	public static void saveBuyCount(int add) {
		// Example: count 0 with add -1 stays 0, and count 2 with add 3 becomes 5.
		prefs().putInteger(BUY_COUNT, Math.max(0, getBuyCount() + add)).flush();
	}
}
