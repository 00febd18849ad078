/*
 * Draws an enemy hp bar into a DrawLog and checks where and how wide each region lands, including
 * the foreground cropped to the hp ratio and the region put back afterwards.
 */
package com.norsatia.gameLogic.act.enemy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.norsatia.GdxTest;
import com.norsatia.gameLogic.group.DrawLog;
import com.selrelio.tools.Tools;

public class ProgressTest {

	@Test
	public void enemyHpBarCropsItsForegroundToTheHpLeftAndRestoresIt() {
		GdxTest.start();
		// Enemy: 201/202 (84x10)，画在 (x, y - hpHeight)
		TextureRegion bg = Tools.getImage(201), fg = Tools.getImage(202);
		Progress bar = new Progress(bg, fg);
		bar.setPosition(300, 90);
		// 30 of 120 hp is a quarter, so the 84-pixel foreground is cropped to 21 pixels.
		bar.setValue(30, 120);
		bar.setOffXY(2, 1);
		DrawLog log = new DrawLog();
		log.begin();
		bar.draw(log, 1);
		bar.setValue(150);
		bar.draw(log, 1);
		log.end();
		// 以 (x, y) 为中心；前景按 30/120 裁成 21 像素（区域本身也裁窄），只有前景带偏移
		assertArrayEquals(new float[] { 258, 85, 84, 84 }, log.draws.get(0), 0.01f);
		assertArrayEquals(new float[] { 260, 86, 21, 21 }, log.draws.get(1), 0.01f);
		// 超出上限按满格画
		assertArrayEquals(new float[] { 260, 86, 84, 84 }, log.draws.get(3), 0.01f);
		// After both draws the shared foreground region has its full width, its u2 and its flip
		// back, so other users of the image see it unchanged.
		assertEquals(84, fg.getRegionWidth());
		assertEquals(1, fg.getU2(), 0.001f);
		assertTrue(fg.isFlipY());
	}
}
