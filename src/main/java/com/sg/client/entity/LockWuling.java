package com.sg.client.entity;

/**
 * Row of table 3 (runes): one spot of a rune grid, its attribute (AttriEnum index), the value
 * it adds once charged and the rune shards (X) charging it costs.
 */
public class LockWuling
{
	private int grid;
	private int index;
	private int attribute;
	private int value;
	private int needX;

	public int getGrid()
	{
		return grid;
	}

	public int getIndex()
	{
		return index;
	}

	public int getAttribute()
	{
		return attribute;
	}

	public int getValue()
	{
		return value;
	}

	public int getNeedX()
	{
		return needX;
	}
}
