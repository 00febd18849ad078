/*
 * Drives the game's handling of key 67 through a proxy message interface that counts calls to
 * exit, pressing the key under different conditions and checking the count after each press. Only
 * the exit method is counted; every other call on the proxy is answered with a neutral default.
 */
package com.norsatia.tools;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.norsatia.GdxTest;
import com.norsatia.core.message.GMessage;
import com.norsatia.core.message.GMessageInterface;

public class UtilTest {
	/**
	 * Counts exit calls on the proxy. JUnit makes a fresh instance per test, so the count starts
	 * at zero.
	 */
	int exits;

	/**
	 * Sends key-down then key-up for key 67 to the current input processor, stepping the game one
	 * frame after each event.
	 */
	private void pressBack() {
		Gdx.input.getInputProcessor().keyDown(67);
		GdxTest.step(1);
		Gdx.input.getInputProcessor().keyUp(67);
		GdxTest.step(1);
	}

	@After
	public void tearDown() {
		GMessage.setGMessageInterface(null);
		Util.clearShowAndHide();
	}

	/** GMain 的 67 键服务：启动后和刚询问过退出时暂停；有页面打开时不退出；否则请平台退出。 */
	@Test
	public void backKeyAsksThePlatformToExit() throws InterruptedException {
		GdxTest.startGame();
		GMessage.setGMessageInterface((GMessageInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { GMessageInterface.class }, new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a) {
						if (m.getName().equals("exit")) {
							exits++;
						}
						Class<?> r = m.getReturnType();
						// Returns 0, false or null to match the return type. Returning null from a
						// proxy method declared int or boolean would throw when unboxed.
						return r == int.class ? 0 : r == boolean.class ? Boolean.FALSE : null;
					}
				}));
		GdxTest.step(1);
		pressBack();
		assertEquals(0, exits);

		// Sleeps 1.1 s of real time so the next press no longer falls in the start-up pause.
		Thread.sleep(1100);
		Util.pageAdd();
		pressBack();
		assertEquals(0, exits);

		Util.pageRemove();
		pressBack();
		assertEquals(1, exits);
		// This press comes right after the exit request, so it falls in the pause after asking and
		// the count stays at one.
		pressBack();
		assertEquals(1, exits);
	}
}
