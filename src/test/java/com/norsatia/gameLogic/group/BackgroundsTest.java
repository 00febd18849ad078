/*
 * Checks the scroll layouts of AutoBg, ScrollingBg and AutoLoopImage by drawing them on an 848x480
 * stage whose batch is a DrawLog, then comparing the drawn positions as x,y strings. The stage
 * method builds a fresh log and stage before each test, so each test's positions start from an
 * empty log.
 */
package com.norsatia.gameLogic.group;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.norsatia.GdxTest;
import com.selrelio.tools.Tools;

/** The scrolling backgrounds, drawn on a real stage whose batch notes every draw. */
public class BackgroundsTest {
	DrawLog log;
	Stage stage;

	@Before
	public void stage() {
		GdxTest.start();
		log = new DrawLog();
		// The viewport is set to the design size and updated with its camera centred, so the stage
		// coordinates are the drawn coordinates.
		stage = new Stage(new StretchViewport(848, 480), log);
		stage.getViewport().update(848, 480, true);
	}

	@Test
	public void autoBgTilesManageBgsLayoutOverTheMapAndScrollsItsFarLayerAtHalfRate() {
		// GameControl: ManageBg.getBg(ground, mapWidth), then setOffx(Tools.setOffX) as the view moves
		AutoBg bg = ManageBg.getBg(0, 2000);
		stage.addActor(bg);
		stage.draw();
		// 远景 325 (848 宽, rate 0.5) 铺 3 张；近景组 (rate 0) 铺 4 份，每份 324 与两处装饰
		assertEquals("0,0 848,0 1696,0", log.at(Tools.getImage(325)));
		assertEquals("0,0 848,0 1696,0 2544,0", log.at(Tools.getImage(324)));
		assertEquals("95,380 943,380 1791,380 2639,380", log.at(Tools.getImage(322)));
		assertEquals("745,384 1593,384 2441,384 3289,384", log.at(Tools.getImage(323)));

		log.clearLog();
		// With an offset of 400, the far layer at rate 0.5 moves to 200 on each tile, while the
		// decoration of the rate 0 group keeps its place.
		bg.setOffx(400);
		stage.draw();
		assertEquals("200,0 1048,0 1896,0", log.at(Tools.getImage(325)));
		assertEquals("95,380 943,380 1791,380 2639,380", log.at(Tools.getImage(322)));
	}

	@Test
	public void scrollingBgShiftsBgFullyMiddleLayersByTheirRateAndFgNot() {
		TextureRegion far = Tools.getImage(325), front = Tools.getImage(322);
		ScrollingBg.Background a = new ScrollingBg.Background(Tools.getImage(324));
		ScrollingBg.Background b = new ScrollingBg.Background(Tools.getImage(323));
		b.setOffset(600, 100);
		ScrollingBg.BackgroundGroup middle = new ScrollingBg.BackgroundGroup();
		middle.add(a, b);
		middle.setWidth(1424);
		// The constructor takes the far layer, the front layer and the middle group in that order,
		// and setPosition at x 10 shifts all of them.
		ScrollingBg bg = new ScrollingBg(new ScrollingBg.Background(far), new ScrollingBg.Background(front), middle);
		bg.setMapWidth(2000);
		bg.setPosition(10, 0);
		stage.addActor(bg);

		// Traced: the far layer is at 10 + 576 = 586; the middle group moves by half, 288, so a is
		// at 298 and b is at 298 + 600 = 898 with its y offset of 100; the front layer stays at
		// 10.
		bg.setOffx(576);
		stage.draw();
		// 远景随 offx 整体移动，1424 宽的中景移动一半，前景（贴底，y 480-70）不动；由远及近画出
		assertEquals("586,0", log.at(far));
		assertEquals("298,0", log.at(a.getRegion()));
		assertEquals("898,100", log.at(b.getRegion()));
		assertEquals("10,410", log.at(front));
		assertEquals(4, log.regions.size);
		assertEquals(front, log.regions.peek());
	}

	@Test
	public void autoLoopImageScrollsAndCoversItsClippedArea() {
		TextureRegion region = Tools.getImage(325);
		AutoLoopImage loop = new AutoLoopImage(region);
		loop.setSize(848, 480);
		stage.addActor(loop);

		// One second at 60 per second puts the first copy at -60, and the second follows one width
		// later at 788.
		stage.act(1);
		stage.draw();
		// 默认每秒左移 60：两张首尾相接，盖满 0..848 的裁剪区，移过一张宽后回绕
		assertEquals("-60,0 788,0", log.at(region));

		log.clearLog();
		// 14 more seconds make 900 in all, and 900 - 848 = 52, so after the wrap the pair sits at
		// -52 and 796.
		stage.act(14);
		stage.draw();
		assertEquals("-52,0 796,0", log.at(region));
	}
}
