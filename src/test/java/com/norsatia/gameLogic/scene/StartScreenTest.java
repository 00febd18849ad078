/*
 * Checks where the first tap on the start screen leads for each value of a channel flag. A dynamic
 * proxy implements the platform message interface; the test restarts to the start screen, taps,
 * closes any gift panel, and waits for the main screen. tearDown removes the proxy afterwards.
 */
package com.norsatia.gameLogic.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.norsatia.GMain;
import com.norsatia.GdxTest;
import com.norsatia.core.message.GMessage;
import com.norsatia.core.message.GMessageInterface;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;

public class StartScreenTest {

	@After
	public void tearDown() {
		GMessage.setGMessageInterface(null);
	}

	/** 渠道参数：ab 照给定值，dial 为 1（开局不转盘），其余为 0。 */
	private static void channel(final int ab) {
		GMessage.setGMessageInterface((GMessageInterface) Proxy.newProxyInstance(
				GMessageInterface.class.getClassLoader(), new Class[] { GMessageInterface.class },
				new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a) {
						Class<?> r = m.getReturnType();
						if (r == int.class) {
							// Every int method answers 0 except getMultiPag (the given ab) and
							// getDial (1). Boolean methods answer false, and every other method,
							// void ones included, gets null.
							return m.getName().equals("getMultiPag") ? ab : m.getName().equals("getDial") ? 1 : 0;
						}
						return r == boolean.class ? Boolean.FALSE : null;
					}
				}));
	}

	private static void tap(float x, float y) {
		Stage stage = GameStage.getStage();
		// Stage.touchDown takes screen pixels, so the stage point is converted first.
		Vector2 p = stage.stageToScreenCoordinates(new Vector2(x, y));
		stage.touchDown((int) p.x, (int) p.y, 0, 0);
		stage.touchUp((int) p.x, (int) p.y, 0, 0);
		GdxTest.step(2);
	}

	/** 点一下开始界面：非 A 版先弹开局礼包，关掉后进主界面；A 版直接进主界面。 */
	@Test
	public void tapLeadsToTheStartGiftOrTheMainScreen() {
		// ab 1 first, then ab 0, with a fresh start screen for each pass.
		for (int ab : new int[] { 1, 0 }) {
			channel(ab);
			GdxTest.startToStartScreen();
			tap(424, 240);
			Actor close = GameStage.getLayer(GameLayer.max).findActor("close");
			// A close button appears in the max layer exactly when ab is non-zero.
			assertEquals(ab != 0, close != null);
			if (close != null) {
				// The close button is tapped at its centre in stage coordinates, which the tap
				// helper converts again.
				Vector2 c = close.localToStageCoordinates(new Vector2(close.getWidth() / 2, close.getHeight() / 2));
				tap(c.x, c.y);
			}
			// 主界面的资源按真实时间在后台加载
			long end = System.currentTimeMillis() + 60000;
			// Waits up to 60 s of wall time, stepping one frame per turn.
			while (!(GMain.getGMain().getScreen() instanceof MainScreen) && System.currentTimeMillis() < end) {
				GdxTest.step(1);
			}
			assertTrue(GMain.getGMain().getScreen() instanceof MainScreen);
		}
	}
}
