/*
 * Starts the whole game and checks that LogoScreen comes first with its logo on the top layer. Six
 * back-key presses during it turn on GMain.isTeachJump. After about a hundred steps it hands over
 * to StartScreen and takes its logo off the top layer.
 */
package com.norsatia.gameLogic.group;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.norsatia.GMain;
import com.norsatia.GdxTest;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.scene.StartScreen;

public class LogoScreenTest {

	@Test
	public void logoHandsOnToTheStartScreenAndCountsBackPresses() {
		GMain game = GdxTest.startGame();
		GdxTest.step(1);
		assertTrue(game.getScreen() instanceof LogoScreen);
		assertTrue(GameStage.getLayer(GameLayer.top).hasChildren());

		// 返回键按满 6 次开启教学跳过
		for (int i = 0; i < 6; i++) {
			assertFalse(GMain.isTeachJump);
			Gdx.input.getInputProcessor().keyDown(Keys.BACK);
			Gdx.input.getInputProcessor().keyUp(Keys.BACK);
		}
		assertTrue(GMain.isTeachJump);

		// 99 steps are not enough for the handover but 101 are, which pins down its timing.
		GdxTest.step(99);
		assertTrue(game.getScreen() instanceof LogoScreen);
		GdxTest.step(2);
		assertTrue(game.getScreen() instanceof StartScreen);
		// 标志图已随 LogoScreen 离开，开始界面的触摸区铺满全屏
		assertFalse(GameStage.getLayer(GameLayer.top).hasChildren());
		// The centre of the 848x480 stage must hit some actor.
		assertTrue(GameStage.getStage().hit(424, 240, true) != null);
	}
}
