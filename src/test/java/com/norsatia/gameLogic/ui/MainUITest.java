/*
 * Walks through the main menu's panels by tapping on the real stage. It opens and closes the hero,
 * rune, wheel, activity and gift panels, levels heroes and skills, buys through a paid platform
 * and checks what reaches the save files. Each test runs between save() and restore(). Those write
 * every Record into a byte buffer and read it back, along with the current hero, Gdx.input and the
 * message interface, so the in-memory player data a test changes is put back. Helpers find actors
 * by name or by the image a shared DrawLog sees them draw. Each tap waits 420 ms of wall time so
 * ClickListener does not merge taps.
 */
package com.norsatia.gameLogic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.norsatia.GMain;
import com.norsatia.GdxTest;
import com.norsatia.core.exSprite.GNumSprite;
import com.norsatia.core.message.GMessage;
import com.norsatia.core.message.NoticeInterface;
import com.norsatia.core.util.GRecord;
import com.norsatia.core.util.GSound;
import com.norsatia.core.util.GluckPreferences;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.data.ActivityData;
import com.norsatia.gameLogic.data.AlienData;
import com.norsatia.gameLogic.data.ExpBook;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.group.PopUp;
import com.norsatia.gameLogic.data.LockData;
import com.norsatia.gameLogic.data.Record;
import com.norsatia.gameLogic.data.SkillData;
import com.norsatia.gameLogic.data.Wealth;
import com.norsatia.gameLogic.group.ActivityFrame;
import com.norsatia.gameLogic.group.DrawLog;
import com.norsatia.gameLogic.scene.GameScreen;
import com.norsatia.gameLogic.scene.MainScreen;
import com.norsatia.gameLogic.scene.StartScreen;
import com.norsatia.gameLogic.ui.components.Activitys;
import com.norsatia.gameLogic.ui.components.AlienItem;
import com.norsatia.gameLogic.ui.components.GifLeft;
import com.norsatia.gameLogic.ui.components.WealthGroup;
import com.norsatia.tools.PayItem;
import com.norsatia.tools.Util;
import com.selrelio.AssetManger.GAssetsManager;
import com.selrelio.tools.Tools;

/**
 * The menus as the player reaches them from the main screen: taps on the real stage.
 */
public class MainUITest {
	/**
	 * JUnit builds a new instance per test, so this is the Gdx.input of the moment the test
	 * starts; restore puts it back after a test swaps in a MockInput.
	 */
	private final Input input = Gdx.input;
	private static DrawLog log;

	@BeforeClass
	public static void startGame() {
		GMain.isTeachJump = true;
		GameData.delayTime = 1;// 出战前不弹礼包
		GdxTest.startGame();
		log = new DrawLog();
		// If no exp books are loaded yet, the start screen's assets are queued and loaded at once,
		// before any test runs.
		if (GameData.getExpBooks().size == 0) {
			StartScreen.initAssets();
			GAssetsManager.getAssetManager().finishLoading();
		}
	}

	@AfterClass
	public static void teachBack() {
		GMain.isTeachJump = false;
		GameData.delayTime = 0;
	}

	private byte[] saved;
	private int alienId;

	/** The player's data as the records hold it, so other tests find it as it was. */
	@Before
	public void save() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream output = new DataOutputStream(bytes);
		// restore reads the same stream back in the order records() gives. Both calls must
		// therefore list the same records in the same order; a change in how many skills a hero
		// has in between would misalign the stream.
		for (Record record : records()) {
			record.write(output);
		}
		saved = bytes.toByteArray();
		alienId = GameData.getCurrentAlienId();
	}

	@After
	public void restore() throws IOException {
		Gdx.input = input;
		GMessage.setGMessageInterface(null);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(saved));
		for (Record record : records()) {
			record.read(in);
		}
		GameData.setCurrentAlien(alienId);
		GameData.updateAllAlien();
	}

	/**
	 * Lock data, wealth, selection and activity first, then every exp book, then for each of the
	 * MAX_ALIEN heroes its data followed by its skills in the map's iteration order.
	 */
	private static Array<Record> records() {
		Array<Record> records = new Array<Record>();
		records.add(GameData.getLockData());
		records.add(GameData.getWealth());
		records.add(GameData.getSelectInfo());
		records.add(GameData.getActivityData());
		records.addAll(GameData.getExpBooks());
		for (int i = 0; i < GameData.MAX_ALIEN; i++) {
			AlienData alien = GameData.getAlienData(i);
			records.add(alien);
			for (SkillData skill : alien.getSkills().values()) {
				records.add(skill);
			}
		}
		return records;
	}

	private static void openMain(int main) {
		MainScreen.setMain(main);
		GMain.getGMain().setScreen(new MainScreen());
		GdxTest.step(2);
	}

	/** A finger down and up on the middle of the actor, through the stage's hit test. */
	private static void tap(Actor actor) {
		// A missing actor fails here as an assertion instead of as a NullPointerException further
		// down.
		assertNotNull(actor);
		Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		Stage stage = GameStage.getStage();
		// Converts v in place from stage coordinates to screen pixels, which the stage's touch
		// methods expect.
		stage.stageToScreenCoordinates(v);
		stage.touchDown((int) v.x, (int) v.y, 0, 0);
		stage.touchUp((int) v.x, (int) v.y, 0, 0);
		GdxTest.step(1);
		// ClickListener takes taps closer than 0.4 s for one multi-tap.
		try {
			Thread.sleep(420);
		} catch (InterruptedException e) {
		}
	}

	private static Actor find(Group group, String name) {
		return group.findActor(name);
	}

	private static Actor find(String name) {
		return GameStage.getRoot().findActor(name);
	}

	/** The visible picture of image id somewhere under group. */
	private static Actor image(Group group, int id) {
		// Walks the tree depth-first and skips invisible actors together with everything under
		// them. A TextureActor matches when its logged drawing holds the region, compared by
		// identity; the first match in child order is returned, or null.
		TextureRegion region = Tools.getImage(id);
		for (Actor actor : group.getChildren()) {
			if (!actor.isVisible()) continue;
			if (actor instanceof TextureActor && log.draw(actor).regions.contains(region, true)) return actor;
			if (actor instanceof Group) {
				Actor found = image((Group) actor, id);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static Actor top(GameLayer layer) {
		Array<Actor> children = GameStage.getLayer(layer).getChildren();
		// peek gives the child added last, which draws on top; null for an empty layer.
		return children.size == 0 ? null : children.peek();
	}

	private static void back(Group panel) {
		// The panel must be on stage with the main UI hidden; after close it must be detached and
		// the main UI shown again.
		assertNotNull(panel.getParent());
		assertFalse(MainUI.getMainUI().isVisible());
		tap(find(panel, "close"));
		assertNull(panel.getParent());
		assertTrue(MainUI.getMainUI().isVisible());
	}

	/** The wealth as its record holds it. */
	private static Wealth savedWealth() {
		// Read from the saved wealth file rather than from memory, so the asserts show what was
		// actually written.
		final Wealth wealth = new Wealth();
		GRecord.readRecord(GameData.SAVE_WEALTH, new GRecord.RecordReader() {
			public void read(DataInputStream input) throws IOException {
				input.readInt();// data version
				input.readInt();// current alien
				wealth.read(input);
			}
		});
		return wealth;
	}

	@Test
	public void heroRunesAndLotteryOpenFromMainAndCloseBack() {
		openMain(0);
		MainUI mainUI = MainUI.getMainUI();
		// The main UI is the topmost child of the bottom layer and holds the activity frame.
		assertSame(mainUI, top(GameLayer.bottom));
		assertSame(mainUI, ActivityFrame.getActivityFrame().getParent());

		tap(find("role"));
		back(RoleUI.getRoleUI());
		tap(find("lock"));
		back(LockUI.getLockUI());

		// The exit key does not quit while the wheel is shown: it is an open page.
		Util.clearShowAndHide();// as a screen change through LoadingGroup does
		tap(find("luckdraw"));
		Luckdraw luckdraw = (Luckdraw) top(GameLayer.max);
		// With the wheel open no exit is returned; closing it brings the exit back.
		assertNull(Util.getExit());
		tap(luckdraw.close);
		assertNull(luckdraw.getParent());
		assertNotNull(Util.getExit());

		tap(find("battle"));
		// The battle button hides the main UI and shows the rank selection; its back button
		// detaches the selection and shows the main UI again.
		assertFalse(mainUI.isVisible());
		Actor select = find("select");
		assertTrue(select.isVisible());
		tap(find("back"));
		assertNull(select.getParent());
		assertTrue(mainUI.isVisible());
	}

	@Test
	public void heroScreenArrowsStepThroughTheHeroes() {
		// Starting from hero 0, one arrow image must step to hero 1 and the other back to 0.
		GameData.setCurrentAlien(0);
		openMain(0);
		tap(find("role"));
		RoleUI roleUI = RoleUI.getRoleUI();
		tap(image(roleUI, 157));
		assertEquals(1, GameData.getCurrentAlienId());
		tap(image(roleUI, 156));
		assertEquals(0, GameData.getCurrentAlienId());
	}

	/** Opens an entry of the activity menu next to the left gift buttons. */
	private static Group activity(int imageId) {
		// Taps the main UI's menu image, waits 40 frames for it to move, taps the entry in the ui
		// layer, waits again, and returns the ui layer's topmost child as the opened panel.
		tap(image(MainUI.getMainUI(), 145));
		GdxTest.step(40);
		tap(image(GameStage.getLayer(GameLayer.ui), imageId));
		GdxTest.step(40);
		return (Group) top(GameLayer.ui);
	}

	@Test
	public void activityAndGiftPanelsOpenFromMainAndCloseBack() {
		openMain(0);
		// Entries and expected panel classes are paired by index.
		int[] entries = { 125, 77, 95 };
		Class<?>[] panels = { NewYear.class, Recharge.class, Bulletin.class };
		for (int i = 0; i < entries.length; i++) {
			Group panel = activity(entries[i]);
			assertEquals(panels[i], panel.getClass());
			tap(find(panel, "close"));
			assertNull(panel.getParent());
		}
		// The menu has folded back beside the gift buttons.
		assertSame(GifLeft.getGifLeft(), Activitys.getActivitys().getParent());
		// Its arrow tapped again while it still opens counts one open page, which closing frees.
		Util.clearShowAndHide();
		// The same image is tapped once on the main UI and then twice in the ui layer, 40 frames
		// apart.
		tap(image(MainUI.getMainUI(), 138));
		tap(image(GameStage.getLayer(GameLayer.ui), 138));
		GdxTest.step(40);
		tap(image(GameStage.getLayer(GameLayer.ui), 138));
		GdxTest.step(40);
		assertNotNull(Util.getExit());
		assertNotNull(image(GifLeft.getGifLeft(), 149));

		// GifTop's packs and GifLeft's super pack: the gift panel, closed.
		for (int id : new int[] { 150, 146, 147 }) {
			tap(image(MainUI.getMainUI(), id));
			Group gifts = (Group) top(GameLayer.max);
			tap(find(gifts, "close"));
			GdxTest.step(10);
			assertNull(gifts.getParent());
		}
		assertTrue(MainUI.getMainUI().isVisible());
	}

	@Test
	public void heroLevelledWithAnExpBook() {
		openMain(0);
		AlienData alien = GameData.getCurrentAlien();
		// Exp book at index 2 given exactly 2 copies, so one use must leave 1.
		ExpBook book = GameData.getExpBooks().get(2);
		book.setNumber(2);
		int level = alien.getLevel();

		tap(find("role"));
		tap(find(RoleUI.getRoleUI(), "升级"));
		ExpUp expUp = ExpUp.getExpUp();
		assertNotNull(expUp.getParent());
		tap(find(expUp, "button2"));
		assertEquals(1, book.getNumber());
		// The level rises, unless the hero was already at the maximum level.
		assertTrue(alien.getLevel() > level || alien.isMaxLevel());
		// The level-up panel over it goes first.
		tap(find(GameStage.getLayer(GameLayer.top), "sure"));

		tap(find(expUp, "close"));
		assertNull(expUp.getParent());
		// The hero cards on both RoleUI and MainUI must show the new level as text of the form
		// level/60.
		assertEquals(alien.getLevel() + "/60", cardLevel(RoleUI.getRoleUI(), GameData.getCurrentAlienId()));
		back(RoleUI.getRoleUI());
		assertEquals(alien.getLevel() + "/60", cardLevel(MainUI.getMainUI(), GameData.getCurrentAlienId()));
	}

	/** The level the card of hero id under group shows. */
	private static String cardLevel(Group group, int id) {
		// Depth-first search: a matching AlienItem answers with the text of its first GNumSprite
		// child. Other AlienItems are not searched inside, and null is returned if no card
		// matches.
		for (Actor actor : group.getChildren()) {
			if (actor instanceof AlienItem && ((AlienItem) actor).getId() == id) {
				for (Actor child : ((AlienItem) actor).getChildren()) {
					if (child instanceof GNumSprite) return ((GNumSprite) child).getNum();
				}
			}
			String found = actor instanceof Group && !(actor instanceof AlienItem) ? cardLevel((Group) actor, id) : null;
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void skillUpgradedWithGold() {
		openMain(0);
		AlienData alien = GameData.getCurrentAlien();
		alien.addExp(50000);
		alien.updateData();
		SkillData skill = alien.getSkill(1);
		int level = skill.getLevel();
		int cost = skill.getNextLevelGold();
		// Gold is set to exactly the cost plus 1000, so after paying exactly 1000 remains. For
		// example, gold 300 and cost 800 add 1500, giving 1800, and 800 of that is spent.
		GameData.getWealth().addGold(cost + 1000 - GameData.getGold());

		tap(find("role"));
		tap(find(RoleUI.getRoleUI(), "技能升级"));
		SkillUpUI skillUpUI = SkillUpUI.getSkillUpUI();
		tap(find(skillUpUI, "skill1"));
		tap(find(skillUpUI, "up"));
		assertEquals(level + 1, skill.getLevel());
		assertEquals(1000, GameData.getGold());
		// The wealth bar counts down to it.
		GdxTest.step(40);
		// After 40 frames the gold counter's text must have reached the new amount.
		assertEquals("1000", ((GNumSprite) find(WealthGroup.getWealthGroup(), "gold")).getNum());

		tap(find(skillUpUI, "close"));
		assertNull(skillUpUI.getParent());
		assertNotNull(RoleUI.getRoleUI().getParent());
	}

	/** The charge of a grid's last spot spends the shards and opens the next grid. */
	@Test
	public void runesChargedWithShards() throws IOException {
		openMain(0);
		LockData lock = GameData.getLockData();
		int spots = 0;
		while (lock.getLockWuling(0, spots) != null) spots++;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream output = new DataOutputStream(bytes);
		// A small record of grid 0 and index spots - 2 is read into the lock data. With 8 spots (0
		// to 7), index 6 leaves spot 7 as the next one.
		output.writeInt(0);// grid
		output.writeInt(spots - 2);// the last spot is the next
		lock.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		int shards = GameData.getConsumeX();
		// Adds exactly the shards the charge needs, so after charging the count must be back where
		// it was.
		GameData.getWealth().addConsumeX(lock.getNeedX());

		tap(find("lock"));
		tap(find(LockUI.getLockUI(), "chargedButton"));
		assertEquals(shards, GameData.getConsumeX());
		// After the grid's last spot, the lock moves to grid 1 with index -1.
		assertEquals(1, lock.getGrid());
		assertEquals(-1, lock.getIndex());
	}

	@Test
	public void chosenRankLeadsToTheBattle() {
		openMain(1);
		assertTrue(find("select").isVisible());
		tap(find("rank0"));
		RoleUI roleUI = RoleUI.getRoleUI();
		assertNotNull(roleUI.getParent());
		tap(image(roleUI, 137));
		// The act file is set by the tap itself, before any loading.
		assertEquals("act_1_1.xml", GameScreen.act);
		// The battle's assets load in the background, in real time.
		long end = System.currentTimeMillis() + 60000;
		// Waits up to 60 s of wall time for the game screen.
		while (!(GMain.getGMain().getScreen() instanceof GameScreen) && System.currentTimeMillis() < end) {
			GdxTest.step(1);
		}
		assertTrue("" + GMain.getGMain().getScreen(), GMain.getGMain().getScreen() instanceof GameScreen);
		openMain(0);// 离开战斗，释放战斗资源
	}

	@Test
	public void lostBattleButtonsLandOnTheirScreens() {
		String[] buttons = { "skillUp", "reloUp", "sure" };
		// Only the first two buttons have a panel to check; for the third, the rank selection must
		// be present.
		Group[] screens = { SkillUpUI.getSkillUpUI(), ExpUp.getExpUp() };
		for (int i = 0; i < buttons.length; i++) {
			openMain(0);
			// A new failure panel is built and shown on the main screen; no battle is played.
			GameFailure failure = new GameFailure();
			failure.initUI();
			GameStage.addToLayer(GameLayer.top, failure);
			tap(find(failure, buttons[i]));
			GdxTest.step(2);
			assertTrue(GMain.getGMain().getScreen() instanceof MainScreen);
			// Being on a stage (non-null getStage) is what counts as the panel being shown.
			assertNotNull(buttons[i], i < screens.length ? screens[i].getStage() : find("select"));
		}
	}

	/** The one-key level-up is a purchase: its confirm goes on to the platform, and the paid answer raises the hero. */
	@Test
	public void oneKeyLevelUpIsBoughtThroughThePlatform() {
		GdxTest.paidPlatform();
		openMain(0);
		AlienData alien = GameData.getCurrentAlien();
		int level = alien.getLevel();
		tap(find("role"));
		tap(find(RoleUI.getRoleUI(), "一键升级"));
		// When PopUp.isA is true, a confirm dialog comes before the purchase.
		if (PopUp.isA()) tap(find(TowSure.getTowSure(), "sure"));
		GdxTest.step(2);
		// The paid answer raises the hero by 20 levels.
		assertEquals(level + 20, alien.getLevel());
	}

	@Test
	public void wrongAndEmptyRedeemCodesRefused() {
		Array<String> toasts = GdxTest.paidPlatform();
		final String[] code = new String[1];
		// The mock answers every text prompt at once with code[0], so each tap on the code button
		// submits that string straight away.
		Gdx.input = new MockInput() {
			@Override
			public void getTextInput(TextInputListener listener, String title, String text, String hint) {
				listener.input(code[0]);
			}
		};
		openMain(0);
		Group bulletin = activity(95);
		int gold = GameData.getGold();
		code[0] = "12345678";
		tap(find(bulletin, "code"));
		code[0] = "";
		tap(find(bulletin, "code"));
		// The toasts the platform recorded, in order: one meaning the code is wrong, then one
		// asking for a code to be entered.
		assertEquals(Array.with("激活码不正确！", "请输入激活码！"), toasts);
		assertEquals(gold, GameData.getGold());
	}

	/**
	 * A New Year row is granted while every counter it needs is above zero, and refused after; its
	 * tip shows over the panel and the main menu's counters follow at once.
	 */
	@Test
	public void newYearRowExchangedWhileItsCountersLast() {
		ActivityData data = GameData.getActivityData();
		for (int i = 0; i < ActivityData.ACTIVITY_NUM; i++) {
			// Adding the difference sets counters 0 and 1 to 1 and every other counter to 0. For
			// example, a counter at 3 gets -2.
			data.addActivity(i, (i < 2 ? 1 : 0) - data.getActivity(i));
		}
		openMain(0);
		int gold = GameData.getGold();
		Group newYear = activity(125);
		// Row 0 takes one of counters 0 and 1 for 5000 gold.
		Actor receive = image(newYear, 13);
		tap(receive);
		assertEquals(gold + 5000, GameData.getGold());
		// The granted gold is already in the saved wealth file, not only in memory.
		assertEquals(gold + 5000, savedWealth().getGold());
		assertEquals(0, data.getActivity(0) + data.getActivity(1));
		DrawLog log = new DrawLog();
		// Draws the whole stage into the log. A region drawn later lies on top, so the last image
		// 244 must come after the last image 12.
		log.begin();
		GameStage.getRoot().draw(log, 1);
		log.end();
		assertTrue(log.regions.lastIndexOf(Tools.getImage(244), true) > log.regions.lastIndexOf(Tools.getImage(12), true));
		log.dispose();
		String counts = "";
		// The texts of the activity frame's number sprites, joined in child order, must all read
		// zero.
		for (Actor actor : ActivityFrame.getActivityFrame().getChildren()) {
			if (actor instanceof GNumSprite) counts += ((GNumSprite) actor).getNum();
		}
		assertEquals("0000", counts);
		// A second tap with the counters used up grants nothing.
		tap(receive);
		assertEquals(gold + 5000, GameData.getGold());
	}

	/** Paid money past a recharge tier's target lets the tier be claimed, once. */
	@Test
	public void rechargeTierClaimedWithPaidMoney() {
		GdxTest.paidPlatform();
		// Sends the paid-fee message up to 100 times, one frame each, until the paid money reaches
		// 3000.
		for (int i = 0; i < 100 && PayItem.getPayMoney() < 3000; i++) {
			GMessage.send(PopUp.FEE_LIMITED, new NoticeInterface.NoticeAdapter());
			GdxTest.step(1);
		}
		assertTrue(PayItem.getPayMoney() >= 3000);
		openMain(0);
		int gold = GameData.getGold();
		Group recharge = activity(77);
		tap(image(recharge, 13));
		// The tier pays 15000 gold, both in memory and in the saved wealth.
		assertEquals(gold + 15000, GameData.getGold());
		assertEquals(gold + 15000, savedWealth().getGold());
		// The activity data is read back from its record before the claim is checked.
		GameData.readActivity();
		assertTrue(PayItem.isReceive(0));
	}

	/** The start wheel (the phone's settings): every start of the day has its draw, and the spin leads on. */
	@Test
	public void startWheelSpinsOnEverySameDayStart() {
		for (int start = 0; start < 2; start++) {
			// Each pass resets the login count and the wheel flag and builds a new start screen,
			// which puts the wheel on top of the max layer.
			StartScreen.loginNum = 0;
			Luckdraw.isLoadingin = true;
			GMain.getGMain().setScreen(new StartScreen());
			GdxTest.step(2);
			Luckdraw luckdraw = (Luckdraw) top(GameLayer.max);
			tap(luckdraw.shadow2);
			// 400 frames for the spin to finish; the wheel must then be gone, and the panel that
			// follows is closed.
			GdxTest.step(400);
			assertNull(luckdraw.getParent());
			tap(find((Group) top(GameLayer.max), "close"));
		}
	}

	/** 抽奖的水晶和初级经验书写进存档。 */
	@Test
	public void wheelCrystalAndExpBookPrizesAreSaved() {
		openMain(0);
		int crystals = GameData.getConsumeX();
		int books = GameData.getExpBook(3).getNumber();
		Util.clearShowAndHide();
		for (int prize : new int[] { 1, 3 }) {
			// Each pass sets the flag again before tapping the draw button.
			GluckPreferences.saveFirstChoujiang(true);
			tap(find("luckdraw"));
			Luckdraw luckdraw = (Luckdraw) top(GameLayer.max);
			tap(luckdraw.choujiang_5);
			// The free draw spent, the button shows the paid draw's art.
			assertSame(Tools.getImage(3).getTexture(),
					((TextureRegionDrawable) luckdraw.choujiang_5.getDrawable()).getRegion().getTexture());
			// The prize index is set after the draw starts: 1 on the first pass and 3 on the
			// second. The asserts below expect 250 crystals and one more book of index 3.
			luckdraw.ramNum = prize;
			GdxTest.step(400);
		}
		// The wheel gone after its payout is no open page.
		assertNotNull(Util.getExit());
		final Wealth wealth = new Wealth();
		final ExpBook book = new ExpBook();
		// The wealth file holds two ints, then the wealth, then an exp book; this reads them in
		// that order.
		GRecord.readRecord(GameData.SAVE_WEALTH, new GRecord.RecordReader() {
			public void read(DataInputStream input) throws IOException {
				input.readInt();
				input.readInt();
				wealth.read(input);
				book.read(input);
			}
		});
		assertEquals(crystals + 250, wealth.getConsumeX());
		assertEquals(books + 1, book.getNumber());
	}

	/** The sound switch turns music and sound off or on together, and the save keeps them. */
	@Test
	public void soundSwitchIsSaved() {
		openMain(0);
		float before = GSound.getMusicVolume();
		tap(find("sound"));
		float after = GSound.getMusicVolume();
		assertTrue(after != before);
		// Sets both volumes back in memory, so after readMSData the switched values can only have
		// come from the save.
		GSound.setMusicVolume(before);
		GSound.setSoundVolume(before);
		GameData.readMSData();
		assertEquals(after, GSound.getMusicVolume(), 0);
		assertEquals(after, GSound.getSoundVolume(), 0);
		// A second tap turns the sound back the way it was.
		tap(find("sound"));
	}
}
