/*
 * Declares the contract between the game and a payment or channel backend: lifecycle and purchase
 * calls, plus getters for channel settings. PayDefault gives every method a no-op or a fixed
 * default, so an implementation overrides only what its backend supports.
 */
package com.selrelio;

import java.util.Map;

public interface IPay {
	public void init();// 初始化功能
	public void pay(int id);// 支付功能
	public void loginGame();// 游戏登陆
	public void pauseGame(); // 游戏暂停
	public void exitGame(); // 游戏退出
	public void moreGame();// 更多游戏
	public void onResume();
	public void onPause();
	public boolean moreGameShow();
	public boolean exitGameShow();
	public int getMultiPag();// 支付分页
	public int getGiftID();
	/**
	 * Implementations return -1 when no value is available, as PayDefault and FeePay do.
	 */
	public int getValue();
	public String getChannelName();
	public int getBlur();
	public int getSmall();
	public int getDial();
	public int getDialTime();
	public boolean isDianxin();
	/**
	 * May return null, as PayDefault does, so callers must handle a missing map.
	 */
	public Map<String, String> getSharedPreferences();
	public void delete(String key);
	public int getSuperBuy();
	public int getLoadGift();
	public int getIntoSelectGift() ;
	public int getBuy();
	public int getLoadTime() ;
	/**
	 * Defaults: numeric getters return 0 except getValue at -1. The three boolean queries return
	 * true, getChannelName returns an empty string and getSharedPreferences returns null.
	 */
	public static abstract class PayDefault implements IPay{
		
		@Override
		public void loginGame() {
		}
		@Override
		public void pauseGame() {
		}
		@Override
		public int getMultiPag() {
			return 0;
		}
		@Override
		public int getValue() {
			return -1;
		}
		
		@Override
		public void moreGame() {
		}
		@Override
		public int getGiftID() {
			return 0;
		}
		@Override
		public String getChannelName() {
			return "";
		}
		@Override
		public void exitGame() {
		}
		@Override
		public void init() {
		}
		@Override
		public void pay(int id) {
		}
		@Override
		public void onResume() {
		}
		@Override
		public void onPause() {
		}
		@Override
		public int getBlur() {
			return 0;
		}
		@Override
		public int getSmall() {
			return 0;
		}
		@Override
		public int getDial() {
			return 0;
		}
		@Override
		public int getDialTime() {
			return 0;
		}

		@Override
		public boolean moreGameShow() {
			return true;
		}

		@Override
		public boolean exitGameShow() {
			return true;
		}

		@Override
		public boolean isDianxin() {
			return true;
		}

		@Override
		public Map<String, String> getSharedPreferences() {
			return null;
		}

		@Override
		public void delete(String key) {
		}
		@Override
		public int getSuperBuy() {
			return 0;
		}
		@Override
		public int getLoadGift() {
			return 0;
		}
		@Override
		public int getIntoSelectGift() {
			return 0;
		}
		@Override
		public int getBuy() {
			return 0;
		}
		@Override
		public int getLoadTime() {
			return 0;
		}
		
	}
	
	
}
