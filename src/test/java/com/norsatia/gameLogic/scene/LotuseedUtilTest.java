/*
 * Checks that LotuseedUtil.setLotuseed hands its event name to the Lotuseed SDK, whose latest
 * recorded event must be that name.
 */
package com.norsatia.gameLogic.scene;

import static org.junit.Assert.assertEquals;

import com.lotuseed.android.Lotuseed;

import java.util.List;

import org.junit.Test;

public class LotuseedUtilTest {
	@Test
	public void eventReachesTheAnalyticsSdk() {
		LotuseedUtil.setLotuseed("pass_3");
		List<String> events = Lotuseed.getEvents();
		assertEquals("pass_3", events.get(events.size() - 1));
	}
}
