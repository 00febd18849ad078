package com.sg.brironor.pay;

/**
 * 视频广告结果（UnityInterface.showVideoAd）：看完才发奖励。
 */
public interface UnityAdCallback {
	public void complete();

	public void fail(String errorMsg);
}
