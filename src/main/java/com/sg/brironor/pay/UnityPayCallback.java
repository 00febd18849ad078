/*
 * Payment outcome for the game, each method carrying the charge point.
 */
package com.sg.brironor.pay;

/**
 * 游戏收到的支付结果，payLoad 为计费点。
 */
public interface UnityPayCallback {
	public void paySuccess(int payLoad);

	public void payFail(int payLoad, String errorMsg);

	public void payCancel(int payLoad);
}
