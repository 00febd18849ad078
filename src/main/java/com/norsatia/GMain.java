/*
 * Boots the game: the constructor stores the version, keeps this instance for getGMain and starts
 * the loading timer. create then sizes the stage to the fixed 848x480 design resolution,
 * initialises helpers and opens the first screen. It also registers a per-frame delete-key check
 * that runs the exit handler, and sets a default handler for uncaught exceptions.
 */
package com.norsatia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.selrelio.tools.Tools;
import com.norsatia.core.util.GDirectedGame;
import com.norsatia.core.util.GScreen;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.group.LoadingGroup;
import com.norsatia.gameLogic.group.LogoScreen;
import com.norsatia.gameLogic.scene.GameAssist;
import com.norsatia.gameLogic.scene.StartScreen;
import com.norsatia.tools.Util;

public class GMain extends GDirectedGame {
	private static GMain me;
	public static final int GAME_WIDTH = 848;
	public static final int GAME_HEIGHT = 480;
	public static String version;
	public static float screenWidth;
	public static float screenHeight;
	/**
	 * Half the design size, 424 by 240: the centre of the 848x480 layout.
	 */
	public static final float GW2 = GAME_WIDTH * .5f;
	public static final float GH2 = GAME_HEIGHT * .5f;
	public static boolean isTeachJump = false;
	public static boolean index = false;
	public static boolean OS = false;
	
	public static boolean isHuaWei;// 华为

	public GMain(String version) {
		GMain.version = version;
		me = this;
		LoadingGroup.startCountTime= System.currentTimeMillis();
	}

	public static GMain getGMain() {
		return me;
	}

	@Override
	public void create() {
		// Real window size in pixels, kept apart from the fixed design size that GameStage.init
		// receives.
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();

		GameStage.init(GAME_WIDTH, GAME_HEIGHT);

		Tools.initTools(false);
		Util.pauseExit();
		GameAssist.initColors();

		// When OS is set, the logo screen is skipped and the start screen opens directly.
		if (OS) {
			setScreen(new StartScreen());
		} else {
			setScreen(new LogoScreen());
		}
		GameStage.registerUpdateService("deviceKeyUpdate",
				new GameStage.GUpdateService() {
					// Held across frames so each press of the key acts once, not on every frame it
					// stays down.
					private boolean isKeyPressed = false;

					@Override
					public boolean update(float delta) {
						// key code 67: backspace/delete key
						if (!isKeyPressed
								&& GScreen.isKeyPressed(Keys.DEL)) {
							isKeyPressed = true;

							// While exits are paused the press is swallowed. Because the flag
							// stays set until release, a key still held when the pause ends does
							// not fire.
							if (Util.isExitPaused()) {
								return false;
							} else {
								System.out.println("GUpdateService().update():Key");
								Runnable runnable = Util.getExit();
								if (runnable != null) {
									runnable.run();
								}
							}
						}
						if (!GScreen.isKeyPressed(Keys.DEL)) {
							isKeyPressed = false;
						}

						return false;
					}
				});
		// 错误处理
		Thread.setDefaultUncaughtExceptionHandler(new ErrorTipHandler());
	}
}
