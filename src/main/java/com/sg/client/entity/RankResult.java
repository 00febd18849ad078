package com.sg.client.entity;

/**
 * Row of table 5 (ranks): the factor a rank applies to its enemies' hp, attack and defence on
 * the simple and on the elite line.
 */
public class RankResult
{
	private int id;
	private float simpleK;
	private float eliteK;

	public int getId()
	{
		return id;
	}

	public float getSimpleK()
	{
		return simpleK;
	}

	public float getEliteK()
	{
		return eliteK;
	}
}
