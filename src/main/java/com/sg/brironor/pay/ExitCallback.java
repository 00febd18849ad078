package com.sg.brironor.pay;

/**
 * 计费SDK退出确认的结果。
 */
public interface ExitCallback {
	/** 确认退出 */
	public void exit();

	/** 取消退出 */
	public void cancel();
}
