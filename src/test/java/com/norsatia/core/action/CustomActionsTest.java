/*
 * Boots the full game to its start screen once, then puts plain actors on GameStage's sprite layer
 * and steps the whole stage with fixed deltas, checking the positions, angles, scales and view
 * changes of CustomActions at chosen times against worked values. Actors stay on the stage after
 * their test, and every act call steps all of them. The stage-move test builds GameLogic and
 * GameControl for a live view and puts offset and zoom back afterwards, so the tests that follow
 * see the view unchanged.
 */
package com.norsatia.core.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.norsatia.GdxTest;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.button.FreeActor;
import com.norsatia.gameLogic.scene.GameControl;
import com.norsatia.gameLogic.scene.GameLogic;
import com.selrelio.tools.Tools;

/** The game's own actions, run on actors in the game's stage. */
public class CustomActionsTest {
	/**
	 * Absolute tolerance for every float comparison here.
	 */
	static final float E = 0.01f;

	@BeforeClass
	public static void startGame() {
		GdxTest.startToStartScreen();
	}

	static Actor actor(float x, float y) {
		Actor actor = new Actor();
		actor.setPosition(x, y);
		// Added to the game stage, so act() drives it together with everything already there.
		GameStage.addActor(actor, GameLayer.sprite);
		return actor;
	}

	static void act(float seconds) {
		// One call passes a single delta to every action; for example, act(0.4f) brings a 0.8 s
		// action to its halfway point.
		GameStage.getStage().act(seconds);
	}

	static void assertAt(float x, float y, Actor actor) {
		assertEquals(x, actor.getX(), E);
		assertEquals(y, actor.getY(), E);
	}

	@Test
	public void goToWithTheTriangleCurveBobsAndGoByMovesByItsAmount() {
		// GameAlienUp / StoryGroup 的箭头：goTo(x, y - 6, 0.8, linear) 到半程到达，结束回原处
		Actor arrow = actor(100, 200);
		arrow.addAction(CustomActions.goTo(100, 194, 0.8f, CustomActions.linear));
		Actor walker = actor(10, 10);
		walker.addAction(CustomActions.goBy(30, -20, 0.8f));
		// At 0.4 of 0.8 s, goBy is halfway: 10 + 15 = 25 and 10 - 10 = 0; the triangle curve is at
		// its peak, so the arrow is at its target y of 194.
		act(0.4f);
		assertAt(100, 194, arrow);
		assertAt(25, 0, walker);
		// At the end the arrow is back at its start y of 200, and the walker has moved its full
		// 30, -20.
		act(0.4f);
		assertAt(100, 200, arrow);
		assertAt(40, -10, walker);
		// parabola gives 0.75 at a quarter of the time and falls back to 0 at the end.
		assertEquals(0.75f, CustomActions.parabola.apply(0.25f), E);
		assertEquals(0, CustomActions.parabola.apply(1), E);
	}

	@Test
	public void rotateToWithDampSwingsAndSettlesAndScaleToScales() {
		// GameAssist 的摇摆：rotateTo(22, 0.4, damp3) 摆动后回到起始角度
		Actor box = actor(0, 0);
		box.addAction(Actions.parallel(CustomActions.rotateTo(22, 0.4f, CustomActions.damp3),
				CustomActions.scaleTo(2, 0.5f, 0.4f, null)));
		// Only 0.05 s in, damp3 has already swung the box past 5 degrees.
		act(0.05f);
		assertTrue(box.getRotation() > 5);
		act(0.15f);
		// At 0.2 s, half of 0.4 s, scale has gone from 1 halfway to 2 and 0.5: 1.5 and 0.75.
		assertEquals(1.5f, box.getScaleX(), E);
		assertEquals(0.75f, box.getScaleY(), E);
		act(0.2f);
		// At 0.4 s the swing has settled back to the start angle of 0 and x scale is at its target
		// of 2.
		assertEquals(0, box.getRotation(), E);
		assertEquals(2, box.getScaleX(), E);
	}

	@Test
	public void parabolaAndArcMovesHopToTheirEnds() {
		Actor hop = actor(0, 340);
		hop.addAction(CustomActions.PMove(100, 20, 1, null));
		// 90 度弧：圆心 (50, 50)，半径 50√2，向上拱起
		Actor arc = actor(0, 0);
		arc.addAction(CustomActions.arcMove(100, 0, 90, 1, null));
		// After 0.5 s the hop is 50 across and 20 below its start line; it is back on that line at
		// the end.
		act(0.5f);
		assertAt(50, 320, hop);
		// MathUtils.atan2 近似，弧上差零点几
		assertEquals(50, arc.getX(), 0.5f);
		// Halfway along the arc is the point straight out from the centre, 50 - 70.71 = -20.71.
		assertEquals(50 - 70.71f, arc.getY(), 0.5f);
		act(0.5f);
		assertAt(100, 340, hop);
		assertAt(100, 0, arc);
	}

	@Test
	public void spinsCircleTheirCentresAndSpeedSpinTimesItself() {
		Actor in = actor(100, 0);
		in.addAction(CustomActions.spin(0, 0, 360, 1, null));
		Actor out = actor(0, 0);
		out.addAction(CustomActions.invertedSpin(100, 0, 360, 1, null));
		// 距离 250、速度 100、角速度 90：走 200 用 2 秒，转 180 度，停在离中心 50 处
		Actor speed = actor(300, 100);
		// After 1 s it has travelled 100, so it is 150 from the centre (50, 100) and turned 90
		// degrees, giving (50, 250).
		speed.addAction(CustomActions.speedSpin(50, 100, 90, 100, null));
		act(1);
		assertAt(0, 0, in);
		assertAt(100, 0, out);
		assertAt(50, 250, speed);
		// Two half steps reach the 2 s end: 50 from the centre after 180 degrees is (0, 100), and
		// the action has removed itself.
		act(0.5f);
		act(0.5f);
		assertAt(0, 100, speed);
		assertFalse(speed.hasActions());
	}

	@Test
	public void localFollowsAMovingActor() {
		Actor target = actor(100, 0);
		Actor follower = actor(0, 0);
		// Halfway through, the follower is halfway to the target; after the target moves, the
		// second half ends on the target's new position, so the end point is taken from the target
		// as it moves.
		follower.addAction(CustomActions.local(target, 1, null));
		act(0.5f);
		assertAt(50, 0, follower);
		target.setPosition(200, 100);
		act(0.5f);
		assertAt(200, 100, follower);
	}

	@Test
	public void stageMoveShiftsTheViewAndStageScaleZooms() {
		new GameLogic();
		new GameControl("act_1_1.xml");
		// Offset before the move, so the checks measure only this test's change.
		float offX = Tools.setOffX;
		Actor any = actor(0, 0);
		any.addAction(Actions.parallel(CustomActions.stageMoveBy(120, 50, 0.5f), CustomActions.stageScale(0.5f, 0.5f, null)));
		act(0.25f);
		assertEquals(offX + 60, Tools.setOffX, E);
		// At half of 0.5 s the offset has moved 60 of 120 and zoom has gone from 1 halfway to 0.5.
		assertEquals(0.75f, GameStage.getZoom(), E);
		act(0.25f);
		assertEquals(offX + 120, Tools.setOffX, E);
		// Camera x is half the 848 width, 424, plus the offset.
		assertEquals(424 + offX + 120, GameStage.getStage().getCamera().position.x, E);
		assertEquals(0.5f, GameStage.getZoom(), E);
		// Restores offset and zoom, because later tests share this stage.
		GameControl.getControl().translate(-120);
		GameStage.setZoom(1);
	}

	@Test
	public void freeActorRemovesPlainActorsAndHandsReleasableOnesBack() {
		Pool<FreeActor> pool = Pools.get(FreeActor.class, 100);
		FreeActor image = FreeActor.createTextureActor(Tools.getImage(240));
		GameStage.addActor(image, GameLayer.sprite);
		Actor plain = actor(0, 0);
		// Pool free count before the test; releasing the image should raise it by one.
		int free = pool.getFree();
		image.addAction(Actions.sequence(Actions.moveBy(0, -80, 0.1f), CustomActions.FreeActor()));
		plain.addAction(Actions.sequence(Actions.delay(0.1f), CustomActions.FreeActor()));
		act(0.1f);
		act(0.1f);
		// The plain actor is simply taken off its parent.
		assertNull(plain.getParent());
		// The sequence ends with the free and leaves the actor.
		assertEquals(0, plain.getActions().size);
		assertNull(image.getParent());
		// The FreeActor image is taken off the stage and also handed back to its pool.
		assertEquals(free + 1, pool.getFree());
	}

	@Test
	public void bezierMovesFromTheActorAlongTheCurveAndTurnsToItsHeading() {
		Actor coin = actor(0, 0);
		// The curve starts at the actor's current position (0, 0) and uses the two given points.
		CHBezierToAction move = CHBezierToAction.obtain(new float[][] { { 100, 0 }, { 100, 100 } }, 1);
		move.setRotate(true);
		coin.addAction(move);
		// Halfway along the curve, 0.25·(0,0) + 0.5·(100,0) + 0.25·(100,100) gives (75, 25).
		act(0.5f);
		// 二次曲线 (0,0)-(100,0)-(100,100) 的中点
		assertAt(75, 25, coin);
		// The second half ends on the last point; the step from (75, 25) to (100, 100) has a
		// heading of atan2(75, 25), about 71.57 degrees.
		act(0.5f);
		assertAt(100, 100, coin);
		// 朝向是这一帧走过的方向：(75,25) 到 (100,100)
		assertEquals(71.57f, coin.getRotation(), E);
	}
}
