package com.norsatia.gameLogic.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.utils.Array;
import com.norsatia.GdxTest;
import com.norsatia.core.util.GRecord;
import com.norsatia.gameLogic.config.AIConfig;
import com.norsatia.gameLogic.config.StoryConfig;
import com.sg.client.entity.AlienValue;
import com.sg.client.entity.MonsterValue;

/**
 * The player's data on the real data files, loaded by GameData.initGameData. Each test puts back
 * the state it changed, so other tests of the same run see the saved game as it was.
 */
public class GameDataTest
{
	private final Array<Record> touched = new Array<Record>();
	private final Array<byte[]> saved = new Array<byte[]>();

	@Before
	public void setUp()
	{
		GdxTest.start();

		if (GameData.getExpBooks().size == 0)
		{
			GameData.initGameData();
		}
	}

	@After
	public void tearDown() throws IOException
	{
		for (int i = 0; i < touched.size; i++)
		{
			touched.get(i).read(new DataInputStream(new ByteArrayInputStream(saved.get(i))));
		}
		GameData.updateAllAlien();
		// The saved slot gets the progress back too.
		if (touched.contains(GameData.getSelectInfo(), true))
		{
			GameData.writeFreeData();
		}
	}

	private static byte[] bytes(Record record) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		record.write(new DataOutputStream(out));
		return out.toByteArray();
	}

	/**
	 * Keeps the record's state for tearDown.
	 */
	private void keep(Record record) throws IOException
	{
		touched.add(record);
		saved.add(bytes(record));
	}

	/**
	 * Sets a record to the ints given, in its write order, followed by SelectInfo's star bytes
	 * (all 0) for the records that read them.
	 */
	private static void set(Record record, int... values) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream output = new DataOutputStream(out);

		for (int value : values)
		{
			output.writeInt(value);
		}
		output.write(new byte[2 * SelectInfo.RANK_NUM]);
		record.read(new DataInputStream(new ByteArrayInputStream(out.toByteArray())));
	}

	@Test
	public void alienLevelsUpFromExp() throws IOException
	{
		AlienData alien = GameData.getAlienData(0);
		keep(alien);
		set(alien, 1, 0, 0);
		alien.updateData();
		AlienValue value = EntityData.getAlienToId(0);
		int hp = alien.getHp();
		int fighting = alien.getFighting();

		alien.addExp(value.getExp() - 1);
		assertFalse(alien.isUp());
		assertEquals(1, alien.getLevel());

		// One more point reaches level 2; the exp left over is kept toward level 3.
		alien.addExp(1 + 5);
		assertTrue(alien.isUp());
		assertEquals(2, alien.getLevel());
		assertEquals(5, alien.getExp());
		assertEquals(value.getExp() + value.getExpUp(), alien.getNextExp());
		assertEquals(hp + value.getHpUp(), alien.getHp());
		assertTrue(alien.getFighting() > fighting);

		// The one-key raise adds 20 levels and stops at 60, where exp no longer counts.
		alien.upLevel20();
		assertEquals(22, alien.getLevel());
		alien.upLevel20();
		alien.upLevel20();
		assertTrue(alien.isMaxLevel());
		assertEquals(AlienData.MAX_LEVEL, alien.getLevel());
		alien.addExp(100000);
		assertFalse(alien.isUp());
		assertEquals(0, alien.getExp());
	}

	@Test
	public void rankProgressAndStarsAreSavedAndReadBack() throws IOException
	{
		final SelectInfo info = GameData.getSelectInfo();
		keep(info);
		set(info, 6, 0, 0, 0);

		SelectInfo.go(true);
		int rank = SelectInfo.getSelectSimpleIndex();
		assertEquals(7, rank);
		assertEquals(1, SelectInfo.rankToChapter(rank));
		assertEquals(0, SelectInfo.rankToChild(rank));
		SelectInfo.setSelectSimpleChapter(SelectInfo.rankToChapter(rank));
		info.setStarNum(6, true, 2);
		// A worse result keeps the best stars.
		info.setStarNum(6, true, 1);
		GameData.writeFreeData();

		SelectInfo.go(true);
		SelectInfo.go(false);
		info.setStarNum(6, true, 3);
		info.setStarNum(0, false, 1);

		assertTrue(GRecord.readRecord(GameData.SAVE_FREE, new GRecord.RecordReader()
		{
			@Override
			public void read(DataInputStream input) throws IOException
			{
				input.readInt();
				info.read(input);
			}
		}));
		assertEquals(7, SelectInfo.getSelectIndex(true));
		assertEquals(0, SelectInfo.getSelectIndex(false));
		assertEquals(1, SelectInfo.getSelectSimpleChapter());
		assertEquals(2, info.getStarNum(6, true));
		assertEquals(0, info.getStarNum(0, false));

		// Past the last rank the line stays done.
		set(info, SelectInfo.RANK_NUM - 1, 0, 0, 0);
		SelectInfo.go(true);
		SelectInfo.go(true);
		assertEquals(SelectInfo.RANK_NUM, SelectInfo.getSelectSimpleIndex());
	}

	/**
	 * What the battle and the menus look up exists for every row that names it.
	 */
	@Test
	public void configsCoverEveryMonsterRankAndGrid()
	{
		for (int id = 1; id <= 10; id++)
		{
			MonsterValue monster = EntityData.getEnemyToId(id);
			AIConfig ai = EntityData.getAiConfig(monster.getAi());
			assertTrue(ai.cycles.size > 0);

			for (AIConfig.Cycle cycle : ai.cycles)
			{
				for (int i = 0; i < cycle.atkIds.size; i++)
				{
					assertNotNull(ai.valueMap.get(cycle.atkIds.get(i)));
				}
			}

			for (int alien = 0; alien < GameData.MAX_ALIEN; alien++)
			{
				for (int skill = 0; skill < GameData.SKILL_NUM; skill++)
				{
					assertNotNull(EntityData.getStatusConfig(ai.status, alien).getInfoConfig(skill, 1));
				}
			}
		}
		assertNull(EntityData.getShakeConfig(0).getInfoConfig(0, 1));
		assertEquals(10, EntityData.getShakeConfig(0).getInfoConfig(4, 3).run);

		for (int rank = 0; rank < SelectInfo.RANK_NUM; rank++)
		{
			assertNotNull(EntityData.getRankToId(rank));
			assertNotNull(EntityData.getTaskconfig(0).getTask(rank));
		}

		for (int i = 0; i < 2 * SelectInfo.CHAPTER_NUM; i++)
		{
			assertEquals(SelectInfo.CHILD_NUM, EntityData.getMapBaseSpotArray(i).size);
		}

		for (int grid = 0; grid < 5; grid++)
		{
			assertEquals(7, EntityData.getLockSpotArray(grid).size);
			assertEquals(7, EntityData.getLockWulingMap(grid).size);
			assertTrue(EntityData.getLockExtraArray(grid).size > 0);
		}

		// The story chain runs from item 0 to a negative next id.
		StoryConfig.Story story = EntityData.getStoryconfig(0).getStory("start");
		int steps = 0;

		for (int id = 0; id >= 0; id = story.getItem(id).nextId)
		{
			steps++;
		}
		assertEquals(3, steps);
		assertNotNull(EntityData.getStoryconfig(6).getStory("boss"));
	}
}
