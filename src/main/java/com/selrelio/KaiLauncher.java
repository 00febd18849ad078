/*
 * The Android activity that hosts the game. onCreate records this activity as the shared instance,
 * reads the app name, the version and the SIM operator group, and creates the main-thread Handler,
 * the payment manager and the message bridge; only then does it start GMain. Game code posts
 * Message objects through putMessage, and handle runs each one on the main thread, routing its
 * what code to the payment manager, a dialog or a toast. Dialog buttons send their Runnable back
 * to the game thread, and pause and resume are passed on to the payment manager.
 */
package com.selrelio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.norsatia.GMain;
import com.norsatia.core.message.GDialog;
import com.norsatia.core.message.GMessage;
import com.sg.wzwljs.R;

/**
 * 手机上的启动页：建立计费管理（FeePay）和消息桥（AndroidMessage 及其 Handler），然后启动游戏。
 * 游戏发来的每个 AndroidMessage.M_* 都在主线程的 Handler 中处理。
 */
public class KaiLauncher extends AndroidApplication {
	/** SIM卡运营商的 MCC+MNC：CM 0、CT 1、CU 2（分组同 SGPay.getSimId） */
	private static final String[][] OPERATORS = { { "46000", "46002", "46007" },
			{ "46003", "46005", "46008", "46010", "46011" }, { "46001", "46006", "46009" } };
	/**
	 * Set in onCreate, so getMe and the other static getters return null before it runs.
	 */
	private static KaiLauncher me;
	private static IPay payManage;
	private static Handler msgHandler;
	public String appName;
	public String versionName;
	/** CM 0、CT 1、CU 2，未知 -1 */
	public int simId;

	public static KaiLauncher getMe() {
		return me;
	}

	public static IPay getPayManage() {
		return payManage;
	}

	public static void putMessage(Message m) {
		// Queues the message for handle on the main thread; msgHandler exists only after onCreate.
		msgHandler.sendMessage(m);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		me = this;
		appName = getString(R.string.app_name);
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Without package info the version is empty, and GMain receives "".
			versionName = "";
		}
		simId = readSimId();
		// Bound to the main looper, so handle runs on the UI thread whichever thread calls
		// putMessage.
		msgHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				handle(msg);
			}
		};
		payManage = new FeePay(this);
		payManage.init();
		// The bridge and the payment manager are ready before initialize starts the game.
		GMessage.setGMessageInterface(new AndroidMessage());

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		initialize(new GMain(versionName), config);
	}

	private void handle(Message msg) {
		switch (msg.what) {
		case AndroidMessage.M_SEND:
			// arg1 carries the pay point id.
			payManage.pay(msg.arg1);
			break;
		case AndroidMessage.M_DIALOG:
			showDialog((GDialog) msg.obj);
			break;
		case AndroidMessage.M_DIALOG_STRING:
			new AlertDialog.Builder(this).setMessage((String) msg.obj).setPositiveButton("确定", null).create().show();
			break;
		case AndroidMessage.M_EXIT:
			payManage.exitGame();
			break;
		case AndroidMessage.M_MORE_GAME:
			payManage.moreGame();
			break;
		case AndroidMessage.M_TOAST:
			// arg1 为显示时长：1 长，其它短
			Toast.makeText(this, (String) msg.obj, msg.arg1 == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			break;
		case AndroidMessage.M_PAUSE_GAME:
			payManage.pauseGame();
			break;
		case AndroidMessage.M_ERROR:
			// Confirming the error dialog ends the process through AppUtil.
			ErrorDialog error = new ErrorDialog(this);
			error.setPositiveButtonClickListener(new ErrorDialog.PositiveListener() {
				@Override
				public void positive() {
					AppUtil.exitGameProcess(KaiLauncher.this);
				}
			});
			error.create().show();
			break;
		}
	}

	/** 游戏的对话框：按钮的 Runnable 交回游戏线程执行，没有 Runnable 的按钮不显示 */
	private void showDialog(final GDialog dialog) {
		// The dialog cannot be cancelled, so it closes only through a button that was added.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false).setTitle(dialog.getTitle())
				.setMessage(dialog.getMessage());
		if (dialog.getSure() != null) {
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					// postRunnable runs the Runnable on the game's render thread, not on the UI
					// thread that delivers the click.
					postRunnable(dialog.getSure());
				}
			});
		}
		if (dialog.getCancel() != null) {
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					postRunnable(dialog.getCancel());
				}
			});
		}
		builder.create().show();
	}

	private int readSimId() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Only a ready SIM is checked; otherwise the result is -1. The operator string is matched
		// exactly against the groups in order, and the index of the first group holding it is
		// returned, so a code in the second row gives 1.
		if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
			String operator = tm.getSimOperator();
			for (int i = 0; i < OPERATORS.length; i++) {
				for (String s : OPERATORS[i]) {
					if (s.equals(operator)) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	public void call(String num) {
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num)));
	}

	/** 屏幕连点10下显示调试信息 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Every touch down goes to AppUtil.checkInfo first, and normal dispatch still follows.
			AppUtil.checkInfo(this);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onPause() {
		super.onPause();
		payManage.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		payManage.onResume();
	}
}
