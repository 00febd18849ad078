package com.sg.brironor.pay;

/**
 * 视频广告结果（UnityAdapter.showVideoAd 的参数类型；本渠道没有广告）。
 */
public interface UnityAdCallback {
}
