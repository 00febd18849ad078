package com.norsatia.gameLogic.constant;

import com.norsatia.core.util.GSound;

/**
 * Sounds: sound ids (files sound/&lt;id&gt;.wav). The menu sounds are played without preloading; the
 * battle's are loaded by GameScreen from soundGames, soundGameEnemys and getRoleSound.
 */
public final class MS
{
	public static final int BUTTON = 1;
	public static final int BUY_BUTTON = 2;
	/** 金币不足 */
	public static final int MONEY_BUZHU = 3;
	/** 关闭 */
	public static final int BLACK = 4;

	/**
	 * 5 gold picked up, 6 battle lost, 7 enemy hit, 8 level up, 9 battle won, 10 enemy dies.
	 */
	public static final int[] soundGames = { 5, 6, 7, 8, 9, 10 };
	/**
	 * The enemies' ATK1, ATK2 and ATK3.
	 */
	public static final int[] soundGameEnemys = { 11, 12, 13 };
	/**
	 * Per alien: plain attack, then skills 1 to 4.
	 */
	private static final int[][] roleSounds = { { 14, 15, 16, 17, 18 }, { 19, 20, 21, 22, 23 } };

	public static int[] getRoleSound(int alienId)
	{
		return roleSounds[alienId];
	}

	public static void playBlack()
	{
		GSound.playSound(BLACK);
	}

	public static void playButton()
	{
		GSound.playSound(BUTTON);
	}

	public static void playBuyButton()
	{
		GSound.playSound(BUY_BUTTON);
	}

	public static void playMoneyBuzhu()
	{
		GSound.playSound(MONEY_BUZHU);
	}
}
