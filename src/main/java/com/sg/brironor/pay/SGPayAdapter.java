/*
 * Base for pay back-ends: holds the Unity and its activity for subclasses, declares the required
 * init, exit, pay, config and moreGame calls, and gives empty or default bodies for lifecycle, pay
 * type, SIM id and the deprecated pre-pay hooks.
 */
package com.sg.brironor.pay;

import android.app.Activity;

public abstract class SGPayAdapter {
	protected Activity activity;
	protected Unity unity;

	public SGPayAdapter(Unity unity){
		this.unity=unity;
		this.activity=unity.activity;
	}
	
	public abstract void init();
	
	public abstract void exit(ExitCallback callback);
	
	public abstract String getConfig(String key);
	
	public abstract void pay(int index,PayCallback payCallback);
	
	public void onResume() {}
	
	public void onPause() {}

	public void onDestroy() {}

	public abstract void moreGame();
	
	public String getPayType(){
		return null;
	}
	/**
	 * 获取sim卡类型
	 * @return  CM：0、CT:1、CU:2
	 */
	public int getSimId(){
		return -1;
	}
	
	/**
	 * 预支付
	 */
	@Deprecated
	public void prePay(int payIndex,int[] price){
	}
	
	/**
	 * 重置预支付
	 */
	@Deprecated
	public void resetPay(){
	}
	
}
