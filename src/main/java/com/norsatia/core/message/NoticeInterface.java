/*
 * Result callbacks for a purchase; GMessage calls only sendSuccess or sendCancel, at most once per
 * send.
 */
package com.norsatia.core.message;

/**
 * 一次购买（或确认）的结果通知。
 */
public interface NoticeInterface {
	void sendSuccess();

	void sendFail();

	void sendCancel();

	/** 只需覆盖关心的结果。 */
	public static class NoticeAdapter implements NoticeInterface {
		@Override
		public void sendSuccess() {
		}

		@Override
		public void sendFail() {
		}

		@Override
		public void sendCancel() {
		}
	}
}
