package com.sg.client.entity;

/**
 * Row of table 1 (aliens): base values of an alien at level 1 and their rise per level; exp
 * and expUp give the exp needed to leave a level (exp + expUp * (level - 1)).
 */
public class AlienValue
{
	private int id;
	private int hp;
	private int hpUp;
	private int attack;
	private int attackUp;
	private int defence;
	private int defenceUp;
	private float crit;
	private float critUp;
	private int speed;
	private int exp;
	private int expUp;

	public int getId()
	{
		return id;
	}

	public int getHp()
	{
		return hp;
	}

	public int getHpUp()
	{
		return hpUp;
	}

	public int getAttack()
	{
		return attack;
	}

	public int getAttackUp()
	{
		return attackUp;
	}

	public int getDefence()
	{
		return defence;
	}

	public int getDefenceUp()
	{
		return defenceUp;
	}

	public float getCrit()
	{
		return crit;
	}

	public float getCritUp()
	{
		return critUp;
	}

	public int getSpeed()
	{
		return speed;
	}

	public int getExp()
	{
		return exp;
	}

	public int getExpUp()
	{
		return expUp;
	}
}
