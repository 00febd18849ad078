/*
 * Holds static lookup tables that loadData fills once, from database tables, XML config files and
 * JSON spot files, and serves them through static getters keyed by id or grid. Before loadData
 * runs every map is empty, so the plain getters return null, while getLockWuling and getSkillHurt
 * throw IllegalArgumentException. The lock and skill tables have two levels: first grid or alien
 * type, then an index or skill slot. Several getters return the live static maps themselves, so
 * callers such as GameData share those same objects.
 */
package com.norsatia.gameLogic.data;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.selrelio.database.LoadDataBase;
import com.selrelio.tools.Tools;
import com.sg.client.entity.AlienValue;
import com.sg.client.entity.LockExtra;
import com.sg.client.entity.LockWuling;
import com.sg.client.entity.MonsterValue;
import com.sg.client.entity.RankResult;
import com.sg.client.entity.SkillHurt;
import com.norsatia.gameLogic.config.AIConfig;
import com.norsatia.gameLogic.config.AiXmlReader;
import com.norsatia.gameLogic.config.ShakeReader;
import com.norsatia.gameLogic.config.StatusConfig;
import com.norsatia.gameLogic.config.StatusConfig.RoleConfig;
import com.norsatia.gameLogic.config.StatusXmlReader;
import com.norsatia.gameLogic.config.StoryConfig;
import com.norsatia.gameLogic.config.StoryXmlReader;
import com.norsatia.gameLogic.config.TaskConfig;
import com.norsatia.gameLogic.config.TaskXmlReader;

public final class EntityData
{
	/**
	 * Number of skill slots per alien type; loadData folds each skillId into slot 0..4 with
	 * skillId % SKILL_NUMBER.
	 */
	private static final int SKILL_NUMBER = 5;
	
	/**
	 * Single-level tables keyed by entity id; looking up an id that was never loaded returns null.
	 */
	private static final ObjectMap<Integer, MonsterValue> monsterValueData = new ObjectMap<Integer, MonsterValue>(20);
	private static final ObjectMap<Integer, RankResult> rankResultData = new ObjectMap<Integer, RankResult>(42);
	private static final ObjectMap<Integer, AlienValue> alienValueData = new ObjectMap<Integer, AlienValue>(4);
	/**
	 * Keyed by grid, then by index within that grid.
	 */
	private static final ObjectMap<Integer, ObjectMap<Integer, LockWuling>> lockWulingData = new ObjectMap<Integer, ObjectMap<Integer, LockWuling>>(5);
	/**
	 * Keyed by alien type (SkillHurt.getType), then by skill slot.
	 */
	private static final ObjectMap<Integer, ObjectMap<Integer, SkillHurt>> skillHurtData = new ObjectMap<Integer, ObjectMap<Integer, SkillHurt>>(5);
	private static final ObjectMap<Integer, Array<LockExtra>> lockExtraData = new ObjectMap<Integer, Array<LockExtra>>(5);
	/**
	 * Holds keys 0..4, built from spot files 0..4; mapBaseSpots holds keys 0..5, built from files
	 * 5..10.
	 */
	private static final ObjectMap<Integer, Array<Spot>> lockSpots = new ObjectMap<Integer, Array<Spot>>(5);
	/**
	 * These three maps are not final and are filled by the XML readers in loadData through their
	 * setter methods.
	 */
	private static ObjectMap<Integer, AIConfig> aiConfigs = new ObjectMap<Integer, AIConfig>(20);
	private static ObjectMap<Integer, StatusConfig> statusConfigs = new ObjectMap<Integer, StatusConfig>(3);
	private static ObjectMap<Integer, RoleConfig> shakeRoleConfig = new ObjectMap<Integer, RoleConfig>(5);
	private static final ObjectMap<Integer, Array<Spot>> mapBaseSpots = new ObjectMap<Integer, Array<Spot>>(6);
	private static final ObjectMap<Integer, TaskConfig> taskConfig = new ObjectMap<Integer, TaskConfig>(3);
	private static final ObjectMap<Integer, StoryConfig> storyConfig = new ObjectMap<Integer, StoryConfig>();
	
	public static AIConfig getAiConfig(int id)
	{
		return aiConfigs.get(id);
	}
	
	public static AlienValue getAlienToId(int id)
	{
		return alienValueData.get(id);
	}
	
	public static MonsterValue getEnemyToId(int id)
	{
		return monsterValueData.get(id);
	}

	/**
	 * Returns null for a grid that has no LockExtra rows.
	 */
	public static Array<LockExtra> getLockExtraArray(int grid)
	{
		return lockExtraData.get(grid);
	}

	/**
	 * Returns the live map; GameData hands it straight to LockData.
	 */
	public static ObjectMap<Integer, Array<LockExtra>> getLockExtraData()
	{
		return lockExtraData;
	}

	public static Array<Spot> getLockSpotArray(int grid)
	{
		return lockSpots.get(grid);
	}
	
	/**
	 * Unlike the plain getters, a missing grid or index throws IllegalArgumentException naming the
	 * missing key instead of returning null.
	 */
	public static LockWuling getLockWuling(int grid, int index)
	{
		ObjectMap<Integer, LockWuling> map = lockWulingData.get(grid);
		
		if (map != null)
		{
			LockWuling lock = map.get(index);
			
			if (lock != null)
			{
				return lock;
			}
			else
			{
				throw new IllegalArgumentException("LockWuling index [" + index + "] not exist");
			}
		}
		else
		{
			throw new IllegalArgumentException("LockWuling grid [" + grid + "] not exist");
		}
	}

	public static ObjectMap<Integer, ObjectMap<Integer, LockWuling>> getLockWulingData()
	{
		return lockWulingData;
	}

	public static ObjectMap<Integer, LockWuling> getLockWulingMap(int grid)
	{
		return lockWulingData.get(grid);
	}

	public static ObjectMap<Integer, Array<Spot>> getLockspots()
	{
		return lockSpots;
	}

	public static ObjectMap<Integer, Array<Spot>> getMapBasePots()
	{
		return mapBaseSpots;
	}

	public static Array<Spot> getMapBaseSpotArray(int id)
	{
		return mapBaseSpots.get(id);
	}
	
	public static RankResult getRankToId(int id)
	{
		return rankResultData.get(id);
	}
	
	public static RoleConfig getShakeConfig(int id)
	{
		return shakeRoleConfig.get(id);
	}

	/**
	 * alienId is the SkillHurt type key and skillId is the folded slot 0..4; passing a raw skillId
	 * such as 7 finds no key and throws.
	 */
	public static SkillHurt getSkillHurt(int alienId, int skillId)
	{
		ObjectMap<Integer, SkillHurt> map = getSkillHurtMap(alienId);
		
		if (map != null)
		{
			SkillHurt hurt = map.get(skillId);
			
			if (hurt != null)
			{
				return hurt;
			}
			else
			{
				throw new IllegalArgumentException("alien skill id [" + skillId + "] not exist");
			}
		}
		else
		{
			throw new IllegalArgumentException("alien id [" + alienId + "] not exist");
		}
	}

	public static ObjectMap<Integer, SkillHurt> getSkillHurtMap(int alienId)
	{
		return skillHurtData.get(alienId);
	}

	/**
	 * Precondition: statusId must be loaded, because its StatusConfig is dereferenced with no null
	 * check.
	 */
	public static RoleConfig getStatusConfig(int statusId, int roleId)
	{
		return statusConfigs.get(statusId).getRoleConfig(roleId);
	}
	
	public static StatusConfig getStatusConfig(int id)
	{
		return statusConfigs.get(id);
	}
	
	public static StoryConfig getStoryconfig(int id)
	{
		return storyConfig.get(id);
	}
	
	public static TaskConfig getTaskconfig(int id)
	{
		return taskConfig.get(id);
	}

	/**
	 * Call once only: each block adds entries without clearing first. A second call overwrites
	 * keys that already exist and appends duplicate LockExtra rows.
	 */
	public static void loadData()
	{
		/**
		 * alien value
		 */
		{
			Array<AlienValue> array = LoadDataBase.getData(AlienValue.class, 1);
			
			// A later row with the same id replaces the earlier one, as in every single-level map
			// here.
			for (AlienValue alienValue : array)
			{
				alienValueData.put(alienValue.getId(), alienValue);
			}
		}
		/**
		 * monster value
		 */
		{
			Array<MonsterValue> array = LoadDataBase.getData(MonsterValue.class, 4);
			
			for (MonsterValue value : array)
			{
				monsterValueData.put(value.getId(), value);
			}
		}
		/**
		 * rank result
		 */
		{
			Array<RankResult> array = LoadDataBase.getData(RankResult.class, 5);
			
			for (RankResult result : array)
			{
				rankResultData.put(result.getId(), result);
			}
		}
		/**
		 * lock wuling
		 */
		{
			Array<LockWuling> array = LoadDataBase.getData(LockWuling.class, 3);
			
			for (LockWuling lock : array)
			{
				int grid = lock.getGrid();
				int index = lock.getIndex();
				// The inner map for a grid is created the first time a row names that grid, so
				// only grids with at least one row appear.
				ObjectMap<Integer, LockWuling> map = lockWulingData.get(grid);
				
				if (map == null)
				{
					map = new ObjectMap<Integer, LockWuling>(7);
					lockWulingData.put(grid, map);
				}
				
				map.put(index, lock);
			}
		}
		/**
		 * lock extra
		 */
		{
			Array<LockExtra> array = LoadDataBase.getData(LockExtra.class, 2);
			
			for (LockExtra extra : array)
			{
				int grid = extra.getGrid();
				// Rows that share a grid are appended in database order, and duplicates are kept.
				Array<LockExtra> extras = lockExtraData.get(grid);
				
				if (extras == null)
				{
					extras = new Array<LockExtra>(2);
					lockExtraData.put(grid, extras);
				}
				
				extras.add(extra);
			}
		}
		/**
		 * skill hurt
		 */
		{
			Array<SkillHurt> array = LoadDataBase.getData(SkillHurt.class, 7);
			
			for (SkillHurt hurt : array)
			{
				int type = hurt.getType();
				int skillId = hurt.getSkillId();
				ObjectMap<Integer, SkillHurt> map = skillHurtData.get(type);
				
				if (map == null)
				{
					map = new ObjectMap<Integer, SkillHurt>(SKILL_NUMBER);
					skillHurtData.put(type, map);
				}
				
				// The slot is skillId modulo 5, so skillId 7 and skillId 12 both land in slot 2,
				// and the later row replaces the earlier one.
				map.put(skillId % SKILL_NUMBER, hurt);
			}
		}
		/**
		 * aiConfigs
		 */
		{
			// Each reader receives its target map and fills it while loading its XML file from the
			// database folder.
			AiXmlReader reader = new AiXmlReader();
			reader.setConfigs(aiConfigs);
			reader.load("database/AIConfig.xml");
		}
		/**
		 * statusConfigs
		 */
		{
			StatusXmlReader reader = new StatusXmlReader();
			reader.setConfigs(statusConfigs);
			reader.load("database/StatusConfig.xml");
		}
		/**
		 * shakeRoleConfig
		 */
		{
			ShakeReader reader = new ShakeReader();
			reader.setShakeRoleConfig(shakeRoleConfig);
			reader.load("database/ShakeConfig.xml");
		}
		/**
		 * taskConfig
		 */
		{
			TaskXmlReader reader = new TaskXmlReader();
			reader.setConfigs(taskConfig);
			reader.load("database/TaskConfig.xml");
		}
		/**
		 * storyConfig
		 */
		{
			StoryXmlReader reader = new StoryXmlReader();
			reader.setConfigs(storyConfig);
			reader.load("database/StoryConfig.xml");
		}
		/**
		 * Spot data
		 */
		{
			JsonReader reader = new JsonReader();
			
			// Spot file ids are offset: i + 0 for lock grids 0..4 and i + 5 for map bases, so map
			// base key 2 is read from file 7.
			for (int i = 0; i < 5; i++)
			{
				Array<Spot> spots = parseJsonSpot(reader, i + 0);
				lockSpots.put(i, spots);
			}
			
			for (int i = 0; i < 6; i++)
			{
				Array<Spot> spots = parseJsonSpot(reader, i + 5);
				mapBaseSpots.put(i, spots);
			}
		}
	}
	
	/**
	 * Parses the JSON for fileId, read through Tools.getFileToDataUI, and turns each child of the
	 * root "spots" entry into a Spot with id, x and y, keeping file order.
	 */
	private static Array<Spot> parseJsonSpot(JsonReader reader, int fileId)
	{
		JsonValue root = reader.parse(Tools.getFileToDataUI(fileId));
		JsonValue spots = root.get("spots");
		Array<Spot> array = new Array<Spot>(7);
		
		// JsonValue children form a linked list through next, starting at child.
		for (JsonValue value = spots.child; value != null; value = value.next)
		{
			int id = value.getInt("id");
			int x = value.getInt("x");
			int y = value.getInt("y");
			array.add(new Spot(id, x, y));
		}
		
		return array;
	}
}
