package com.norsatia.gameLogic.act.event;

import com.badlogic.gdx.utils.IntMap;

/**
 * The event centre: one listener per event id; adding an event replaces the listener of its id.
 */
public final class GEvents
{
	private static final IntMap<GEvent> events = new IntMap<GEvent>();

	public static void addEvent(GEvent event)
	{
		events.put(event.getId(), event);
	}

	/**
	 * Hands data to the listener of id at once, if there is one, then frees data.
	 */
	public static void notice(int id, GEventData data)
	{
		GEvent event = events.get(id);

		if (event != null)
		{
			event.execute(data);
		}
		data.free();
	}

	public static void removeEvent(int id)
	{
		events.remove(id);
	}
}
