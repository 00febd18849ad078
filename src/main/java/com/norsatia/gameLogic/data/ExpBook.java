/*
 * Tracks how many books of one experience-book type the player owns, along with the book's
 * experience and diamond price. The Record read/write pair persists only the owned count.
 */
package com.norsatia.gameLogic.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ExpBook implements Record
{
	/**
	 * Each constant carries id, exp and value; GameData copies exp into ExpBook.exp and value into
	 * buyDiamond.
	 */
	public enum BookType
	{
		primary(3, 100, 4), middle(4, 500, 20), advanced(5, 5000, 180);

		int id;
		int exp;
		int value;

		private BookType(int id, int exp, int value)
		{
			this.id = id;
			this.exp = exp;
			this.value = value;
		}

		/**
		 * Searches values() in order; an id that matches no constant falls back to primary instead
		 * of returning null.
		 */
		public static BookType get(int id)
		{
			BookType result = BookType.primary;

			for (BookType item : values())
			{
				if (id == item.id)
				{
					result = item;
					break;
				}
			}

			return result;
		}

		public int getExp()
		{
			return exp;
		}

		public int getId()
		{
			return id;
		}

		public int getValue()
		{
			return value;
		}
	}

	BookType bookType;
	int number;
	int exp;
	int buyDiamond;

	public void addNumber(int number)
	{
		this.number += number;
	}

	public int getBuyDiamond()
	{
		return buyDiamond;
	}

	public int getExp()
	{
		return exp;
	}

	public int getNumber()
	{
		return number;
	}

	/**
	 * Reads only number. exp and buyDiamond come from BookType at startup and are never stored.
	 */
	@Override
	public void read(DataInputStream input) throws IOException
	{
		number = input.readInt();
	}

	public void setBuyDiamond(int buyDiamond)
	{
		this.buyDiamond = buyDiamond;
	}

	public void setExp(int exp)
	{
		this.exp = exp;
	}

	public void setNumber(int number)
	{
		this.number = number;
	}

	@Override
	public void updateData()
	{
	}

	@Override
	public void write(DataOutputStream output) throws IOException
	{
		output.writeInt(number);
	}
}
