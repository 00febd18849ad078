package com.norsatia.gameLogic.constant;

/**
 * Asset constants: image ids and Spine names per alien, boss and skill, and the activity weights per
 * chapter. A Spine name is the file name under assets/spine/ (&lt;name&gt;.json).
 */
public final class A
{
	/**
	 * 战斗中异星人的Spine
	 */
	private static final String[] ALIEN_ANIMATION = { "alien0", "alien1" };
	/**
	 * 界面展示用的异星人Spine
	 */
	private static final String[] RELO_ANIMATION = { "relo0", "relo1" };

	private static final int ALIEN_NAME = 23;
	private static final int ALIEN_BODY = 25;
	private static final int SKILL_ICON = 30;
	private static final int BOSS_BODY = 60;
	private static final int BOSS_NAME = 66;

	/**
	 * Drop weights of the activity items, one row per chapter (SelectInfo.CHAPTER_NUM), one weight per activity
	 * item (ActivityData's four counters).
	 */
	private static final int[][] ACTIVITY = {
		{ 6, 3, 1, 0 },
		{ 4, 3, 2, 1 },
		{ 3, 3, 2, 2 },
	};

	public static String alienAnimationName(int alienId)
	{
		return ALIEN_ANIMATION[alienId];
	}

	public static String roleAnimationName(int alienId)
	{
		return RELO_ANIMATION[alienId];
	}

	public static int getAlienNameResId(int alienId)
	{
		return ALIEN_NAME + alienId;
	}

	public static int getAlienBodyResId(int alienId)
	{
		return ALIEN_BODY + alienId;
	}

	/**
	 * Skill icons: five per alien.
	 */
	public static int getSkillResId(int alienId, int skillId)
	{
		return SKILL_ICON + alienId * 5 + skillId;
	}

	public static int getBossBodyResId(int bossId)
	{
		return BOSS_BODY + bossId;
	}

	public static int getBossNameResId(int bossId)
	{
		return BOSS_NAME + bossId;
	}

	public static int[] getActivity(int chapter)
	{
		return ACTIVITY[chapter];
	}
}
