/*
 * Plain holder for gold, diamond and consume amounts plus three exp book counts; any field a
 * constructor does not take stays 0.
 */
package com.norsatia.gameLogic.data;

public class Goods
{
	public int gold;
	public int diamond;
	public int consumeX;
	
	public int expBookA;
	public int expBookB;
	public int expBookC;
	
	public Goods()
	{
	}
	
	public Goods(int gold, int diamond, int consumeX)
	{
		this.gold = gold;
		this.diamond = diamond;
		this.consumeX = consumeX;
	}
	
	/**
	 * Sets only expBookC among the book counts; expBookA and expBookB stay 0.
	 */
	public Goods(int gold, int diamond, int consumeX, int expBookC)
	{
		this.gold = gold;
		this.diamond = diamond;
		this.consumeX = consumeX;
		this.expBookC = expBookC;
	}
	
	public Goods(int gold, int diamond, int consumeX, int expBookA, int expBookB, int expBookC)
	{
		this.gold = gold;
		this.diamond = diamond;
		this.consumeX = consumeX;
		this.expBookA = expBookA;
		this.expBookB = expBookB;
		this.expBookC = expBookC;
	}
}
