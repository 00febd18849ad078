/*
 * Holds four activity-item counters; write saves them as ints in index order and read takes them
 * back in the same order, with nothing derived.
 */
package com.norsatia.gameLogic.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Activity items: the counts of the four activity items dropped in battle and traded in NewYear.
 */
public class ActivityData implements Record
{
	public static final int ACTIVITY_NUM = 4;

	private final int[] activity = new int[ACTIVITY_NUM];

	public void addActivity(int index, int value)
	{
		// There is no bounds check or floor: an index outside 0 to 3 throws, and a negative value
		// can take a count below zero.
		activity[index] += value;
	}

	public int getActivity(int index)
	{
		return activity[index];
	}

	@Override
	public void read(DataInputStream input) throws IOException
	{
		for (int i = 0; i < ACTIVITY_NUM; i++)
		{
			activity[i] = input.readInt();
		}
	}

	@Override
	public void updateData()
	{
	}

	@Override
	public void write(DataOutputStream output) throws IOException
	{
		for (int i = 0; i < ACTIVITY_NUM; i++)
		{
			output.writeInt(activity[i]);
		}
	}
}
