package com.norsatia.gameLogic.group;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class PassRankGroupTest {

	@Test
	public void getSequenceShufflesEachIndexOnce() {
		boolean shuffled = false;
		for (int i = 0; i < 20; i++) {
			int[] cards = PassRankGroup.getSequence(7);
			int[] sorted = cards.clone();
			Arrays.sort(sorted);
			assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5, 6 }, sorted);
			shuffled |= !Arrays.equals(sorted, cards);
		}
		assertTrue(shuffled);
		assertEquals(0, PassRankGroup.getSequence(0).length);
	}
}
