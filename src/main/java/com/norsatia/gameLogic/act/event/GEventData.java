package com.norsatia.gameLogic.act.event;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

/**
 * Event data: pooled values carried by a GEvents notice. Obtain with eventData and give back with
 * free; GEvents.notice frees the data it delivered.
 */
public abstract class GEventData implements Pool.Poolable
{
	public static <T extends GEventData> T eventData(Class<T> type)
	{
		return Pools.obtain(type);
	}

	public void free()
	{
		Pools.free(this);
	}
}
