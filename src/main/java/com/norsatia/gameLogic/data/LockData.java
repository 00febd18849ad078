package com.norsatia.gameLogic.data;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.norsatia.gameLogic.constant.AttriEnum;
import com.sg.client.entity.LockExtra;
import com.sg.client.entity.LockWuling;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Runes: the rune grids charged spot by spot. grid is the unlocked grid being charged and index
 * its last charged spot (-1 for none); every spot of the earlier grids is charged. A charged spot
 * adds its value, a fully charged grid its extras too; updateData sums them per attribute.
 */
public class LockData implements Record
{
	private ObjectMap<Integer, ObjectMap<Integer, LockWuling>> lockItems;
	private ObjectMap<Integer, Array<LockExtra>> lockExtras;
	private int grid;
	private int index = -1;

	private final int[] values = new int[AttriEnum.values().length];

	private void add(int attribute, int value)
	{
		values[attribute] += value;
	}

	/**
	 * Charges the next spot of the grid.
	 */
	public void charged()
	{
		index++;
	}

	public int getAttack()
	{
		return values[AttriEnum.attack.ordinal()];
	}

	public int getCrit()
	{
		return values[AttriEnum.crit.ordinal()];
	}

	public int getDefence()
	{
		return values[AttriEnum.defence.ordinal()];
	}

	public int getGrid()
	{
		return grid;
	}

	public int getHp()
	{
		return values[AttriEnum.hp.ordinal()];
	}

	public int getHurtReduce()
	{
		return values[AttriEnum.hurtReduce.ordinal()];
	}

	public int getIndex()
	{
		return index;
	}

	public Array<LockExtra> getLockExtra(int grid)
	{
		return lockExtras.get(grid);
	}

	public LockWuling getLockWuling(int grid, int index)
	{
		return lockItems.get(grid).get(index);
	}

	/**
	 * The rune shards (X) the next spot costs; 0 once every grid is charged.
	 */
	public int getNeedX()
	{
		if (isLastGrid() && isLastIndex())
		{
			return 0;
		}
		return getLockWuling(grid, index + 1).getNeedX();
	}

	public int getSpeed()
	{
		return values[AttriEnum.speed.ordinal()];
	}

	public boolean isLastGrid()
	{
		return grid >= lockItems.size - 1;
	}

	/**
	 * Whether the last spot of the grid is charged.
	 */
	public boolean isLastIndex()
	{
		return index >= lockItems.get(grid).size - 1;
	}

	@Override
	public void read(DataInputStream input) throws IOException
	{
		grid = input.readInt();
		index = input.readInt();
		updateData();
	}

	public void setLockExtras(ObjectMap<Integer, Array<LockExtra>> lockExtras)
	{
		this.lockExtras = lockExtras;
	}

	public void setLockItems(ObjectMap<Integer, ObjectMap<Integer, LockWuling>> lockItems)
	{
		this.lockItems = lockItems;
	}

	/**
	 * Starts the grid with no spot charged.
	 */
	public void setStart()
	{
		index = -1;
	}

	/**
	 * Opens the next grid.
	 */
	public void unLock()
	{
		grid++;
	}

	@Override
	public void updateData()
	{
		for (int i = 0; i < values.length; i++)
		{
			values[i] = 0;
		}

		for (int g = 0; g <= grid; g++)
		{
			ObjectMap<Integer, LockWuling> spots = lockItems.get(g);
			int last = g < grid ? spots.size - 1 : index;

			for (int i = 0; i <= last; i++)
			{
				LockWuling lock = spots.get(i);
				add(lock.getAttribute(), lock.getValue());
			}

			if (last == spots.size - 1)
			{
				for (LockExtra extra : lockExtras.get(g))
				{
					add(extra.getAttribute(), extra.getValue());
				}
			}
		}
	}

	@Override
	public void write(DataOutputStream output) throws IOException
	{
		output.writeInt(grid);
		output.writeInt(index);
	}
}
