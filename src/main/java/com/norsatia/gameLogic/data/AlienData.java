package com.norsatia.gameLogic.data;

import com.badlogic.gdx.utils.ObjectMap;
import com.sg.client.entity.AlienValue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An alien: level, exp and lock state of an alien, and its stats worked out by updateData from its
 * AlienValue at that level plus the rune totals of LockData.
 */
public class AlienData implements Record
{
	public static final int MAX_LEVEL = 60;
	/**
	 * Levels the one-key raise adds.
	 */
	private static final int UP_LEVEL = 20;

	int id;
	/**
	 * 0 unlocked, 1 locked.
	 */
	int unlock;
	AlienValue alienValue;
	LockData lockData;
	/**
	 * Keyed 0 (the plain attack combo) to 4.
	 */
	ObjectMap<Integer, SkillData> skills;

	private int level = 1;
	private int exp;
	private boolean up;

	private int hp;
	private int attack;
	private int defence;
	private int crit;
	private int speed;
	private int hurtReduce;
	private int fighting;

	/**
	 * Levels up while the exp reaches the next level's need, keeping the rest; at the max level
	 * exp stays 0. isUp tells afterwards whether a level was gained.
	 */
	public void addExp(int value)
	{
		up = false;

		if (isMaxLevel())
		{
			return;
		}
		exp += value;

		while (!isMaxLevel() && exp >= getNextExp())
		{
			exp -= getNextExp();
			level++;
			up = true;
		}

		if (isMaxLevel())
		{
			exp = 0;
		}

		if (up)
		{
			updateData();
		}
	}

	public int getAttack()
	{
		return attack;
	}

	public int getCrit()
	{
		return crit;
	}

	public int getDefence()
	{
		return defence;
	}

	public int getExp()
	{
		return exp;
	}

	public int getFighting()
	{
		return fighting;
	}

	public int getHp()
	{
		return hp;
	}

	public int getHurtReduce()
	{
		return hurtReduce;
	}

	public int getLevel()
	{
		return level;
	}

	/**
	 * The exp that takes this level to the next.
	 */
	public int getNextExp()
	{
		return alienValue.getExp() + alienValue.getExpUp() * (level - 1);
	}

	public SkillData getSkill(int id)
	{
		return skills.get(id);
	}

	public ObjectMap<Integer, SkillData> getSkills()
	{
		return skills;
	}

	public int getSpeed()
	{
		return speed;
	}

	public boolean isMaxLevel()
	{
		return level >= MAX_LEVEL;
	}

	public boolean isUnlock()
	{
		return unlock == 0;
	}

	/**
	 * Whether the last addExp or upLevel20 gained a level.
	 */
	public boolean isUp()
	{
		return up;
	}

	public void lock()
	{
		unlock = 1;
	}

	@Override
	public void read(DataInputStream input) throws IOException
	{
		level = input.readInt();
		exp = input.readInt();
		unlock = input.readInt();
	}

	public void unlock()
	{
		unlock = 0;
	}

	/**
	 * One-key level-up: twenty levels at once, up to the max level.
	 */
	public void upLevel20()
	{
		up = !isMaxLevel();
		level = Math.min(level + UP_LEVEL, MAX_LEVEL);

		if (isMaxLevel())
		{
			exp = 0;
		}
		updateData();
	}

	/**
	 * The fighting value weighs every stat and adds the skills' damage, so a skill upgrade
	 * raises it too.
	 */
	@Override
	public void updateData()
	{
		int lv = level - 1;
		hp = alienValue.getHp() + alienValue.getHpUp() * lv + lockData.getHp();
		attack = alienValue.getAttack() + alienValue.getAttackUp() * lv + lockData.getAttack();
		defence = alienValue.getDefence() + alienValue.getDefenceUp() * lv + lockData.getDefence();
		crit = (int) (alienValue.getCrit() + alienValue.getCritUp() * lv) + lockData.getCrit();
		speed = alienValue.getSpeed() + lockData.getSpeed();
		hurtReduce = lockData.getHurtReduce();

		int skillDamage = 0;

		for (SkillData skill : skills.values())
		{
			skillDamage += skill.getDamage();
		}
		fighting = hp / 10 + attack + defence * 2 + (crit + hurtReduce) * 20 + speed / 10 + skillDamage;
	}

	@Override
	public void write(DataOutputStream output) throws IOException
	{
		output.writeInt(level);
		output.writeInt(exp);
		output.writeInt(unlock);
	}
}
