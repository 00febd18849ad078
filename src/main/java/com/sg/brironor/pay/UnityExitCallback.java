package com.sg.brironor.pay;

/**
 * 游戏收到的退出结果。
 */
public interface UnityExitCallback {
	/** 执行退出游戏 */
	public void exit();

	/** 取消退出，回到游戏 */
	public void cancel();
}
