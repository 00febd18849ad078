package com.sg.brironor.pay;

/**
 * 一个运营商计费SDK的接入（如 Pay_CTCC），由 SGPay 持有并转发。
 */
public interface PayInterface {
	/** 初始化SDK */
	public void init();

	/** 按计费点索引支付，结果回调时带回同一索引 */
	public void pay(int index, PayCallback callback);

	/** SDK的退出流程 */
	public void exitGame(ExitCallback callback);

	/** 更多游戏 */
	public void moreGame();
}
