/*
 * Plays real battles from start to finish on the game's headless run. Each test opens a rank
 * through the hero screen's battle button and steps frames until the hero is out. It then plays
 * with key events, stage touches and direct calls on enemies, and checks screens, panels, HUD
 * drawing and saved records. The helpers share static game state (GameLogic, GameControl, the
 * GameStage layers) and one input processor, so every test depends on startGame having run. Where
 * outcomes depend on chance, the tests rely on MathUtils.random having been seeded. play releases
 * any arrow key it holds before it returns true; tests that leave it mid-walk release RIGHT and
 * LEFT themselves.
 */
package com.norsatia.gameLogic.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Array;
import com.selrelio.AssetManger.GAssetsManager;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.GdxTest;
import com.norsatia.core.exSprite.GNumSprite;
import com.norsatia.core.util.GRecord;
import com.norsatia.core.util.LoadScreen;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.act.alien.Alien;
import com.norsatia.gameLogic.act.alien.AlienState;
import com.norsatia.gameLogic.act.enemy.Enemy;
import com.norsatia.gameLogic.act.enemy.EnemyState;
import com.norsatia.gameLogic.act.enemy.EnemyType;
import com.norsatia.gameLogic.button.TouchButton;
import com.norsatia.core.xml.OutEnemy;
import com.norsatia.gameLogic.data.EntityData;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.data.SelectInfo;
import com.norsatia.gameLogic.group.DrawLog;
import com.norsatia.gameLogic.group.OutShow;
import com.norsatia.gameLogic.group.SlidingGroup;
import com.norsatia.gameLogic.group.StoryGroup;
import com.norsatia.gameLogic.group.TeachShape;
import com.norsatia.gameLogic.group.Teaching;
import com.norsatia.gameLogic.ui.GameFailure;
import com.norsatia.gameLogic.ui.GameSuccess;
import com.norsatia.gameLogic.ui.RoleUI;

/**
 * Battles of the real game: from RoleUI's go-battle button through GameScreen's waves to the
 * end panels, played with the keyboard and the HUD.
 */
public class BattleTest {

	@BeforeClass
	public static void startGame() {
		GdxTest.start();
		// Deleting the local record directory makes the run start from an empty save, so gold,
		// stars and tutorial progress are not carried over from earlier runs.
		Gdx.files.local("record").deleteDirectory();
		// firstRankTeachesWalkingBeforeAttacking is the only test that turns this off, and it sets
		// the flag back in its finally block.
		GMain.isTeachJump = true;
		GdxTest.startToStartScreen();
		// A fixed seed makes everything that draws from MathUtils.random repeat from run to run.
		MathUtils.random.setSeed(7);
		GameData.delayTime = 1;// 出战前不弹礼包
	}

	@AfterClass
	public static void endGame() {
		// Sets back the two static flags changed by startGame, so test classes run later in the
		// same JVM do not inherit them.
		GMain.isTeachJump = false;
		GameData.delayTime = 0;
	}

	/**
	 * Looks up the first actor of the type anywhere under the given layer.
	 */
	static <T extends Actor> T find(GameLayer layer, Class<T> type) {
		return find(GameStage.getLayer(layer), type);
	}

	static <T extends Actor> T find(Group group, Class<T> type) {
		for (Actor a : group.getChildren()) {
			// A matching actor is returned without searching its own children, and a group that
			// does not match is searched recursively. The first match in depth-first child order
			// wins, and null comes back for an empty group or when nothing matches.
			T found = type.isInstance(a) ? type.cast(a) : a instanceof Group ? find((Group) a, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A finger down and up at the actor's centre, told to the actor as the stage would. */
	static void tap(Actor actor) {
		// InputEvent takes stage coordinates, so the centre is converted from local space. Firing
		// on the actor itself skips the stage's hit test, so an actor lying under another still
		// gets the events.
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStage(GameStage.getStage());
			event.setStageX(p.x);
			event.setStageY(p.y);
			actor.fire(event);
			// One frame after each of down and up lets listeners that act on the next update see
			// each event separately.
			GdxTest.step(1);
		}
	}

	/** A finger down and up at the actor's centre through the stage, so a tutorial step's hole takes it. */
	static void press(Actor actor) {
		// Stage.touchDown expects screen pixels, so the centre goes local to stage to screen. The
		// stage then hit-tests, and whatever lies on top, such as a tutorial mask, decides who
		// receives it.
		Vector2 p = GameStage.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		GameStage.getStage().touchDown((int) p.x, (int) p.y, 0, 0);
		GameStage.getStage().touchUp((int) p.x, (int) p.y, 0, 0);
		GdxTest.step(1);
	}

	/** A number or coin with the image is up in the number layer. */
	static boolean shows(int image) {
		// The DrawLog records every region drawn; contains with true compares by identity against
		// the region Tools hands out for the image.
		return new DrawLog().draw(GameLogic.numberUi).regions.contains(Tools.getImage(image), true);
	}

	static void waitFree(Alien alien) {
		// There is no frame limit: the loop only ends when the alien is neither under control nor
		// attacking or casting.
		while (alien.isControl() || alien.isAtkOrSkill()) {
			GdxTest.step(1);
		}
	}

	/**
	 * Pauses in wall-clock time; an interrupt only ends the pause early.
	 */
	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * The processor the game installed, so keyDown and keyUp take the same path as a real
	 * keyboard.
	 */
	static InputProcessor keys() {
		return Gdx.input.getInputProcessor();
	}

	/** The hero screen's battle button for the rank, pressed; steps until the alien is out. */
	static Alien goBattle(int rank) {
		// The panel is built for the rank before it is added to the sprite layer; the two frames
		// let it appear before the tap.
		RoleUI roleUI = RoleUI.getRoleUI();
		roleUI.showGoBattle(rank, 1);
		roleUI.initUI();
		GameStage.addToLayer(GameLayer.sprite, roleUI);
		GdxTest.step(2);
		tap(goButton());
		return alienOut(rank);
	}

	/**
	 * The button is picked by its exact position among RoleUI's TouchButtons. If several sit there
	 * the last one wins, and null is returned if none does.
	 */
	static Actor goButton() {
		Actor go = null;
		for (Actor a : RoleUI.getRoleUI().getChildren()) {
			if (a instanceof TouchButton && a.getX() == 580 && a.getY() == 390) {
				go = a;
			}
		}
		return go;
	}

	/** Steps the battle's loading, story and the hero's entry until the alien can be moved. */
	static Alien alienOut(int rank) {
		// Up to 900 frames, stopping once the game screen is up with a visible alien and no button
		// pause. On a loading screen each frame forces pending assets to finish, and any story is
		// tapped away.
		for (int i = 0; i < 900 && !(GMain.getGMain().getScreen() instanceof GameScreen && GameLogic.getAlien() != null
				&& GameLogic.getAlien().isVisible() && !GameControl.isButtonPause()); i++) {
			if (GMain.getGMain().getScreen() instanceof LoadScreen) {
				GAssetsManager.getAssetManager().finishLoading();
			}
			skipStory();
			GdxTest.step(1);
		}
		// The rank index is zero-based while the act file number is not: rank 0 loads act_1_1.xml
		// and rank 3 loads act_1_4.xml.
		assertEquals("act_1_" + (rank + 1) + ".xml", GameScreen.act);
		Alien alien = GameLogic.getAlien();
		// If the loop ran out of frames, this check (or the null alien) fails the test.
		assertTrue(alien.isVisible());
		return alien;
	}

	static void skipStory() {
		// One tap per call; callers that loop call it every frame to get through several story
		// pages.
		StoryGroup story = find(GameLayer.max, StoryGroup.class);
		if (story != null) {
			tap(story);
		}
	}

	/**
	 * Picks the living, hittable enemy closest in x to the alien, and keeps the earlier one on
	 * ties. For example, with the alien at 100 and enemies at 40 and 170, the distances are 60 and
	 * 70, so 40 is chosen. Returns null when none qualifies.
	 */
	static Enemy target() {
		Enemy best = null;
		for (Enemy e : GameLogic.getEnemys()) {
			if (e.isAlive() && e.isCanHit() && (best == null || Math.abs(e.getX() - GameLogic.getAlien().getX()) < Math.abs(best.getX() - GameLogic.getAlien().getX()))) {
				best = e;
			}
		}
		return best;
	}

	/**
	 * Plays by keys: walks to the nearest enemy (or on, between waves), faces it and attacks with
	 * SPACE, until the panel shows; false if it never does.
	 */
	static boolean play(Class<? extends Actor> panel, int frames) {
		// The arrow key currently held: 1 for RIGHT, -1 for LEFT, 0 for none.
		int held = 0;
		for (int f = 0; f < frames; f++) {
			// The panel is checked before anything else, so a call with frames 1 still reports a
			// panel that is already open.
			if (find(GameLayer.top, panel) != null) {
				if (held != 0) {
					keys().keyUp(held > 0 ? Keys.RIGHT : Keys.LEFT);
				}
				return true;
			}
			skipStory();
			Alien alien = GameLogic.getAlien();
			Enemy e = target();
			int want = 0;
			if (e != null) {
				float dx = e.getX() - alien.getX();
				int side = dx > 0 ? 1 : -1;
				// The alien walks while the target is more than 150 px away or it faces the wrong
				// way, and stands when close and facing. For example, dx -200 gives -1 (LEFT); dx
				// 120 with dir 1 gives 0.
				want = Math.abs(dx) > 150 || alien.getDir() != side ? side : 0;
			} else if (GameLogic.getEnemys().size == 0) {
				want = 1;
			}
			// Keys change only when the wanted direction changes. The old key is released before
			// the new one is pressed, so at most one arrow is down at a time.
			if (want != held) {
				if (held != 0) {
					keys().keyUp(held > 0 ? Keys.RIGHT : Keys.LEFT);
				}
				if (want != 0) {
					keys().keyDown(want > 0 ? Keys.RIGHT : Keys.LEFT);
				}
				held = want;
			}
			// SPACE is pressed and released on every tenth frame of the call while standing at a
			// target. Because f starts at 0 on each call, calls with frames 1 attack every time.
			if (want == 0 && e != null && f % 10 == 0) {
				keys().keyDown(Keys.SPACE);
				keys().keyUp(Keys.SPACE);
			}
			GdxTest.step(1);
		}
		return false;
	}

	@Test
	public void rankPlayedThroughItsWavesEndsInSuccessWithRewardsStarsAndSavedProgress() {
		// Values taken before the battle, to compare with the rewards after it.
		int gold = GameData.getGold();
		int exp = GameData.getCurrentAlien().getExp();
		int level = GameData.getCurrentAlien().getLevel();
		Alien alien = goBattle(0);
		// Enough hp that the alien outlives the whole rank.
		alien.setHp(100000);
		Enemy first = null;
		// Each play call with frames 1 advances one frame; this waits until some enemy can be hit.
		for (int i = 0; i < 300 && first == null; i++) {
			play(GameSuccess.class, 1);
			first = target();
		}
		float hp = first.getHp();
		// Runs up to 600 frames until the first enemy's hp drops below its starting value.
		for (int i = 0; i < 600 && first.getHp() == hp; i++) {
			play(GameSuccess.class, 1);
		}
		assertTrue("hit", first.getHp() < hp);
		assertNotNull("hit number", find(GameLogic.numberUi, GNumSprite.class));
		// a crit doubles the hit and shows the crit number (icon 204)
		Enemy some = target();
		for (int i = 0; i < 600 && some == null; i++) {
			play(GameSuccess.class, 1);
			some = target();
		}
		// Tries seeds in turn until one draw in 0.97–1.03 followed by isCrit comes out as a crit.
		// That seed is then set again, so the next hit starts from the same random state; the loop
		// has no upper limit.
		for (long seed = 0;; seed++) {
			MathUtils.random.setSeed(seed);
			MathUtils.random(0.97f, 1.03f);
			if (alien.isCrit()) {
				MathUtils.random.setSeed(seed);
				break;
			}
		}
		some.alienHitEnemy(0, 1, 1);
		assertTrue("crit", shows(204));
		// The first enemy must die before the exp and gold numbers can appear.
		for (int i = 0; i < 3000 && first.isAlive(); i++) {
			play(GameSuccess.class, 1);
		}
		assertTrue("exp", shows(181));
		assertTrue("gold", shows(222));

		assertTrue(play(GameSuccess.class, 20000));
		assertTrue(GameControl.getControl().getNextOut() == -1);
		GameSuccess success = find(GameLayer.top, GameSuccess.class);
		int won = Integer.parseInt(((GNumSprite) success.findActor("goldNum")).getNum());
		int all = 0;
		// The expected gold is the sum of getEnemyGold for the type of every enemy item in every
		// wave of the act map. For example, waves of 3 and 4 enemies worth 10 each give 70.
		for (OutEnemy out : GameControl.getControl().getActMap().outEnemys.values()) {
			for (OutEnemy.Item item : out.enemys) {
				all += GameControl.getControl().getEnemyGold(EntityData.getEnemyToId(item.monster).getType());
			}
		}
		assertEquals(all, won);
		// At least, not exactly: other gains during the battle may add to the player's gold.
		assertTrue(GameData.getGold() >= gold + won);
		// Either the exp changed, or the level went up (a level-up may bring exp back to where it
		// was).
		assertTrue(GameData.getCurrentAlien().getExp() != exp || GameData.getCurrentAlien().getLevel() > level);
		assertNotNull(success.findActor("star-1"));
		assertEquals(1, SelectInfo.getSelectSimpleIndex());

		// the saved record holds the progress and the stars
		GameData.getSelectInfo().setStarNum(0, true, 0);
		SelectInfo.setSelectSimpleChapter(0);
		// Skips the record's leading int, then lets SelectInfo read its own part of the stream.
		assertTrue(GRecord.readRecord(GameData.SAVE_FREE, new GRecord.RecordReader() {
			@Override
			public void read(DataInputStream input) throws IOException {
				input.readInt();
				GameData.getSelectInfo().read(input);
			}
		}));
		assertEquals(1, SelectInfo.getSelectSimpleIndex());
		assertTrue(GameData.getSelectInfo().getStarNum(0, true) >= 2);
	}

	@Test
	public void aliveKilledEndsInFailure() {
		Alien alien = goBattle(2);
		// With 1 hp the first enemy hit kills the alien.
		alien.setHp(1);
		for (int i = 0; i < 3000 && find(GameLayer.top, GameFailure.class) == null; i++) {
			GdxTest.step(1);
		}
		assertFalse(alien.isAlive());
		GameFailure failure = find(GameLayer.top, GameFailure.class);
		assertNotNull(failure);
		tap(failure.findActor("sure"));
		// 60 frames for the screen to change after the failure panel's button.
		GdxTest.step(60);
		assertFalse(GMain.getGMain().getScreen() instanceof GameScreen);
	}

	@Test
	public void bossRunsInShowsItselfAndIsBeaten() {
		Alien alien = goBattle(6);
		alien.setHp(1000000);
		Enemy boss = null;
		boolean show = false;
		// Walks through the waves, up to 30000 frames, until GameLogic reports a boss.
		for (int i = 0; i < 30000 && boss == null; i++) {
			play(GameSuccess.class, 1);
			boss = GameLogic.getBoss();
		}
		assertEquals(EnemyType.boss, boss.getEnemyType());
		// The boss cannot be hit when it first arrives.
		assertFalse(boss.isCanHit());
		// While waiting for the boss to become hittable, stories are tapped away and the test
		// notes whether an OutShow panel ever appeared.
		for (int i = 0; i < 1200 && !boss.isCanHit(); i++) {
			skipStory();
			show |= find(GameLayer.top, OutShow.class) != null;
			GdxTest.step(1);
		}
		assertTrue("hero's entrance show", show);
		assertTrue(boss.isCanHit());
		assertFalse(GameControl.isButtonPause());
		assertTrue(play(GameSuccess.class, 30000));
		assertTrue(GameLogic.isBossDeath());
	}

	@Test
	public void keyboardAndHudDriveTheAlien() {
		Alien alien = goBattle(3);
		alien.setHp(100000);
		float x = alien.getX();
		keys().keyDown(Keys.RIGHT);
		// RIGHT held for ten frames must both switch to the run state and move the alien right.
		GdxTest.step(10);
		assertTrue(alien.isState(AlienState.run));
		assertTrue(alien.getX() > x);
		keys().keyUp(Keys.RIGHT);
		GdxTest.step(1);
		assertTrue(alien.isState(AlienState.idle));
		sleep(250);
		// LEFT down, up, down with no frame in between is the double tap; the following frames
		// show the dash and the left facing.
		keys().keyDown(Keys.LEFT);
		keys().keyUp(Keys.LEFT);
		keys().keyDown(Keys.LEFT);
		GdxTest.step(2);
		assertTrue("double tap dashes", alien.isFast());
		assertEquals(-1, alien.getDir());
		keys().keyUp(Keys.LEFT);
		GdxTest.step(1);
		// Only a release of SPACE, with no keyDown before it, is sent here, and attack1 is
		// expected right after.
		keys().keyUp(Keys.SPACE);
		assertTrue(alien.isState(AlienState.attack1));
		waitFree(alien);
		// The raw key code 145 starts skill1 at once, before any frame is stepped.
		keys().keyDown(145);
		assertTrue(alien.isState(AlienState.skill1));
		GdxTest.step(60);

		GameUI ui = find(GameLayer.top, GameUI.class);
		x = alien.getX();
		Actor right = ui.findActor("right");
		// A point 5 px inside the HUD's right button, converted to screen pixels for the stage.
		Vector2 p = GameStage.getStage().stageToScreenCoordinates(right.localToStageCoordinates(new Vector2(5, 5)));
		GameStage.getStage().touchDown((int) p.x, (int) p.y, 0, 0);
		GdxTest.step(10);
		assertTrue(alien.getX() > x);
		assertEquals(1, alien.getDir());
		GameStage.getStage().touchUp((int) p.x, (int) p.y, 0, 0);
		GdxTest.step(1);
		waitFree(alien);
		tap(ui.findActor("attack"));
		assertTrue(alien.isAtkOrSkill());
		GdxTest.step(60);

		// the swipe skill: every enemy out stops, the strokes cut them, the end hurts them
		for (int i = 0; i < 3000 && target() == null; i++) {
			play(GameSuccess.class, 1);
		}
		keys().keyUp(Keys.RIGHT);
		keys().keyUp(Keys.LEFT);
		Enemy enemy = target();
		float hp = enemy.getHp();
		tap(ui.findActor("skill4"));
		assertNotNull(find(GameLayer.top, SlidingGroup.class));
		// The skill4 button shows as dimmed (alpha below 1) once the skill has been used.
		assertTrue(ui.findActor("skill4").getColor().a < 1);
		GdxTest.step(40);
		// A zigzag drag of ten points 40 px apart going right, six frames apart, with y
		// alternating: i = 1 gives (240, 260) and i = 2 gives (280, 200).
		GameStage.getStage().touchDown(200, 200, 0, 0);
		for (int i = 1; i <= 10; i++) {
			GdxTest.step(6);
			GameStage.getStage().touchDragged(200 + i * 40, 200 + (i % 2) * 60, 0);
		}
		GameStage.getStage().touchUp(600, 200, 0, 0);
		for (int i = 0; i < 400 && find(GameLayer.top, SlidingGroup.class) != null; i++) {
			GdxTest.step(1);
		}
		assertNull(find(GameLayer.top, SlidingGroup.class));
		// The target either lost hp or died.
		assertTrue(enemy.getHp() < hp || !enemy.isAlive());

		tap(ui.findActor("pause"));
		assertTrue(GameLogic.isGamePause());
		Group panel = (Group) ui.findActor("resume").getParent();
		tap(ui.findActor("resume"));
		assertFalse(GameLogic.isGamePause());
		// Resume removes the pause panel from its parent, not just hides it.
		assertNull(panel.getParent());
		tap(ui.findActor("pause"));
		tap(ui.findActor("quit"));
		GdxTest.step(30);
		// Quitting from the pause panel leads back to the main screen.
		assertTrue(GMain.getGMain().getScreen() instanceof MainScreen);
	}

	@Test
	public void enemyKilledWhileItsRunStillMixesOutFallsAndGoes() {
		goBattle(0).setHp(100000);
		Enemy enemy = null;
		for (int i = 0; i < 600 && enemy == null; i++) {
			play(GameSuccess.class, 1);
			enemy = target();
		}
		// Stops the walk play may have started, so the enemy's animation is the only thing
		// changing.
		keys().keyUp(Keys.RIGHT);
		// Run (0.4 s loop) to Stand mixes 0.3 s; the attack and the kill come before Run's loop ends
		enemy.setAnimation(EnemyState.run, true);
		GdxTest.step(22);
		enemy.setAnimation(EnemyState.idle, true);
		GdxTest.step(1);
		enemy.setAnimation(EnemyState.attack1, true);
		enemy.setHp(1);
		enemy.alienHitEnemy(0, 1, 1);
		// Up to 300 frames for the dead enemy to fall and leave the enemy list.
		for (int i = 0; i < 300 && GameLogic.getEnemys().contains(enemy, true); i++) {
			GdxTest.step(1);
		}
		assertFalse(GameLogic.getEnemys().contains(enemy, true));
	}

	/**
	 * The s4 swipe as the player starts it, with the wave killed just before its end: each falls
	 * and is removed, and the next wave, taken from the pool, shows its hp bars.
	 */
	@Test
	public void waveKilledDuringASwipeFallsAndTheNextShowsItsHpBars() {
		goBattle(3).setHp(100000);
		for (int i = 0; i < 3000 && target() == null; i++) {
			play(GameSuccess.class, 1);
		}
		keys().keyUp(Keys.RIGHT);
		keys().keyUp(Keys.LEFT);
		// A copy of the enemy list, since the live list shrinks as enemies are removed.
		Array<Enemy> wave = new Array<Enemy>(GameLogic.getEnemys());
		tap(find(GameLayer.top, GameUI.class).findActor("skill4"));
		// 300 frames into the swipe before the wave is killed.
		GdxTest.step(300);
		for (Enemy enemy : wave) {
			enemy.setHp(1);
			enemy.alienHitEnemy(0, 1, 1);
		}
		for (int i = 0; i < 600 && GameLogic.getEnemys().size > 0; i++) {
			GdxTest.step(1);
		}
		assertEquals(0, GameLogic.getEnemys().size);
		// Plays on until the next wave puts enemies in the list again.
		for (int i = 0; i < 3000 && GameLogic.getEnemys().size == 0; i++) {
			play(GameSuccess.class, 1);
		}
		for (Enemy enemy : GameLogic.getEnemys()) {
			assertTrue(new DrawLog().draw(enemy).regions.contains(Tools.getImage(201), true));
		}
	}

	/** A new player's first rank: the walk step after the hero's entry, the attack step once the hero has walked to the first wave. */
	@Test
	public void firstRankTeachesWalkingBeforeAttacking() {
		// Removing the tutorial record and reading it back makes the tutorial start from its first
		// step.
		Gdx.files.local("record/" + GameData.SAVE_TEACH + ".dat").delete();
		GMain.isTeachJump = false;
		Teaching.readTeach();
		try {
			MainScreen.setMain(0);
			GMain.getGMain().setScreen(new MainScreen());
			GdxTest.step(2);
			// press, not tap, so the taps go through the stage's hit test and the tutorial mask on
			// top handles them.
			press(GameStage.getRoot().findActor("battle"));
			GdxTest.step(30);
			press(GameStage.getRoot().findActor("rank0"));
			GdxTest.step(2);
			press(goButton());
			alienOut(0);
			GdxTest.step(2);
			// Right after the hero's entry the tutorial is at step 4, with its shape shown and no
			// enemy out yet.
			assertEquals(4, Teaching.getChildId());
			assertNotNull(find(GameLayer.max, TeachShape.class));
			assertEquals(0, GameLogic.getEnemys().size);
			GameUI ui = find(GameLayer.top, GameUI.class);
			Actor right = ui.findActor("right");
			Vector2 p = GameStage.getStage().stageToScreenCoordinates(right.localToStageCoordinates(new Vector2(5, 5)));
			// Holds the HUD's right button until the first wave appears, then two more frames,
			// before lifting it and expecting step 5.
			GameStage.getStage().touchDown((int) p.x, (int) p.y, 0, 0);
			for (int i = 0; i < 600 && GameLogic.getEnemys().size == 0; i++) {
				GdxTest.step(1);
			}
			GdxTest.step(2);
			GameStage.getStage().touchUp((int) p.x, (int) p.y, 0, 0);
			assertEquals(5, Teaching.getChildId());
			assertNotNull(find(GameLayer.max, TeachShape.class));
		} finally {
			// The tutorial record is removed and read back again, so later tests see no tutorial
			// progress.
			Gdx.files.local("record/" + GameData.SAVE_TEACH + ".dat").delete();
			Teaching.readTeach();
			GMain.isTeachJump = true;
		}
	}
}
