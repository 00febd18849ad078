/*
 * Checks that GActionList.parseAction turns a name and a comma-separated argument string into a
 * scene2d action, by running the actions on a real Stage and reading the actor halfway and at the
 * end. It also checks that the static getters read, by index, the arguments of the string just
 * passed, even when the name is unknown.
 */
package com.norsatia.core.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.norsatia.GdxTest;

public class GActionListTest {

	@Test
	public void parsesTheFourActionsItKnowsWithTheirInterpolation() {
		GdxTest.start();
		Stage stage = new Stage();
		Actor actor = new Actor();
		stage.addActor(actor);
		// 插值 5 为 pow2Out，-1 为无插值（线性）
		actor.addAction(GActionList.parseAction(new String[] { "moveBy", "100,0,1,5" }));
		actor.addAction(GActionList.parseAction(new String[] { "sizeTo", "40,20,1,-1" }));
		stage.act(0.5f);
		// Halfway through, the eased move is already at 75 of 100, while the linear resize is
		// exactly half of 40x20.
		assertEquals(75, actor.getX(), 0.01f);
		assertEquals(20, actor.getWidth(), 0.01f);
		assertEquals(10, actor.getHeight(), 0.01f);
		// The second half finishes both actions, so the next pair starts from x 100 and size
		// 40x20.
		stage.act(0.5f);
		actor.addAction(GActionList.parseAction(new String[] { "moveTo", "10,20,1,1" }));
		actor.addAction(GActionList.parseAction(new String[] { "sizeBy", "5,5,1,1" }));
		// sizeBy adds 5,5 to 40x20, giving 45x25, while moveTo lands on 10,20 whatever the start.
		stage.act(1);
		assertEquals(10, actor.getX(), 0.01f);
		assertEquals(20, actor.getY(), 0.01f);
		assertEquals(45, actor.getWidth(), 0.01f);
		assertEquals(25, actor.getHeight(), 0.01f);
		// All four actions ended and removed themselves from the actor.
		assertFalse(actor.hasActions());
	}

	@Test
	public void anUnknownNameGivesNullAndTheGettersReadItsArguments() {
		// No action comes back for this name, but its split arguments stay behind for the getters,
		// indexed from 0.
		assertNull(GActionList.parseAction(new String[] { "fadeOut", "0,1,true,-2,3,-1,2,7,x" }));
		// "0" 为 true，"1" 为 false，其余按 parseBoolean
		assertTrue(GActionList.getBool(0));
		assertFalse(GActionList.getBool(1));
		assertTrue(GActionList.getBool(2));
		assertSame(Color.WHITE, GActionList.getColor(3));
		assertSame(Color.RED, GActionList.getColor(4));
		assertSame(Touchable.disabled, GActionList.getTouchable(5));
		assertSame(Touchable.childrenOnly, GActionList.getTouchable(6));
		assertEquals(7, GActionList.getInt(7));
		assertEquals("x", GActionList.getString(8));
	}
}
