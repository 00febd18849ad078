package com.norsatia.gameLogic.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Level select: progress on the simple and the elite line. Ranks are numbered chapter * CHILD_NUM +
 * child on both lines; the select index of a line is its first rank not yet passed (RANK_NUM
 * once all are). Also keeps the chapter last played on each line and the best stars per rank.
 * The level select places a chapter's ranks at EntityData's map spots chapter (simple line) and
 * CHAPTER_NUM + chapter (elite line).
 */
public class SelectInfo implements Record
{
	public static final int CHAPTER_NUM = 3;
	public static final int CHILD_NUM = 7;
	public static final int RANK_NUM = CHAPTER_NUM * CHILD_NUM;

	private static SelectInfo selectInfo;

	private int selectSimpleIndex;
	private int selectEliteIndex;
	private int selectSimpleChapter;
	private int selectEliteChapter;
	private final byte[] simpleStars = new byte[RANK_NUM];
	private final byte[] eliteStars = new byte[RANK_NUM];

	private SelectInfo()
	{
	}

	public static int getSelectEliteChapter()
	{
		return info().selectEliteChapter;
	}

	public static int getSelectEliteIndex()
	{
		return info().selectEliteIndex;
	}

	public static int getSelectIndex(boolean simple)
	{
		return simple ? getSelectSimpleIndex() : getSelectEliteIndex();
	}

	public static int getSelectSimpleChapter()
	{
		return info().selectSimpleChapter;
	}

	public static int getSelectSimpleIndex()
	{
		return info().selectSimpleIndex;
	}

	/**
	 * A rank passed: the line's select index moves to the next rank.
	 */
	public static void go(boolean simple)
	{
		SelectInfo info = info();

		if (simple)
		{
			info.selectSimpleIndex = Math.min(info.selectSimpleIndex + 1, RANK_NUM);
		}
		else
		{
			info.selectEliteIndex = Math.min(info.selectEliteIndex + 1, RANK_NUM);
		}
	}

	public static SelectInfo info()
	{
		if (selectInfo == null)
		{
			selectInfo = new SelectInfo();
		}
		return selectInfo;
	}

	public static int rankToChapter(int rank)
	{
		return rank / CHILD_NUM;
	}

	public static int rankToChild(int rank)
	{
		return rank % CHILD_NUM;
	}

	public static int toRank(int chapter, int child)
	{
		return chapter * CHILD_NUM + child;
	}

	public static void setSelectEliteChapter(int chapter)
	{
		info().selectEliteChapter = chapter;
	}

	public static void setSelectSimpleChapter(int chapter)
	{
		info().selectSimpleChapter = chapter;
	}

	public int getStarNum(int rank, boolean simple)
	{
		return (simple ? simpleStars : eliteStars)[rank];
	}

	@Override
	public void read(DataInputStream input) throws IOException
	{
		selectSimpleIndex = input.readInt();
		selectEliteIndex = input.readInt();
		selectSimpleChapter = input.readInt();
		selectEliteChapter = input.readInt();
		input.readFully(simpleStars);
		input.readFully(eliteStars);
	}

	/**
	 * Keeps the best star count of the rank.
	 */
	public void setStarNum(int rank, boolean simple, int num)
	{
		byte[] stars = simple ? simpleStars : eliteStars;
		stars[rank] = (byte) Math.max(stars[rank], num);
	}

	@Override
	public void updateData()
	{
	}

	@Override
	public void write(DataOutputStream output) throws IOException
	{
		output.writeInt(selectSimpleIndex);
		output.writeInt(selectEliteIndex);
		output.writeInt(selectSimpleChapter);
		output.writeInt(selectEliteChapter);
		output.write(simpleStars);
		output.write(eliteStars);
	}
}
