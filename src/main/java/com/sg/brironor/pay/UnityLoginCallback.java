package com.sg.brironor.pay;

/**
 * SDK登录结果（UnityInterface.login）。
 */
public interface UnityLoginCallback {
	public void success(String userId);

	public void fail(String errorMsg);
}
