/*
 * Logs any uncaught throwable under the GDX tag, with the name of the failing thread, and then
 * asks the platform to report it through GMessage.error.
 */
package com.norsatia;

import com.badlogic.gdx.Gdx;
import com.norsatia.core.message.GMessage;

/**
 * 未捕获的异常：记下日志，再交给平台显示出错（GMessage.error()）。
 */
public class ErrorTipHandler implements Thread.UncaughtExceptionHandler {

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Gdx.app.error("GDX", "uncaught exception in " + thread.getName(), throwable);
		GMessage.error();
	}
}
