package com.norsatia.gameLogic.config;

import com.badlogic.gdx.utils.IntMap;

/**
 * Status config: how an enemy reacts to each hit of each alien skill, per alien (RoleConfig). The
 * shake config reuses RoleConfig with only the hits that shake listed.
 */
public class StatusConfig
{
	/**
	 * The InfoConfigs of one alien by skill and hit index. A hit of -1 is the skill's default.
	 */
	public static class RoleConfig
	{
		final IntMap<IntMap<InfoConfig>> infos = new IntMap<IntMap<InfoConfig>>();

		/**
		 * The row of that hit, else the skill's default row, else skill 0's default; null when
		 * none is given.
		 */
		public InfoConfig getInfoConfig(int skillId, int hitIndex)
		{
			IntMap<InfoConfig> hits = infos.get(skillId);

			if (hits != null)
			{
				InfoConfig info = hits.get(hitIndex, hits.get(-1));

				if (info != null)
				{
					return info;
				}
			}
			hits = infos.get(0);
			return hits == null ? null : hits.get(-1);
		}

		void put(int skillId, int hitIndex, InfoConfig info)
		{
			IntMap<InfoConfig> hits = infos.get(skillId);

			if (hits == null)
			{
				hits = new IntMap<InfoConfig>();
				infos.put(skillId, hits);
			}
			hits.put(hitIndex, info);
		}
	}

	/**
	 * The hit reaction (AIEnemy's STOP_ ids, 0 for none) while the enemy plays ATK1, ATK2, ATK3
	 * or anything else. As a shake, run is the offset in pixels and atk1 the time in ms.
	 */
	public static class InfoConfig
	{
		public int atk1;
		public int atk2;
		public int atk3;
		public int run;
	}

	final IntMap<RoleConfig> roles = new IntMap<RoleConfig>();

	public RoleConfig getRoleConfig(int roleId)
	{
		return roles.get(roleId);
	}
}
