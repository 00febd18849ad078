package com.norsatia.gameLogic.config;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.norsatia.gameLogic.act.event.DefaultData;

/**
 * Task config: the rewards of each rank; config 0 holds those of a first pass, config 1 the drop box.
 */
public class TaskConfig
{
	/**
	 * The rewards of one rank as pooled DefaultData (what: kind, intValue: amount or box step).
	 * Whoever grants them frees each and clears the array, so they are granted once.
	 */
	public static class Task
	{
		final Array<DefaultData> data = new Array<DefaultData>();

		public Array<DefaultData> getData()
		{
			return data;
		}
	}

	final IntMap<Task> tasks = new IntMap<Task>();

	public Task getTask(int rank)
	{
		return tasks.get(rank);
	}
}
