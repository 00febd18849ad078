package com.norsatia.gameLogic.act.event;

/**
 * The plain event data: what kind of news, with an int and a float value.
 */
public class DefaultData extends GEventData
{
	public int what;
	public int intValue;
	public float floatValue;

	@Override
	public void reset()
	{
		what = 0;
		intValue = 0;
		floatValue = 0;
	}
}
