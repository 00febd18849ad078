/*
 * Static helpers for a tap counter that pops a debug dialog, for ending the app's own processes,
 * and for looking up process names and parent pids. The process helpers read the running-process
 * list through getAppProcessInfo, which returns null for a null or empty list, so each caller
 * checks for null first. Exceptions inside the two exit helpers are swallowed.
 */
package com.selrelio;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppUtil {

	/**
	 * A burst must reach TOUCH_COUNT taps within TOUCH_TIME milliseconds of its first tap.
	 * lastTime and count carry that burst across calls.
	 */
	private final static int TOUCH_TIME = 1500;
	private final static int TOUCH_COUNT = 10;
	private static long lastTime = 0;
	private static int count = 0;

	// 屏幕10下提示信息
	public static void checkInfo(Context context) {
		long curTime = System.currentTimeMillis();
		// lastTime marks the start of the window, not the last tap. Taps at 0, 100 and so on up to
		// 900 ms reach ten and show the dialog, while a tap at 1600 ms starts a fresh count.
		if ((curTime - lastTime) > TOUCH_TIME) {
			count = 0;
			lastTime = System.currentTimeMillis();
		}
		count++;
		if (count >= TOUCH_COUNT) {
			// Shows a non-cancelable dialog whose text is the sgdebug system property, which is
			// null when unset. The counter then restarts.
			new AlertDialog.Builder(context).setCancelable(false).setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).setMessage(System.getProperty("sgdebug")).create().show();
			count = 0;
			lastTime = curTime;
		}
	}

	// 退出游戏进程
	public static void exitGameProcess(Activity context) {
		try {
			ArrayList<Integer> pidList = new ArrayList<Integer>();
			Iterator<ActivityManager.RunningAppProcessInfo> iterator = getAppProcessInfo(context);
			if (iterator != null) {
				String packageName = context.getPackageName();
				while (iterator.hasNext()) {
					ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
					// Only processes whose name equals the package name exactly are collected.
					// Processes such as the ':gcsdk' one do not match and are left alone.
					if (appProcess.processName.equals(packageName)) {
						pidList.add(appProcess.pid);
					}
				}
			}

			if (!context.isFinishing()) {
				context.finish();
			}

			for (int pid : pidList) {
				if (pid != 0) {
					android.os.Process.killProcess(pid);
				}
			}

			System.exit(0);
		} catch (Exception ex) {

		}
	}

	// 退出游戏支付插件进程
	public static void exitSdkPluginProcess(Context context) {
		try {
			int pid = 0;
			Iterator<ActivityManager.RunningAppProcessInfo> iterator = getAppProcessInfo(context);
			if (iterator != null) {
				String packageName = context.getPackageName();
				while (iterator.hasNext()) {
					ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
					// Takes the first process named with the ':gcsdk' suffix on the package. pid
					// stays 0 when none matches, and that skips the kill.
					if (appProcess.processName.equals(packageName + ":gcsdk")) {
						pid = appProcess.pid;
						break;
					}
				}
			}

			if (pid != 0) {
				android.os.Process.killProcess(pid);
			}
		} catch (Exception ex) {

		}
	}

	public static Iterator<ActivityManager.RunningAppProcessInfo> getAppProcessInfo(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
		if ((appProcessList == null) || appProcessList.isEmpty()) {
			return null;
		}

		return appProcessList.iterator();
	}

	// 获取当前进程名称，若无法获取到，返回 null
	public static String getCurrentProcessName(Context context) {
		Iterator<ActivityManager.RunningAppProcessInfo> iterator = getAppProcessInfo(context);
		if (iterator != null) {
			while (iterator.hasNext()) {
				ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
				// Matches the entry whose pid is this process's pid. Returns null when the list is
				// empty or no entry matches.
				if (appProcess.pid == android.os.Process.myPid()) {
					return appProcess.processName;
				}
			}
		}

		return null;
	}

	public static int getPPid(int pid) {
		int ret = -1;

		try {
			// getParentPid is reached by reflection. Any failure, including the method being
			// absent, is printed and leaves the result at -1.
			Method getParentPid = android.os.Process.class.getDeclaredMethod("getParentPid", Integer.TYPE);
			ret = (Integer) getParentPid.invoke(null, pid);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return ret;
	}
}
