package com.sg.client.entity;

/**
 * Row of table 2: the bonus a rune grid gives once all its spots are charged. attribute is an
 * AttriEnum index.
 */
public class LockExtra
{
	private int grid;
	private int attribute;
	private int value;

	public int getGrid()
	{
		return grid;
	}

	public int getAttribute()
	{
		return attribute;
	}

	public int getValue()
	{
		return value;
	}
}
