package com.sg.brironor.pay;

public class UnityAdapter implements UnityInterface {
	/** 大计费 */
	public static final int RMB_01 = 0;
	/** 小计费 */
	public static final int RMB_001 = 1;

	/**
	 * 1小计费 0大计费
	 */
	public int getSmall() {
		// Channel name wins over config and sim id. cmcc always gets small billing, and cucc and
		// ctcc always get large billing.
		String name = getName();
		if ("cmcc".equals(name)) {
			return 1;
		} else if ("cucc".equals(name) || "ctcc".equals(name)) {
			return 0;
		} else if ("2".equals(getConfig("value"))) {
			return 0;
		}

		// Otherwise only sim id 0 gets small billing. For example, name "x", config null and sim 0
		// give 1.
		if (getSimID() == 0) {
			return 1;
		}
		return 0;
	}

	/** 初始化SDK */
	public void init() {
	}

	/** SDK登录流程 */
	public void login(UnityLoginCallback callback) {
	}

	/**
	 * 游戏开始前预加载支付接口，便于加快支付速度
	 * 
	 * @param payIndex
	 *            计费点索引
	 * @param point
	 *            支付点 游戏客户端支持多支付点的时候使用
	 */
	public void prePay(int payIndex, int[] point) {
	}

	/**
	 * 重置预支付
	 */
	public void resetPay() {
	}

	/**
	 * 支付请求接口
	 * 
	 * @param payIndex
	 *            计费索引
	 * @param callback
	 *            UnityPayCallback
	 */
	public void pay(int payIndex, int point, UnityPayCallback callback) {
	}

	/**
	 * 游戏退出接口
	 * 
	 * @param callback
	 *            退出回调
	 */
	public void exitGame(UnityExitCallback callback) {
	}

	/** 游戏内是否需要显示退出按钮,默认不显示按钮 */
	public boolean exitGameShow() {
		return false;
	}

	/** 游戏内是否需要显示更多按钮,默认不显示按钮 */
	public boolean moreGameShow() {
		return false;
	}

	/** 更多游戏 */
	public void moreGame() {
	}

	/** 显示横幅 */
	public void showBanner() {
	}

	/** 隐藏横幅 */
	public void destroyBanner() {
	}

	/**
	 * 显示视频广告 UnityAdCallback video返回类
	 */
	public void showVideoAd(UnityAdCallback callback) {
	}

	/** 显示插屏广告 */
	public void showInterstitialAd() {
	}

	/** 销毁插屏广告 */
	public void destroyInterstitialAd() {
	}

	public void pause() {
	}

	/** 游戏渠道名称 */
	public String getName() {
		return "";
	}

	/**
	 * 获取渠道的sim卡类型
	 */
	public int getSimID() {
		// -1 means unknown, so getSmall falls back to 0.
		return -1;
	}

	/**
	 * 获取渠道的其它属性参数
	 */
	public String getConfig(String key) {
		return null;
	}

	public void onCreate() {
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onNewIntent() {
	}

	public void onDestroy() {
	}

}
