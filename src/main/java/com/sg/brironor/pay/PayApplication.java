/*
 * Application entry that runs the wrapper's startup, then loads native library megjb.
 */
package com.sg.brironor.pay;

import com.unicom.shield.UnicomApplicationWrapper;

public class PayApplication extends UnicomApplicationWrapper{
	@Override
	public void onCreate() {
		super.onCreate();
		System.loadLibrary("megjb");
	}
}
