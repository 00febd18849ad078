/*
 * Checks the first tutorial step end to end. With no tutorial save, Teaching starts at group 0,
 * step 0, and puts a TeachShape mask on the max layer. Only a tap on the step's control gets
 * through; that tap advances the step and saves it, and reading the save back restores it. setUp
 * and tearDown both delete the save and read it again, and restore GMain.isTeachJump, so tutorial
 * progress does not carry over between tests.
 */
package com.norsatia.gameLogic.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.norsatia.GMain;
import com.norsatia.GdxTest;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.button.TextureButton;
import com.norsatia.gameLogic.data.GameData;
import com.selrelio.tools.Tools;

public class TeachingTest {
	private boolean teachJump;

	@Before
	public void setUp() {
		GdxTest.startStage();
		// 新玩家：没有教学存档
		Gdx.files.local("record/" + GameData.SAVE_TEACH + ".dat").delete();
		teachJump = GMain.isTeachJump;
		// Turned off so that the tutorial runs and is not skipped.
		GMain.isTeachJump = false;
		Teaching.readTeach();
	}

	@After
	public void tearDown() {
		// 教学回到新玩家的第一步，不把进度留给别的测试
		Gdx.files.local("record/" + GameData.SAVE_TEACH + ".dat").delete();
		Teaching.readTeach();
		GMain.isTeachJump = teachJump;
	}

	static void tapAt(float stageX, float stageY) {
		Stage stage = GameStage.getStage();
		Vector2 p = stage.stageToScreenCoordinates(new Vector2(stageX, stageY));
		stage.touchDown((int) p.x, (int) p.y, 0, 0);
		stage.touchUp((int) p.x, (int) p.y, 0, 0);
	}

	/**
	 * The mask on the max layer, or null once the step has ended.
	 */
	static TeachShape shape() {
		for (Actor actor : GameStage.getLayer(GameLayer.max).getChildren()) {
			if (actor instanceof TeachShape) {
				return (TeachShape) actor;
			}
		}
		return null;
	}

	@Test
	public void stepShowsOverItsControlAdvancesOnItsTapAndIsRememberedAfterARestart() {
		// 主界面的“闯关”按钮，教学第 0 步要点它
		final int[] clicks = new int[1];
		// Named and placed as the main screen's button, so the step finds it as its control.
		TextureButton battle = new TextureButton(Tools.getImage(145), 1.1f);
		battle.setName("battle");
		battle.setPosition(300, 200);
		battle.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				clicks[0]++;
			}
		});
		GameStage.addToLayer(GameLayer.ui, battle);
		assertEquals(0, Teaching.getGroupId());
		assertEquals(0, Teaching.getChildId());

		// Two steps let the tutorial find its control and put up the mask.
		GdxTest.step(2);
		assertNotNull(shape());
		// 遮罩挡住别处的点击
		tapAt(20, 20);
		assertEquals(0, clicks[0]);
		assertEquals(0, Teaching.getChildId());

		// A tap at the button's centre gets through the mask: the button's own listener runs once,
		// the step moves to 1 and the mask is removed.
		tapAt(300 + battle.getWidth() / 2, 200 + battle.getHeight() / 2);
		assertEquals(1, clicks[0]);
		assertEquals(1, Teaching.getChildId());
		assertNull(shape());

		// 重新启动后从存档读回这一步
		Teaching.readTeach();
		assertEquals(0, Teaching.getGroupId());
		assertEquals(1, Teaching.getChildId());
	}
}
