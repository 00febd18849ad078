/*
 * Checks the asset manager on two screens. The start screen's queue is stepped frame by frame
 * until it finishes. The battle screen loads and then unloads its assets, and that pair is judged
 * by reference counts, so assets still held by earlier tests do not skew the result.
 */
package com.selrelio.AssetManger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.norsatia.GMain;
import com.norsatia.GdxTest;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.scene.GameScreen;
import com.norsatia.gameLogic.scene.StartScreen;

public class GAssetsManagerTest {

	/**
	 * Steps up to 5000 frames with a 1 ms sleep each and returns as soon as the queue reports
	 * finished and the info font is loaded. On timeout it returns silently, and the assertions
	 * that follow fail instead.
	 */
	private static void stepUntilFinished() throws InterruptedException {
		// 队列里有异步加载（字体、贴图），给加载线程真实时间
		for (int i = 0; i < 5000; i++) {
			GdxTest.step(1);
			if (GAssetsManager.isFinished() && GAssetsManager.getAssetManager().isLoaded("font/info.fnt")) {
				return;
			}
			Thread.sleep(1);
		}
	}

	/** 开始界面的加载队列跑完：游戏数据经队列载入一次，字体是翻转的。 */
	@Test
	public void startScreenQueueLoadsGameDataOnce() throws InterruptedException {
		// GMain.OS is set only around start-up and is reset in finally, so other tests see false
		// even if loading throws.
		GMain.OS = true;
		try {
			GdxTest.startGame();
			stepUntilFinished();
		} finally {
			GMain.OS = false;
		}
		GAssetManagerImpl manager = GAssetsManager.getAssetManager();
		assertTrue(manager.isLoaded("gameData"));
		assertTrue(manager.isLoaded("font/info.fnt"));
		assertEquals(1f, GAssetsManager.getProgress(), 0);
		assertTrue(GameData.getAlienData(1).getHp() > 0);
		assertTrue(GAssetsManager.getBitmapFont("font/font1.fnt").isFlipped());

		// Running initAssets a second time must leave the exp book count unchanged, which shows
		// game data is not loaded twice.
		int books = GameData.getExpBooks().size;
		StartScreen.initAssets();
		stepUntilFinished();
		assertEquals(books, GameData.getExpBooks().size);
	}

	/** 战斗屏的资源：动作地图和骨骼排队加载，退出时连同图集一起卸载。 */
	@Test
	public void battleAssetsLoadAndUnload() {
		GdxTest.start();
		GameScreen screen = new GameScreen();
		GAssetManagerImpl manager = GAssetsManager.getAssetManager();
		// 之前的测试可能还持有这些资源：只看本屏幕加上又去掉的那一份引用
		String act = "data/" + GameScreen.act;
		// These are the baselines. references gives 0 for a name that is not loaded, so the later
		// checks isolate the one reference this screen adds.
		int actRefs = references(manager, act), spineRefs = references(manager, "spine/6.json");
		screen.loadAssets();
		manager.finishLoading();
		assertEquals(actRefs + 1, references(manager, act));
		assertTrue(GAssetsManager.getActMap(GameScreen.act).width > 0);
		assertNotNull(GAssetsManager.getSkeletonData("6").findAnimation("Stand"));

		screen.unloadAssets();
		assertEquals(actRefs, references(manager, act));
		assertEquals(spineRefs, references(manager, "spine/6.json"));
		// The atlas stays loaded only when some other holder still references the skeleton.
		assertEquals(spineRefs > 0, manager.isLoaded("spine/6.atlas"));
	}

	private static int references(GAssetManagerImpl manager, String name) {
		return manager.isLoaded(name) ? manager.getReferenceCount(name) : 0;
	}
}
