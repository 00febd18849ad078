/*
 * Base screen whose render runs the per-frame logic and then the shared GameStage. Static helpers
 * route screen changes through the one GDirectedGame and keep a set of pressed keys shared by all
 * screens.
 */
package com.norsatia.core.util;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.IntSet;
import com.norsatia.core.transitions.GTransitionFade;

/**
 * 游戏的屏幕。换屏时先 loadAssets() 把资源排进队列，加载完后 init()；
 * 每帧 render 先 run(delta) 再更新并绘制 GameStage；离开时 dispose()。
 * 按键由 GDirectedGame 转给当前屏幕的 gKeyDown / gKeyUp。
 */
public abstract class GScreen implements Screen {
	static GDirectedGame game;
	/**
	 * Static, so a key held across a screen switch stays recorded until it is released.
	 */
	private static final IntSet pressedKeys = new IntSet();

	/** 资源加载完后调用，在这里搭界面。 */
	public abstract void init();

	/** 把本屏的资源排进加载队列。 */
	public void loadAssets() {
	}

	/** 每帧的逻辑。 */
	public void run(float delta) {
	}

	@Override
	public void render(float delta) {
		// Logic runs first, then the stage acts and draws, so changes made in run show in the same
		// frame.
		run(delta);
		GameStage.render(delta);
	}

	public boolean gKeyDown(int keycode) {
		return false;
	}

	public boolean gKeyUp(int keycode) {
		return false;
	}

	/** 键盘或手机按键 keycode 当前是否按着。 */
	public static boolean isKeyPressed(int keycode) {
		return pressedKeys.contains(keycode);
	}

	/**
	 * Called by GDirectedGame before gKeyDown, so the key already counts as pressed inside that
	 * handler.
	 */
	static void keyDown(int keycode) {
		pressedKeys.add(keycode);
	}

	static void keyUp(int keycode) {
		pressedKeys.remove(keycode);
	}

	public static void setScreen(GScreen screen) {
		game.setScreen(screen, null);
	}

	/** 显示加载画面 loadingActor（可为 null）加载 screen 的资源，完成后换到 screen。 */
	public static void loadScreen(GScreen screen, GTransitionFade transition, LoadScreen.LoadingActor loadingActor) {
		game.loadToScreen(screen, transition, loadingActor);
	}

	@Override
	public void show() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}
}
