package com.norsatia.gameLogic.data;

import com.sg.client.entity.SkillHurt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A skill: an alien's skill at its level. Its attack values and upgrade price rise from its
 * SkillHurt row with each level.
 */
public class SkillData implements Record
{
	int id;
	String name;
	SkillHurt skillHurt;
	private int level = 1;

	/**
	 * Percentage of the alien's attack.
	 */
	public int getBaseAttack()
	{
		return skillHurt.getBaseAttack() + skillHurt.getBaseAttackUp() * (level - 1);
	}

	public int getDamage()
	{
		return skillHurt.getDamage() + skillHurt.getDamageUp() * (level - 1);
	}

	public int getHurtCount()
	{
		return skillHurt.getHurtCount();
	}

	public int getLevel()
	{
		return level;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * The gold that raises the skill from its level to the next.
	 */
	public int getNextLevelGold()
	{
		return skillHurt.getGold() + skillHurt.getGoldUp() * (level - 1);
	}

	public float getSpecific1()
	{
		return skillHurt.getSpecific1();
	}

	public float getSpecific2()
	{
		return skillHurt.getSpecific2();
	}

	/**
	 * A skill rises up to its max level and never past the alien's level.
	 */
	public boolean isUp(int alienLevel)
	{
		return level < skillHurt.getMaxLevel() && level < alienLevel;
	}

	@Override
	public void read(DataInputStream input) throws IOException
	{
		level = input.readInt();
	}

	@Override
	public void updateData()
	{
	}

	public void upLevel()
	{
		level++;
	}

	@Override
	public void write(DataOutputStream output) throws IOException
	{
		output.writeInt(level);
	}
}
