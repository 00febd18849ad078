/*
 * Times one span at a time: timeBegin stores the millisecond clock in a single shared static
 * field, and timeEnd measures from it, so overlapping or nested timings overwrite each other.
 */
package com.selrelio.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * 计时：timeBegin 记下开始时间，timeEnd 输出经过的毫秒数。
 */
public final class DebugTools {
	private static long beginTime;

	private DebugTools() {
	}

	public static void timeBegin() {
		beginTime = TimeUtils.millis();
	}

	/** 返回并输出自 timeBegin 起的毫秒数 */
	public static long timeEnd() {
		long time = TimeUtils.timeSinceMillis(beginTime);
		Gdx.app.log("GDX", "DebugTools.timeEnd() " + time + "ms");
		return time;
	}
}
