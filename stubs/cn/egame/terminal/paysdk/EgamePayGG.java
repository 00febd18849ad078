/* Stand-in for the China Telecom billing SDK (cn.egame.terminal.paysdk), which cannot be had: only the members Pay_CTCC calls,
 * plus setPaid for tests. No billing happens here: every purchase is answered unpaid (payFailed) unless a test has called
 * setPaid(true). The exit asks through a plain dialog. */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.util.Map;

public class EgamePayGG {
	/** Error code of the unpaid answer: no billing service behind the stand-in. */
	public static final int ERROR_NO_BILLING = -1;
	private static boolean paid;

	/** Tests only: answer the next purchases paid (true) or unpaid (false). */
	public static void setPaid(boolean paid) {
		EgamePayGG.paid = paid;
	}

	public static void init(Activity activity) {
		Log.i("EgamePayGG", "init (stand-in)");
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		Log.i("EgamePayGG", "pay " + params.get("toolsAlias") + (paid ? " paid" : " unpaid"));
		if (paid) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, ERROR_NO_BILLING);
		}
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		new AlertDialog.Builder(activity).setCancelable(false).setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.exit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				}).create().show();
	}
}
