/*
 * Adds particle effects 0 and 41 to a fresh group and checks that each one detaches itself from
 * the group after it finishes.
 */
package com.selrelio.Particle;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.norsatia.GdxTest;
import com.norsatia.gameLogic.scene.GameAssist;

public class GParticleSystemTest {

	/** 特效播完后离开组。 */
	@Test
	public void effectLeavesWhenDone() {
		GdxTest.start();
		for (int id : new int[] { 0, 41 }) {
			Group group = new Group();
			GameParticle once = GameAssist.addParticle(id, group, 10, 20);
			assertSame(group, once.getParent());
			// 600 steps of 1/60 s give ten seconds of simulated time for each effect to end.
			for (int i = 0; i < 600; i++) {
				group.act(1 / 60f);
			}
			assertNull(once.getParent());
		}
	}
}
