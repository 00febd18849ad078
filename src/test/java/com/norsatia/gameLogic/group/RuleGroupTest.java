/*
 * Checks RuleGroup, which moves target actors by hand. A left click picks the target added last
 * under the pointer and drags it by its grab point. A right click drops it, arrow keys move it by
 * one, and key code 44 prints every target's position to standard output, the target added last
 * first.
 */
package com.norsatia.gameLogic.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.norsatia.GdxTest;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.selrelio.tools.Tools;

public class RuleGroupTest {

	@Test
	public void selectsWithTheMouseMovesWithArrowKeysAndPrintsOnKey44() {
		GdxTest.startGame();
		// Takes Tools.setOffX and setOffY back off the stage, so the event coordinates used below
		// fall on the targets' bounds.
		GameStage.translate(-Tools.setOffX, -Tools.setOffY);
		Stage stage = GameStage.getStage();
		RuleGroup rule = new RuleGroup();
		// This is the listener the RuleGroup constructor left last on the stage root; it is kept
		// so that finally can remove it and later tests get no stray input handling.
		EventListener listener = stage.getRoot().getListeners().peek();
		Actor a = new Actor(), b = new Actor();
		a.setBounds(100, 100, 50, 50);
		b.setBounds(120, 120, 50, 50);
		rule.setTarget(a, b);
		GameStage.addToLayer(GameLayer.max, rule);
		try {
			// 两者重叠处点下，后加入的 b 被选中，抓点 (10, 10) 跟着鼠标
			stage.touchDown(130, 130, 0, Buttons.LEFT);
			// The grab point is 130 - 120 = 10 on each axis, so with the pointer at 300,200, b
			// moves to 290,190.
			stage.mouseMoved(300, 200);
			assertEquals(290, b.getX(), 0.01f);
			assertEquals(190, b.getY(), 0.01f);
			// 右键放下，鼠标不再带着它走；方向键每次移 1（y 向下）
			stage.touchDown(300, 200, 0, Buttons.RIGHT);
			stage.mouseMoved(400, 400);
			stage.keyDown(Keys.UP);
			stage.keyDown(Keys.RIGHT);
			// UP takes one off y and RIGHT adds one to x, giving 291,189; a was never picked, so
			// it stays at 100.
			assertEquals(291, b.getX(), 0.01f);
			assertEquals(189, b.getY(), 0.01f);
			assertEquals(100, a.getX(), 0.01f);
			GdxTest.step(1);

			PrintStream out = System.out;
			ByteArrayOutputStream printed = new ByteArrayOutputStream();
			// Captures System.out only for the key press, and finally puts it back even if the
			// press throws.
			System.setOut(new PrintStream(printed));
			try {
				stage.keyDown(44);
			} finally {
				System.setOut(out);
			}
			String text = printed.toString();
			// 从后加入的开始逐个输出
			int at = text.indexOf("x:" + b.getX() + "  y:" + b.getY());
			// b's line must come after some earlier output and before a's line.
			assertTrue(text, at > 0 && at < text.indexOf("x:100.0  y:100.0"));
		} finally {
			rule.remove();
			stage.removeListener(listener);
		}
	}
}
