package com.norsatia;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.norsatia.core.message.GMessage;
import com.norsatia.core.message.GMessageInterface;
import com.norsatia.core.util.GDirectedGame;
import com.norsatia.core.util.GScreen;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.scene.StartScreen;
import com.selrelio.AssetManger.GAssetsManager;
import com.selrelio.tools.Tools;

/**
 * Headless libGDX for tests: a HeadlessApplication whose own loop never renders, a GL20 stand-in
 * (0 / false / null, shaders compiled and programs linked, nonzero object ids) and an 848x480
 * screen. Frames are stepped on the calling thread with {@link #step(int)}.
 */
public class GdxTest {
	public static HeadlessApplication app;
	/** The listener step() renders (GMain after startGame()). */
	public static ApplicationListener listener;
	static long frame;

	public static synchronized void start() {
		if (app != null) {
			return;
		}
		HeadlessApplicationConfiguration c = new HeadlessApplicationConfiguration();
		c.updatesPerSecond = -1;// 主循环不渲染，由 step() 驱动
		app = new HeadlessApplication(new ApplicationAdapter() {
		}, c);
		Gdx.graphics = new MockGraphics() {
			public int getWidth() {
				return 848;
			}

			public int getHeight() {
				return 480;
			}

			public float getDeltaTime() {
				return 1 / 60f;
			}

			public long getFrameId() {
				return frame;
			}

			public GL20 getGL20() {
				return Gdx.gl20;
			}
		};
		// 本地文件（存档等）放进临时目录，不落在工作目录里
		final Files files = Gdx.files;
		final String local = System.getProperty("java.io.tmpdir") + "/gdxtest-" + System.nanoTime() + "/";
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] { Files.class },
				new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a) throws Exception {
						String n = m.getName();
						if (n.equals("local") || (n.equals("getFileHandle") && a[1] == FileType.Local)) {
							return files.absolute(local + a[0]);
						}
						return n.equals("getLocalStoragePath") ? local : m.invoke(files, a);
					}
				});
		Gdx.input = new MockInput() {
			InputProcessor processor;

			public void setInputProcessor(InputProcessor p) {
				processor = p;
			}

			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
		Gdx.gl30 = null;
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
				new Class[] { GL20.class }, new InvocationHandler() {
					int ids = 1;

					public Object invoke(Object p, Method m, Object[] a) {
						String n = m.getName();
						Class<?> r = m.getReturnType();
						if ((n.equals("glGetShaderiv") && (Integer) a[1] == GL20.GL_COMPILE_STATUS)
								|| (n.equals("glGetProgramiv") && (Integer) a[1] == GL20.GL_LINK_STATUS)) {
							IntBuffer b = (IntBuffer) a[2];
							b.put(b.position(), 1);
						}
						if (r == int.class) {
							return n.startsWith("glGen") || n.startsWith("glCreate") ? ids++ : 0;
						}
						return r == boolean.class ? Boolean.FALSE : null;
					}
				});
	}

	/** Starts GMain as the listener (create + resize) and returns it. */
	public static GMain startGame() {
		start();
		GMain game = new GMain("test");
		listener = game;
		game.create();
		game.resize(848, 480);
		return game;
	}

	/** GMain from its start through the logo to the start screen, with its asset queue done. */
	public static void startToStartScreen() {
		startGame();
		for (int i = 0; i < 3000 && !(GMain.getGMain().getScreen() instanceof StartScreen); i++) {
			step(1);
		}
		step(3);
		while (!GAssetsManager.isFinished()) {
			step(1);
		}
	}

	/** A bare game on an empty screen over GameStage, with Tools ready: for widgets on the stage. */
	public static void startStage() {
		start();
		GDirectedGame game = new GDirectedGame() {
			@Override
			public void create() {
				GameStage.init(848, 480);
			}
		};
		listener = game;
		game.create();
		game.setScreen(new GScreen() {
			@Override
			public void init() {
			}

			@Override
			public void dispose() {
			}
		});
		step(1);
		Tools.initTools(false);
	}

	/** Runs posted runnables and the listener's render, frames times. */
	public static void step(int frames) {
		for (int i = 0; i < frames; i++) {
			app.executeRunnables();
			frame++;
			ApplicationListener l = listener != null ? listener : app.getApplicationListener();
			l.render();
		}
	}

	/**
	 * A platform that answers every purchase paid, notes its toasts and offers the activities
	 * (gift 1); its other answers are 0, false or null.
	 */
	public static Array<String> paidPlatform() {
		final Array<String> toasts = new Array<String>();
		GMessage.setGMessageInterface((GMessageInterface) Proxy.newProxyInstance(
				GMessageInterface.class.getClassLoader(), new Class[] { GMessageInterface.class },
				new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a) {
						if (m.getName().equals("sendMessage")) GMessage.sendSuccess();
						if (m.getName().equals("showToast")) toasts.add((String) a[0]);
						Class<?> r = m.getReturnType();
						if (r == int.class) return m.getName().equals("getGiftID") ? 1 : 0;
						return r == boolean.class ? Boolean.FALSE : null;
					}
				}));
		return toasts;
	}
}
