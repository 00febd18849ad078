/*
 * Checks two things about PassRankGroup. getSequence must return a shuffled permutation of 0..n-1,
 * and an empty array for 0. An accepted gift offer left unpaid must close the result window that
 * holds the group and set GameSuccess.isLuck.
 */
package com.norsatia.gameLogic.group;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.norsatia.GdxTest;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.ui.GameSuccess;

public class PassRankGroupTest {

	@Test
	public void getSequenceShufflesEachIndexOnce() {
		boolean shuffled = false;
		for (int i = 0; i < 20; i++) {
			int[] cards = PassRankGroup.getSequence(7);
			int[] sorted = cards.clone();
			Arrays.sort(sorted);
			assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5, 6 }, sorted);
			// Each of the twenty draws must be a permutation of 0..6, and at least one must differ
			// from sorted order, so a method that never shuffles fails.
			shuffled |= !Arrays.equals(sorted, cards);
		}
		assertTrue(shuffled);
		assertEquals(0, PassRankGroup.getSequence(0).length);
	}

	/** The gift offer after the cards, accepted and left unpaid, closes with the result window behind it. */
	@Test
	public void acceptedOfferLeftUnpaidClosesTheResultWindow() {
		GdxTest.startToStartScreen();
		Group window = new Group();
		GameStage.addActor(window, GameLayer.ui);
		PassRankGroup group = new PassRankGroup();
		window.addActor(group);
		GameSuccess.isLuck = 0;
		// Running the group's runnable puts up the gift offer; its control qblq is then named so
		// that PopUpTest.tap can find it.
		group.runnable.run();
		group.qblq.setName("accept");
		PopUpTest.tap("accept");
		// Posted runnables run only here, and the window's removal is checked after them.
		GdxTest.app.executeRunnables();
		assertNull(window.getParent());
		assertEquals(1, GameSuccess.isLuck);
	}
}
