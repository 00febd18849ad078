/*
 * Keeps the player's three balances as plain ints; write saves gold, diamond and consumeX in that
 * order and read takes them back in the same order.
 */
package com.norsatia.gameLogic.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Wealth: gold, diamonds and rune shards (X). Adding a negative amount spends it; callers check the
 * balance first.
 */
public class Wealth implements Record
{
	private int gold;
	private int diamond;
	private int consumeX;

	public void addConsumeX(int value)
	{
		consumeX += value;
	}

	public void addDiamond(int value)
	{
		diamond += value;
	}

	public void addGold(int value)
	{
		// Adds without clamping, so a spend larger than the balance leaves it negative, and a very
		// large sum overflows the int.
		gold += value;
	}

	public int getConsumeX()
	{
		return consumeX;
	}

	public int getDiamond()
	{
		return diamond;
	}

	public int getGold()
	{
		return gold;
	}

	@Override
	public void read(DataInputStream input) throws IOException
	{
		gold = input.readInt();
		diamond = input.readInt();
		consumeX = input.readInt();
	}

	@Override
	public void updateData()
	{
	}

	@Override
	public void write(DataOutputStream output) throws IOException
	{
		output.writeInt(gold);
		output.writeInt(diamond);
		output.writeInt(consumeX);
	}
}
