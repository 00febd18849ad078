/*
 * Starts the game in an LWJGL3 window sized to GMain's game width and height. Input is replaced so
 * that text requests open a Swing input dialog. The dialog runs on the Swing event thread, and its
 * answer is posted back with Gdx.app.postRunnable, so the listener is always called on the game
 * thread.
 */
package com.norsatia.desktop;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.norsatia.GMain;

/**
 * 桌面启动：在 libGDX 的 lwjgl3 窗口中运行游戏（848x480）。
 * 文字输入如手机一样弹出平台的输入框（Swing），结果在游戏线程上交给游戏。
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("wzwljs");
		config.setWindowedMode(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		new Lwjgl3Application(new GMain("1.0"), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					@Override
					public void getTextInput(final TextInputListener listener, final String title, final String text,
							final String hint, OnscreenKeyboardType type) {
						// Queued on the Swing event thread so the modal dialog does not block the
						// render loop.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								// Shows the hint as the message, with text as the initial value;
								// null means the dialog was closed or cancelled.
								final Object input = JOptionPane.showInputDialog(null, hint, title,
										JOptionPane.QUESTION_MESSAGE, null, null, text);
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										if (input == null) {
											listener.canceled();
										} else {
											listener.input((String) input);
										}
									}
								});
							}
						});
					}
				};
			}
		};
	}
}
