/*
 * Initialization outcome: success carries nothing, fail carries an error message.
 */
package com.sg.brironor.pay;

/**
 * Unity 初始化结果。
 */
public interface UnityInitCallback {
	public void success();

	public void fail(String errorMsg);
}
