/*
 * Checks that TouchButton draws its down image while a touch is held on it and its up image once
 * the press has ended. It sends real touch events to GameStage's stage and logs what the button
 * draws after each step.
 */
package com.norsatia.gameLogic.button;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.norsatia.GdxTest;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.group.DrawLog;
import com.selrelio.tools.Tools;

public class TouchButtonTest {

	@Test
	public void showsItsDownImageWhilePressedAndItsUpImageAfterRelease() throws InterruptedException {
		GdxTest.startStage();

		TextureRegion up = Tools.getImage(13);
		TextureRegion down = Tools.getImage(21);
		TouchButton button = new TouchButton(up, down);
		button.setPosition(100, 100);
		GameStage.addToLayer(GameLayer.ui, button);
		DrawLog log = new DrawLog();
		Stage stage = GameStage.getStage();
		// A point inside the button placed at 100,100, turned into screen coordinates because
		// Stage.touchDown takes screen input.
		Vector2 p = stage.stageToScreenCoordinates(new Vector2(110, 110));

		stage.touchDown((int) p.x, (int) p.y, 0, 0);
		GdxTest.step(1);
		assertSame(down, log.draw(button).regions.first());

		stage.touchUp((int) p.x, (int) p.y, 0, 0);
		// ClickListener 松开后仍显示按下 0.1 秒
		Thread.sleep(150);
		GdxTest.step(1);
		assertSame(up, log.draw(button).regions.first());
	}
}
