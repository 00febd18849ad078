/*
 * Drives GDirectedGame frame by frame through GdxTest to check how it switches screens. It covers
 * a plain switch, a fade that swaps screens at its midpoint, a loading switch that shows a
 * progress actor until the next screen's assets are in, and key forwarding to the current screen.
 * setUp builds a game whose create sets up an 848x480 GameStage, registers it with GdxTest and
 * creates it, so every test starts from an empty stage.
 */
package com.norsatia.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.GdxTest;
import com.norsatia.core.transitions.GTransitionFade;
import com.selrelio.AssetManger.GAssetsManager;

public class GDirectedGameTest {
	GDirectedGame game;

	/**
	 * Counts its lifecycle calls and puts one actor on the ui layer at init, so a test can see
	 * whether that actor left the stage when the screen was replaced.
	 */
	static class TestScreen extends GScreen {
		int inits, disposes, keys;
		final Actor actor = new Actor();

		@Override
		public void init() {
			inits++;
			GameStage.addToLayer(GameLayer.ui, actor);
		}

		@Override
		public void dispose() {
			disposes++;
		}

		@Override
		public boolean gKeyDown(int keycode) {
			keys++;
			return true;
		}
	}

	@Before
	public void setUp() {
		GdxTest.start();
		game = new GDirectedGame() {
			@Override
			public void create() {
				GameStage.init(848, 480);
			}
		};
		GdxTest.listener = game;
		game.create();
	}

	@Test
	public void fadeSwitchesAtHalfTimeAndDisposesTheOldScreen() {
		TestScreen a = new TestScreen();
		game.setScreen(a);
		GdxTest.step(1);
		assertSame(a, game.getScreen());

		TestScreen b = new TestScreen();
		// After 5 steps of a 0.5 s fade, the fade has started, since the root is partly
		// transparent, but the old screen is still current.
		game.setScreen(b, GTransitionFade.init(0.5f));
		GdxTest.step(5);
		assertSame(a, game.getScreen());
		assertTrue(GameStage.getRoot().getColor().a < 1);

		GdxTest.step(12);
		// Past the midpoint, the old screen was disposed exactly once, the new one inited once,
		// and only the new screen's ui actor is still on the stage.
		assertSame(b, game.getScreen());
		assertEquals(1, a.disposes);
		assertEquals(1, b.inits);
		assertNull(a.actor.getStage());
		assertSame(GameStage.getStage(), b.actor.getStage());

		GdxTest.step(20);
		// Once the second half of the fade has run, the root's alpha is back to exactly 1.
		assertEquals(1f, GameStage.getRoot().getColor().a, 0);
	}

	@Test
	public void loadingActorShowsProgressUntilTheNextScreenInits() throws InterruptedException {
		final boolean[] loadedAtInit = new boolean[1];
		TestScreen next = new TestScreen() {
			@Override
			public void loadAssets() {
				// Queues a font, so that init can record whether loading had finished before it
				// ran.
				GAssetsManager.loadBitmapFont("font/about.fnt");
			}

			@Override
			public void init() {
				loadedAtInit[0] = GAssetsManager.getAssetManager().isLoaded("font/about.fnt");
				super.init();
			}
		};
		LoadScreen.LoadingActor bar = new LoadScreen.LoadingActor();
		// Passing null as the transition and the bar as the loading actor puts the bar on the max
		// layer until the next screen inits.
		game.loadToScreen(next, null, bar);
		GdxTest.step(1);
		assertSame(GameStage.getLayer(GameLayer.max), bar.getParent());
		// 字体在 AssetManager 的线程上异步读取，给它真实时间
		for (int i = 0; i < 5000 && next.inits == 0; i++) {
			GdxTest.step(1);
			Thread.sleep(1);
		}
		// By the time init ran, the font was loaded, the bar reported full progress of 100, and
		// the bar had been taken off the stage.
		assertEquals(1, next.inits);
		assertTrue(loadedAtInit[0]);
		assertEquals(100f, bar.progress, 0);
		assertNull(bar.getStage());
		assertSame(next, game.getScreen());
	}

	@Test
	public void keysReachTheScreen() {
		TestScreen a = new TestScreen();
		game.setScreen(a);
		GdxTest.step(1);
		// Goes through the input processor the game installed, which forwards the key to the
		// current screen's gKeyDown and keeps the pressed state that GScreen.isKeyPressed reports.
		Gdx.input.getInputProcessor().keyDown(Keys.BACK);
		assertEquals(1, a.keys);
		assertTrue(GScreen.isKeyPressed(Keys.BACK));
		Gdx.input.getInputProcessor().keyUp(Keys.BACK);
		assertFalse(GScreen.isKeyPressed(Keys.BACK));
	}
}
