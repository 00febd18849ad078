/* Stand-in for the China Telecom billing SDK (cn.egame.terminal.paysdk), which cannot be had: only the members Pay_CTCC calls. */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

public class EgamePay {
	/** The SDK's own set-up; the stand-in has none. */
	public static void init(Activity activity) {
		Log.i("EgamePay", "init (stand-in)");
	}
}
