package com.norsatia.tools;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.GdxTest;
import com.norsatia.core.exSprite.GNumSprite;
import com.norsatia.core.message.GMessage;
import com.norsatia.core.message.GMessageInterface;
import com.selrelio.Actors.GSimpleAction;
import com.selrelio.tools.Tools;

public class UtilTest {
	int exits;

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
						return r == int.class ? 0 : r == boolean.class ? Boolean.FALSE : null;
					}
				}));
		GdxTest.step(1);
		pressBack();
		assertEquals(0, exits);

		Thread.sleep(1100);
		Util.pageAdd();
		pressBack();
		assertEquals(0, exits);

		Util.pageRemove();
		pressBack();
		assertEquals(1, exits);
		pressBack();
		assertEquals(1, exits);
	}

	/** 数字从 from 滚到 to，带符号。 */
	@Test
	public void changeNumActionCountsToTheTarget() {
		GdxTest.start();
		Tools.initTools(false);
		GNumSprite sprite = GNumSprite.getNumSprite(Tools.getImage(245), "+0", "+", -3, (byte) 0);
		Action action = Util.changeNumAction(sprite, 0, 40, 1f, "+");
		sprite.addAction(action);
		sprite.act(0.5f);
		assertEquals("+20", sprite.getNum());
		sprite.act(0.6f);
		assertEquals("+40", sprite.getNum());
	}

	/** GSimpleAction 每帧执行到返回 true 为止。 */
	@Test
	public void simpleActionRunsUntilDone() {
		final int[] runs = new int[1];
		Actor actor = new Actor();
		actor.addAction(GSimpleAction.simpleAction(new GSimpleAction.GActInterface() {
			@Override
			public boolean run(float delta, Actor a) {
				return ++runs[0] == 3;
			}
		}));
		for (int i = 0; i < 5; i++) {
			actor.act(0.1f);
		}
		assertEquals(3, runs[0]);
		assertEquals(0, actor.getActions().size);
	}
}
