/* Stand-in for the Lotuseed analytics SDK (com.lotuseed.android), a service that is not rebuilt: it records the events
 * LotuseedUtil.setLotuseed sends instead of reporting them. */
package com.lotuseed.android;

import java.util.ArrayList;
import java.util.List;

public class Lotuseed {
	private static final List<String> events = new ArrayList<String>();

	public static void onEvent(String id) {
		events.add(id);
	}

	/** The events recorded so far, oldest first. */
	public static List<String> getEvents() {
		return events;
	}
}
