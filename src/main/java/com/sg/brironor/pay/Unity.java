/*
 * Game-side entry that, when built, loads price points from the payPoint.txt asset into a map
 * keyed by index. Its helpers send exit and pay through an SGPayAdapter, wrapping that adapter's
 * callbacks in the Unity callback types. getBuildConfig reads a string constant from a package's
 * BuildConfig class by reflection.
 */
package com.sg.brironor.pay;

import android.app.Activity;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 游戏接入，类名为Unity，放在com.sg.game.pay包中
 */
public class Unity extends UnityAdapter {
	protected Activity activity;
	protected Map<Integer,PayInfo> payInfos;
	
	public Unity(Activity activity,UnityInitCallback callback) {
		this.activity = activity;
		loadPayInfo();
	}
	
	/**
	 * Returns null when the class or field is missing or the value is not a String, since every
	 * exception is swallowed.
	 */
	public static String getBuildConfig(String pkgName,String key){
		String value=null;
		try {
			Class<?> clas=	Class.forName(pkgName+".BuildConfig");
			value=(String)clas.getField(key).get(null);
		} catch (Exception e) {}
		return value;
	}

	private void loadPayInfo() {
		InputStream fis = null;
		DataOutputStream out =null ;
		try {
			fis = activity.getAssets().open("payPoint.txt");
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			out = new DataOutputStream(bytes);
			byte[] buffer = new byte[2048];
			while (true) {
				int len = fis.read(buffer);
				if (len <= 0) break;
				out.write(buffer, 0, len);
			}
			String[] text = new String(bytes.toByteArray(), "UTF-8").replace("\r\n", "\n").split("\n");
			payInfos=new HashMap<Integer,PayInfo>();
			for(int i=0;i<text.length-1;i++){
				System.out.println(text[i+1]);
				String[] strs=text[i+1].split("#");
				int index=Integer.parseInt(strs[0]);
				PayInfo payinfo=new PayInfo(index, strs[1], Integer.parseInt(strs[2]), strs[3], Integer.parseInt(strs[4]));
				payInfos.put(index, payinfo);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each close is caught on its own, so a null stream left by a failed open does not
			// stop the other close.
			try {
				fis.close();
			} catch (Exception e) {
			}
			try {
				out.close();
			} catch (Exception e) {
			}
		}
	}

	protected void defaultExit(final SGPayAdapter adapter, final UnityExitCallback callback) {
		// Only SIM group 0 goes through the adapter's exit flow; any other value exits at once.
		if (adapter.getSimId() == 0) {
			adapter.exit(new ExitCallback() {
				@Override
				public void exit() {
					callback.exit();
				}
				@Override
				public void cancel() {
					callback.cancel();
				}
			});
		} else {
			callback.exit();
		}
	}

	protected void defaultPay(SGPayAdapter adapter, int point, final UnityPayCallback callback) {
		adapter.pay(point,new PayCallback() {
			@Override
			public void payFail(int index, String errorMsg) {
				callback.payFail(index, errorMsg);
			}
			
			@Override
			public void paySuccess(int index) {
				callback.paySuccess(index);
			}

			@Override
			public void payCancel(int index) {
				callback.payCancel(index);
			}
		});
	}
	
	public PayInfo getPayInfos(int index){
		// Null when payPoint.txt had no line with this index.
		return payInfos.get(index);
	}
	public void onNewIntent(Intent intent) {
		onNewIntent();
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

}
