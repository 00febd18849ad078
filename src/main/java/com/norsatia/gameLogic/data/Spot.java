package com.norsatia.gameLogic.data;

/**
 * A spot: a numbered position read from a spot file.
 */
public class Spot
{
	public final int id;
	public final int x;
	public final int y;

	public Spot(int id, int x, int y)
	{
		this.id = id;
		this.x = x;
		this.y = y;
	}

	public int getId()
	{
		return id;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}
}
