package com.sg.client.entity;

/**
 * Row of table 4 (monsters): an enemy kind. monsterId names its Spine skeleton, ai is the
 * AIConfig id, type 0 small / 1 medium / 2 boss; each stat is Role.getFunA of its A and B
 * values and the wave.
 */
public class MonsterValue
{
	private int id;
	private int monsterId;
	private String name;
	private int type;
	private int ai;
	private float scale;
	private int hpHeight;
	private float speed;
	private float hpA;
	private float hpB;
	private float attackA;
	private float attackB;
	private float defenceA;
	private float defenceB;

	public int getId()
	{
		return id;
	}

	public int getMonsterId()
	{
		return monsterId;
	}

	public String getName()
	{
		return name;
	}

	public int getType()
	{
		return type;
	}

	public int getAi()
	{
		return ai;
	}

	public float getScale()
	{
		return scale;
	}

	public int getHpHeight()
	{
		return hpHeight;
	}

	public float getSpeed()
	{
		return speed;
	}

	public float getHpA()
	{
		return hpA;
	}

	public float getHpB()
	{
		return hpB;
	}

	public float getAttackA()
	{
		return attackA;
	}

	public float getAttackB()
	{
		return attackB;
	}

	public float getDefenceA()
	{
		return defenceA;
	}

	public float getDefenceB()
	{
		return defenceB;
	}
}
