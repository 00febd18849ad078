package com.norsatia.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.norsatia.GMain;

/**
 * 桌面启动：在 libGDX 的 lwjgl3 窗口中运行游戏（848x480）。
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("wzwljs");
		config.setWindowedMode(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		new Lwjgl3Application(new GMain("1.0"), config);
	}
}
