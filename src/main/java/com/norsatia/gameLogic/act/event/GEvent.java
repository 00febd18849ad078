/*
 * Pairs an event id with at most one listener; GEvents keys it by id and calls the package-private
 * execute, which does nothing while no listener is set.
 */
package com.norsatia.gameLogic.act.event;

/**
 * An event: the listener of one event id, registered with GEvents.addEvent.
 */
public class GEvent
{
	public interface Execute<T extends GEventData>
	{
		void execute(T data);
	}

	private final int id;
	private Execute<? extends GEventData> execute;

	private GEvent(int id)
	{
		this.id = id;
	}

	public static GEvent event(int id)
	{
		return new GEvent(id);
	}

	public int getId()
	{
		return id;
	}

	public void setExecute(Execute<? extends GEventData> execute)
	{
		this.execute = execute;
	}

	/**
	 * The raw cast lets any GEventData reach a typed listener, so a data class that does not match
	 * fails only inside the listener's call.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	void execute(GEventData data)
	{
		if (execute != null)
		{
			((Execute) execute).execute(data);
		}
	}
}
