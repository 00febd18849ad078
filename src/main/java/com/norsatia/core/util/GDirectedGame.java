/*
 * Drives screen changes and fading for GScreen instances. setScreen only records the request, and
 * render performs it at the start of the next frame. The switch happens at once when there is no
 * fade or no current screen; otherwise it happens when the fade passes its midpoint. Each frame
 * render also writes the fade's alpha into the stage root. GameStage must be initialized before
 * the first frame, because switching, input setup and resizing all use it.
 */
package com.norsatia.core.util;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.norsatia.core.transitions.GTransitionFade;
import com.selrelio.AssetManger.GAssetsManager;

/**
 * 管理 GScreen 的 Game。换屏在下一帧开始时进行（不会在舞台事件中途拆掉舞台）：
 * 先让新屏 loadAssets() 并加载完，再 dispose 旧屏、清空舞台、init 新屏。
 * 带 GTransitionFade 时旧屏淡出、新屏淡入。键盘与手机返回键转给当前屏。
 */
public abstract class GDirectedGame extends Game {
	private GScreen nextScreen;
	private boolean nextLoaded;
	private GTransitionFade transition;
	private InputMultiplexer input;

	public GDirectedGame() {
		// GScreen's static setScreen and loadScreen rely on this field, so the game must be
		// constructed before they are called.
		GScreen.game = this;
	}

	public void setScreen(GScreen screen) {
		setScreen(screen, null);
	}

	public void setScreen(GScreen screen, GTransitionFade transition) {
		setScreen(screen, transition, false);
	}

	/**
	 * When loaded is true, switchScreen skips loadAssets and the blocking finishLoading, for
	 * screens whose assets are already in memory.
	 */
	void setScreen(GScreen screen, GTransitionFade transition, boolean loaded) {
		nextScreen = screen;
		nextLoaded = loaded;
		this.transition = transition;
	}

	/** 经由加载画面换屏：loadingActor 显示 screen 资源的加载进度，加载完后换到 screen。 */
	public void loadToScreen(GScreen screen, GTransitionFade transition, LoadScreen.LoadingActor loadingActor) {
		setScreen(new LoadScreen(screen, transition, loadingActor), null);
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (nextScreen != null) {
			if (transition == null || screen == null) {
				// A fade needs an old screen to fade out, so without one the new screen appears at
				// once.
				transition = null;
				switchScreen();
			} else if (transition.update(delta)) {
				switchScreen();
			}
		} else if (transition != null) {
			// After the switch the fade keeps running for its second half.
			transition.update(delta);
		}
		if (transition != null) {
			GameStage.getRoot().getColor().a = transition.getAlpha();
			if (transition.isFinished() && nextScreen == null) {
				// Drop the finished fade; the root keeps alpha 1, which getAlpha returns once the
				// fade is finished.
				transition = null;
			}
		}
		if (screen != null) {
			screen.render(delta);
		}
	}

	private void switchScreen() {
		GScreen next = nextScreen;
		nextScreen = null;
		if (!nextLoaded) {
			next.loadAssets();
			// Blocks until every queued asset has loaded, so init can use them.
			GAssetsManager.getAssetManager().finishLoading();
		}
		Screen old = screen;
		if (old != null) {
			old.hide();
			old.dispose();
		}
		// Old actors are removed after dispose and before the new screen builds its own.
		GameStage.clearLayers();
		if (input == null) {
			// Created on the first switch because it needs the stage built by GameStage.init.
			initInput();
		}
		screen = next;
		next.show();
		next.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		next.init();
	}

	private void initInput() {
		input = new InputMultiplexer(new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				GScreen.keyDown(keycode);
				// Key state is updated first, so GScreen.isKeyPressed is current inside the
				// screen's handler; keys the screen does not handle fall through to the stage.
				return screen instanceof GScreen && ((GScreen) screen).gKeyDown(keycode);
			}

			@Override
			public boolean keyUp(int keycode) {
				GScreen.keyUp(keycode);
				return screen instanceof GScreen && ((GScreen) screen).gKeyUp(keycode);
			}
		}, GameStage.getStage());
		Gdx.input.setInputProcessor(input);
		// 手机返回键交给游戏处理
		Gdx.input.setCatchKey(Keys.BACK, true);
	}

	@Override
	public void resize(int width, int height) {
		GameStage.resize(width, height);
		super.resize(width, height);
	}

	@Override
	public void dispose() {
		super.dispose();
		if (screen != null) {
			screen.dispose();
			screen = null;
		}
	}
}
