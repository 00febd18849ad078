/*
 * Counts open pages to decide what the back key does, pauses that handling for a short time, and
 * builds number-counting actions. pageAdd and pageRemove move the count, and clearShowAndHide
 * resets it on a screen change. getExit hands out the exit Runnable only while the count is zero.
 * Running that Runnable starts a one-second pause, which isExitPaused reports.
 */
package com.norsatia.tools;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.TimeUtils;
import com.norsatia.core.exSprite.GNumSprite;
import com.norsatia.core.message.GMessage;

/**
 * 打开的页面计数、返回键（退出）处理和数字滚动动作。
 */
public final class Util {
	/** 暂停退出的时长（毫秒） */
	private static final long EXIT_PAUSE = 1000;

	/** 当前打开的页面数 */
	private static int pageCount;
	/**
	 * Clock time in milliseconds before which isExitPaused is true; it stays 0 until the first
	 * pauseExit.
	 */
	private static long exitPauseEnd;

	/** 退出游戏：交给平台确认，并暂停退出以免重复询问 */
	private static final Runnable EXIT = new Runnable() {
		@Override
		public void run() {
			// The pause is set before the platform is asked, so isExitPaused is already true while
			// the question is open.
			pauseExit();
			GMessage.exit();
		}
	};

	private Util() {
	}

	public static void pageAdd() {
		pageCount++;
	}

	public static void pageRemove() {
		// The guard stops an extra remove from driving the count below zero.
		if (pageCount > 0) {
			pageCount--;
		}
	}

	/** 换屏时页面都已关闭 */
	public static void clearShowAndHide() {
		pageCount = 0;
	}

	/** 页面没有自己的返回键处理，无可清（LoadingGroup 换屏时调用） */
	public static void clearExitArray() {
	}

	/** 返回键当前的处理：没有打开的页面时为退出游戏，否则 null */
	public static Runnable getExit() {
		return pageCount == 0 ? EXIT : null;
	}

	/** 暂停退出：之后一段时间内返回键不处理（启动时和每次询问退出后） */
	public static void pauseExit() {
		exitPauseEnd = TimeUtils.millis() + EXIT_PAUSE;
	}

	/** 退出暂停中（刚启动或刚询问过退出） */
	public static boolean isExitPaused() {
		return TimeUtils.millis() < exitPauseEnd;
	}

	public static Action changeNumAction(GNumSprite sprite, int from, int to, float duration) {
		return changeNumAction(sprite, from, to, duration, "");
	}

	/**
	 * 在 duration 秒内把数字从 from 滚动到 to，每帧显示 sign + 当前值。
	 */
	public static Action changeNumAction(final GNumSprite sprite, final int from, final int to, float duration,
			final String sign) {
		return new TemporalAction(duration) {
			@Override
			protected void update(float percent) {
				// percent runs from 0 to 1 over the duration, and the cast truncates. For example,
				// from 100 to 200 shows 150 at percent 0.5 and 133 at percent 0.333.
				sprite.setNum(sign + (int) (from + (to - from) * percent));
			}
		};
	}
}
