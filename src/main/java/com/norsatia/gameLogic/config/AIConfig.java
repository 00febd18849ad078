package com.norsatia.gameLogic.config;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;

/**
 * AI config: the AI model (which AIEnemy class), the status config of the hit reactions, and the
 * attack cycles the enemy loops through.
 */
public class AIConfig
{
	/**
	 * An attack cycle: the attacks of one cycle by AttackValue id; the first waits inteval seconds.
	 */
	public static class Cycle
	{
		public float inteval;
		public IntArray atkIds = new IntArray();
	}

	/**
	 * An attack: number is the attack animation (1 to 3 for ATK1 to ATK3), distance the range, type 0
	 * near and 1 ranged, modulus the damage factor, inteval the wait before it within a cycle.
	 */
	public static class AttackValue
	{
		public int number;
		public int distance;
		public int type;
		public float modulus;
		public float inteval;
	}

	public int model;
	public int status;
	public Array<Cycle> cycles = new Array<Cycle>();
	public IntMap<AttackValue> valueMap = new IntMap<AttackValue>();
}
