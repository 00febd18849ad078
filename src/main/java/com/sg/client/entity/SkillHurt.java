package com.sg.client.entity;

/**
 * Row of table 7 (skill damage): a skill of an alien (type). baseAttack is a percentage of the
 * alien's attack; baseAttack, damage and the upgrade price gold rise by their Up value per
 * skill level; hurtCount splits a hit's damage, specific1 / specific2 scale the other / the
 * last hit of a combo.
 */
public class SkillHurt
{
	private int type;
	private int skillId;
	private String name;
	private int baseAttack;
	private int baseAttackUp;
	private int damage;
	private int damageUp;
	private int hurtCount;
	private float specific1;
	private float specific2;
	private int gold;
	private int goldUp;
	private int maxLevel;

	public int getType()
	{
		return type;
	}

	public int getSkillId()
	{
		return skillId;
	}

	public String getName()
	{
		return name;
	}

	public int getBaseAttack()
	{
		return baseAttack;
	}

	public int getBaseAttackUp()
	{
		return baseAttackUp;
	}

	public int getDamage()
	{
		return damage;
	}

	public int getDamageUp()
	{
		return damageUp;
	}

	public int getHurtCount()
	{
		return hurtCount;
	}

	public float getSpecific1()
	{
		return specific1;
	}

	public float getSpecific2()
	{
		return specific2;
	}

	public int getGold()
	{
		return gold;
	}

	public int getGoldUp()
	{
		return goldUp;
	}

	public int getMaxLevel()
	{
		return maxLevel;
	}
}
