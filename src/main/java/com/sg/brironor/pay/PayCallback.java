/*
 * Payment outcome: success, failure with a message, or cancellation, each with its index.
 */
package com.sg.brironor.pay;

/**
 * 计费SDK的支付结果，index 为发起支付的计费点索引。
 */
public interface PayCallback {
	public void paySuccess(int index);

	public void payFail(int index, String errorMsg);

	public void payCancel(int index);
}
