package com.norsatia.core.message;

import static org.junit.Assert.assertNotNull;

import org.junit.Before;
import org.junit.Test;

import com.norsatia.GdxTest;
import com.norsatia.gameLogic.scene.StartScreen;

public class GMessageTest {
	@Before
	public void setUp() {
		GdxTest.start();
	}

	/** 没有平台时按应用 BuildConfig 的渠道配置（ab 1、dial 1）开局显示转盘。 */
	@Test
	public void startWithoutPlatformShowsTheShippedWheel() {
		StartScreen.loginNum = 0;
		StartScreen.luckdraw = null;
		GdxTest.startToStartScreen();
		GdxTest.step(1);
		assertNotNull(StartScreen.luckdraw.getParent());
	}
}
