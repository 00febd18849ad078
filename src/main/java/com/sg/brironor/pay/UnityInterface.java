package com.sg.brironor.pay;

/**
 * 游戏接入渠道的接口，UnityAdapter 给出默认实现，说明见其各方法。
 */
public interface UnityInterface {
	public int getSmall();

	public void init();

	public void login(UnityLoginCallback callback);

	public void prePay(int payIndex, int[] point);

	public void resetPay();

	public void pay(int payIndex, int small, UnityPayCallback callback);

	public void exitGame(UnityExitCallback callback);

	public boolean exitGameShow();

	public boolean moreGameShow();

	public void moreGame();

	public void showBanner();

	public void destroyBanner();

	public void showVideoAd(UnityAdCallback callback);

	public void showInterstitialAd();

	public void destroyInterstitialAd();

	public void pause();

	public String getName();

	public int getSimID();

	public String getConfig(String key);

	public void onCreate();

	public void onStart();

	public void onRestart();

	public void onResume();

	public void onPause();

	public void onStop();

	public void onNewIntent();

	public void onDestroy();
}
