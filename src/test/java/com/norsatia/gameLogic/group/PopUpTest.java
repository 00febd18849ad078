/*
 * Shows PopUp panels through ReceiveGroup on GameStage's stage and taps their controls like a
 * finger. It then checks gold, diamonds, paid money and the saved wealth record. setUp loads the
 * game data once per run. tearDown sets the GMessage interface back to null, so each test starts
 * without a paying platform. In these tests a free reward is granted on its tap, and a paid pack
 * grants its goods only when a paying platform is set.
 */
package com.norsatia.gameLogic.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.norsatia.GdxTest;
import com.norsatia.core.exSprite.GTextActor;
import com.norsatia.core.message.GMessage;
import com.norsatia.core.util.GRecord;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.data.AlienData;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.data.Wealth;
import com.norsatia.tools.PayItem;

public class PopUpTest {
	@Before
	public void setUp() {
		GdxTest.startStage();
		if (GameData.getExpBooks().size == 0) {
			GameData.initGameData();
		}
	}

	@After
	public void tearDown() {
		GMessage.setGMessageInterface(null);
	}

	/** 像手指一样点一下舞台上名为 name 的控件的中心 */
	static void tap(String name) {
		// findActor searches the whole root, so the first actor with that name anywhere on the
		// stage gets the tap. Its centre goes from local to stage to screen coordinates because
		// touchDown takes screen input.
		Actor actor = GameStage.getRoot().findActor(name);
		Stage stage = GameStage.getStage();
		Vector2 p = stage.stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		stage.touchDown((int) p.x, (int) p.y, 0, 0);
		stage.touchUp((int) p.x, (int) p.y, 0, 0);
	}

	/**
	 * Reads gold from the saved wealth slot rather than from memory, skipping the two ints stored
	 * before Wealth's own data; -1 means the slot could not be read.
	 */
	static int savedGold() {
		final int[] gold = { -1 };
		GRecord.readRecord(GameData.SAVE_WEALTH, new GRecord.RecordReader() {
			@Override
			public void read(DataInputStream input) throws IOException {
				input.readInt();// data version
				input.readInt();// current alien
				Wealth wealth = new Wealth();
				wealth.read(input);
				gold[0] = wealth.getGold();
			}
		});
		return gold[0];
	}

	@Test
	public void freeRewardIsGrantedAndSavedWhenTaken() {
		int gold = GameData.getGold();
		ReceiveGroup.showGif(PopUp.passRank(0, 500));
		GdxTest.step(10);
		// A panel that is showing but not yet taken has granted nothing.
		assertEquals(gold, GameData.getGold());

		tap("receive");
		assertEquals(gold + 500, GameData.getGold());
		// Both the gold in memory and the saved record grew by the reward of 500.
		assertEquals(gold + 500, savedGold());
		GdxTest.step(30);
		// 30 steps after the tap, the group has left the stage.
		assertNull(ReceiveGroup.receiveGroup().getStage());
	}

	@Test
	public void paidPackWithoutPlatformIsClosedAndGrantsNothing() {
		int gold = GameData.getGold();
		int paid = PayItem.getPayMoney();
		final boolean[] ended = new boolean[1];
		ReceiveGroup.showGif(new Runnable() {
			@Override
			public void run() {
				ended[0] = true;
			}
		}, PopUp.ChoiceGift());
		GdxTest.step(10);

		tap("buy");
		GdxTest.step(2);
		// Without a platform, the buy tap ends the showing and calls its end runnable, with no
		// gold and no paid money gained.
		assertTrue(ended[0]);
		assertEquals(gold, GameData.getGold());
		assertEquals(paid, PayItem.getPayMoney());
	}

	/** A showing with no panel ends at once and leaves nothing shown, on the top layer or in a group. */
	@Test
	public void showingWithNoPanelEndsAndLeavesNothingShown() {
		final int[] ended = new int[1];
		Runnable end = new Runnable() {
			@Override
			public void run() {
				ended[0]++;
			}
		};
		// The cast picks the overload that takes a Receive.
		ReceiveGroup.showGif(end, (Receive) null);
		assertNull(ReceiveGroup.receiveGroup().getParent());
		Group group = new Group();
		ReceiveGroup.showGif(end, group, (Receive) null);
		assertEquals(0, group.getChildren().size);
		// Both showings ran their end runnable at once, so the count is 2.
		assertEquals(2, ended[0]);
	}

	@Test
	public void paidPackAnsweredPaidGrantsItsGoodsAndGrowsPaidMoney() {
		GdxTest.paidPlatform();
		int gold = GameData.getGold();
		int paid = PayItem.getPayMoney();
		ReceiveGroup.showGif(PopUp.XianShiDaBaoXiang());
		GdxTest.step(10);
		assertEquals(gold, GameData.getGold());

		tap("buy");
		GdxTest.step(2);
		assertEquals(gold + 50000, GameData.getGold());
		assertEquals(gold + 50000, savedGold());
		// Paid money grows by the price of the FEE_LIMITED pay point.
		assertEquals(paid + PayItem.getPrice(PopUp.FEE_LIMITED), PayItem.getPayMoney());
		GdxTest.step(30);
		assertNull(ReceiveGroup.receiveGroup().getStage());
	}

	/** 已拥有英雄时的超人大礼包：面板显示付费成功后给的金币和钻石。 */
	@Test
	public void superPackWithItsHeroOwnedShowsWhatItGrants() throws Exception {
		GdxTest.paidPlatform();
		AlienData hero = GameData.getAlienData(GameData.A_X);
		boolean owned = hero.isUnlock();
		hero.unlock();
		int gold = GameData.getGold(), diamond = GameData.getDiamond();
		ReceiveGroup.showGif(PopUp.ChaoRenDaLiBao());
		GdxTest.step(10);
		Array<String> shown = new Array<String>();
		// GTextActor's text field is private, so it is read by reflection; the labels are
		// collected before the purchase changes anything.
		Field text = GTextActor.class.getDeclaredField("text");
		text.setAccessible(true);
		for (Actor actor : ReceiveGroup.receiveGroup().findActor("buy").getParent().getChildren()) {
			if (actor instanceof GTextActor) {
				shown.add((String) text.get(actor));
			}
		}

		tap("buy");
		GdxTest.step(2);
		// The panel must have shown exactly the gold and the diamonds the purchase added, each as
		// "x" followed by the amount.
		assertTrue(shown.toString(), shown.contains("x" + (GameData.getGold() - gold), false));
		assertTrue(shown.toString(), shown.contains("x" + (GameData.getDiamond() - diamond), false));
		// Locks the hero again only if it was locked before the test.
		if (!owned) {
			hero.lock();
		}
	}
}
