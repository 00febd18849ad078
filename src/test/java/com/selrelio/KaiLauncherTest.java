/*
 * Runs the Android launcher under Robolectric and checks what onCreate has wired before the GL
 * step stops it. The checks cover purchases answered through the billing SDK, channel settings,
 * toasts and dialogs, the ten-tap info dialog and the lost-order preferences. Each test calls
 * launch first. Work posted to the launcher's Handler runs only when idle drains the main looper,
 * so assertions before idle see nothing handled yet.
 */
package com.selrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.norsatia.core.message.GDialog;
import com.norsatia.core.message.GMessage;
import com.norsatia.core.message.NoticeInterface;
import com.norsatia.gameLogic.ui.Luckdraw;
import com.sg.wzwljs.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.egame.terminal.paysdk.EgamePayGG;

import java.util.List;

/**
 * KaiLauncher 的接线（GL 视图之前的部分：Robolectric 没有 EGL，initialize 在建 GL 视图时失败）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class KaiLauncherTest {
	/**
	 * Taken from KaiLauncher.getMe, because create throws before the controller could hand back
	 * the activity.
	 */
	private KaiLauncher launcher;

	/**
	 * Records which callback the game's purchase flow invoked; null means neither has run yet.
	 */
	private static class Notice extends NoticeInterface.NoticeAdapter {
		String answer;

		@Override
		public void sendSuccess() {
			answer = "success";
		}

		@Override
		public void sendCancel() {
			answer = "cancel";
		}
	}

	private void launch() {
		try {
			Robolectric.buildActivity(KaiLauncher.class).create();
		} catch (LinkageError e) {
			// EGLImpl 没有本地实现（第一次 UnsatisfiedLinkError，之后 NoClassDefFoundError）：onCreate 已把计费、消息桥和 Handler 接好，停在 initialize
		}
		launcher = KaiLauncher.getMe();
	}

	private static void idle() {
		// Runs every task queued on the main looper, which is where the launcher's Handler
		// delivers its messages.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		// The paid flag and Gdx.files are both static, so they are reset to keep one test's setup
		// out of the next.
		EgamePayGG.setPaid(false);
		Gdx.files = null;
	}

	@Test
	public void purchaseAnsweredUnpaidToTheGameWithToast() {
		launch();
		Notice notice = new Notice();
		GMessage.send(14, notice);
		assertNull(notice.answer); // 经 Handler 排队，尚未处理
		idle();
		assertEquals("cancel", notice.answer);
		List<ShadowLog.LogItem> sdk = ShadowLog.getLogsForTag("EgamePayGG");
		// The last SDK log line carries the tool alias built from message number 14 and the unpaid
		// outcome, since paid is false unless a test sets it.
		assertEquals("pay TOOL14 unpaid", sdk.get(sdk.size() - 1).msg);
		// Two toasts appear: first the error code, then the user message, which is therefore the
		// latest.
		assertTrue(ShadowToast.showedToast("支付失败=" + EgamePayGG.ERROR_NO_BILLING));
		assertEquals("购买失败，服务器处理中，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void purchasePaidWhenTheSdkSaysSo() {
		launch();
		// 成功由游戏记下付费（PayItem 读 payPoint.txt、写存档）：给它手机上的 Gdx.files
		Gdx.files = new DefaultAndroidFiles(launcher.getAssets(), launcher, false);
		EgamePayGG.setPaid(true);
		Notice notice = new Notice();
		GMessage.send(3, notice);
		idle();
		assertEquals("success", notice.answer);
		// Unlike the unpaid path, a successful purchase shows no toast.
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void channelConfigReadFromTheSettings() {
		launch();
		AndroidMessage m = new AndroidMessage();
		// The expected values are whatever the shipped settings hold; changing a setting means
		// changing its assertion here.
		assertEquals(2, m.getGiftID());
		assertEquals("1001", m.channelName());
		assertEquals(0, m.getDial()); // dial 为 1：开局转盘
		assertEquals(1000, m.getDialTime());
		// getMultiPag sets Luckdraw.ramTime as a side effect. It is zeroed first to prove the 5000
		// comes from this call.
		Luckdraw.ramTime = 0;
		assertEquals(1, m.getMultiPag());
		assertEquals(5000, Luckdraw.ramTime);
		assertEquals(1, m.canalId());
		assertEquals(1, m.getBlur());
		assertEquals(1, m.getSuperBuy());
		assertEquals(1, m.getLoadGift());
		assertEquals(0, m.getIntoSelectGift());
		assertEquals(1, m.getBuy());
		assertEquals(5000, m.getLoadTime());
		assertTrue(m.isDianxin());
		assertEquals(0, m.getSmall()); // 电信大计费
		assertTrue(m.exitGameShow());
		assertFalse(m.moreGameShow());
		assertEquals("wzwljs", m.getAppName());
		assertEquals("1.0", m.getAppVersionName());
		assertEquals("com.sg.wzwljs", m.packageName());
	}

	@Test
	public void handlerShowsToastDialogAndErrorDialog() {
		launch();
		AndroidMessage m = new AndroidMessage();
		m.showToast("提示", 1);
		idle();
		assertEquals("提示", ShadowToast.getTextOfLatestToast());
		// A length argument of 1 gives a long toast.
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

		m.showDialog("对话");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("对话", shadowOf(dialog).getMessage());

		m.showDialog(new GDialog("标题", "内容", null, new Runnable() {
			@Override
			public void run() {
			}
		}));
		idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("标题", shadowOf(dialog).getTitle());
		// The null third argument of GDialog hides the positive button, while the Runnable in the
		// fourth keeps the negative button visible.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility()); // 没有 sure
		assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

		// error returns 0 at once. Its dialog appears only after idle, as a plain Dialog separate
		// from the previous alert.
		assertEquals(0, m.error());
		idle();
		Dialog error = ShadowDialog.getLatestDialog();
		assertTrue(error != dialog && error.isShowing());
		// The first button found in the error window's view tree is taken to be its exit button.
		Button exit = findButton(error.getWindow().getDecorView());
		assertEquals(R.drawable.tongji012, shadowOf(exit.getBackground()).getCreatedFromResId());
		assertTrue(exit.hasOnClickListeners()); // 结束进程（AppUtil.exitGameProcess），此处不点
	}

	/**
	 * Depth-first search that returns the first Button in child order, or null if the tree has
	 * none.
	 */
	private static Button findButton(View view) {
		if (view instanceof Button) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = findButton(((ViewGroup) view).getChildAt(i));
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	@Test
	public void tenTapsShowTheInfoDialog() {
		launch();
		launcher.getWindow().getDecorView(); // 屏幕的视图（GL 视图建不成，这里只建窗口）
		// The assertion runs before each tap, so taps one to nine must leave no dialog, and the
		// dialog must appear after the tenth.
		for (int i = 0; i < 10; i++) {
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			long t = SystemClock.uptimeMillis();
			launcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		}
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(info);
		assertTrue(shadowOf(info).getMessage().toString().contains("ctcc three"));
	}

	@Test
	public void lostOrdersReadAndDeleted() {
		launch();
		SharedPreferences lost = launcher.getSharedPreferences("lost_order", Context.MODE_PRIVATE);
		// Two orders are stored so that deleting one should leave a map of size one.
		lost.edit().putString("A100", "600").putString("B200", "1000").commit();
		AndroidMessage m = new AndroidMessage();
		// The returned map is keyed by order id, with the stored string as its value.
		assertEquals("600", m.getSharedPreferences().get("A100"));
		m.delete("A100");
		assertFalse(lost.contains("A100"));
		assertEquals(1, m.getSharedPreferences().size());
	}
}
