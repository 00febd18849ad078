/*
 * Owns the player's runtime state in static fields and moves it between memory and save records.
 * initGameData loads the static tables through EntityData, builds the exp books, skill maps and
 * alien entries from them, then overlays saved values by reading four records and refreshing each
 * alien. Each record kind has a matching write method that emits fields in the same order its read
 * consumes them, starting with an int version that reads discard.
 */
package com.norsatia.gameLogic.data;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.client.entity.SkillHurt;
import com.norsatia.core.message.GMessage;
import com.norsatia.core.util.GRecord;
import com.norsatia.core.util.GRecord.RecordReader;
import com.norsatia.core.util.GRecord.RecordWriter;
import com.norsatia.core.util.GSound;
import com.norsatia.gameLogic.data.ExpBook.BookType;
import com.norsatia.gameLogic.group.ActiveGiftsData;
import com.norsatia.gameLogic.ui.components.GifBottom;
import com.norsatia.tools.PayItem;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class GameData
{
	/**
	 * Record slot ids passed to GRecord; each read/write pair uses one of them.
	 */
	public static final int SAVE_FREE = 0;
	public static final int SAVE_WEALTH = 1;
	public static final int SAVE_DATA = 2;
	public static final int SAVE_MS = 3;// music and sound volume
	public static final int SAVE_TEACH = 4;
	public static final int SAVE_ACTIVITY = 5;
	
	/**
	 * Two aliens with five skills each; these bounds drive the setup loops and must match the
	 * SkillHurt slots that EntityData loads.
	 */
	public static final int MAX_ALIEN = 2;
	public static final int SKILL_NUM = 5;
	
	public static final int A_YH = 0;
	public static final int A_X = 1;
	public static final int A_DJ = 2;
	public static final int A_MBYS = 3;
	public static final int A_SL = 5;
	public static final int A_SL_GOLD = 30000;

	/**
	 * Indexed by alien id, which also indexes skillDataList, so both lists must be filled in the
	 * same order.
	 */
	private static Array<AlienData> alienList = new Array<AlienData>(MAX_ALIEN);
	private static Array<ExpBook> bookList = new Array<ExpBook>(3);
	private static Wealth wealth = new Wealth();
	private static Array<ObjectMap<Integer, SkillData>> skillDataList = new Array<ObjectMap<Integer,SkillData>>(4);
	private static int currentAlienId = A_YH;
	/**
	 * Six flags saved and restored as raw bytes at the end of the activity record.
	 */
	public static byte[] miGiftIsGet =new byte[]{0,0,0,0,0,0};
	private static LockData lockData = new LockData();
	private static SelectInfo selectInfo = SelectInfo.info();
	private static ActivityData activityData = new ActivityData();
	public static float delayTime = 0;
	/**
	 * Written as the first int of every record; reads skip it without checking it.
	 */
	private static int data_version = 0;

	public static ActivityData getActivityData()
	{
		return activityData;
	}
	
	public static AlienData getAlienData(int id)
	{
		return alienList.get(id);
	}

	public static int getConsumeX()
	{
		return wealth.getConsumeX();
	}
	
	public static AlienData getCurrentAlien()
	{
		return alienList.get(currentAlienId);
	}

	public static int getCurrentAlienId()
	{
		return currentAlienId;
	}

	public static int getDiamond()
	{
		return wealth.getDiamond();
	}

	/**
	 * Books are stored in BookType declaration order, so subtracting primary's id (3) gives the
	 * index: id 4 maps to index 1, the middle book.
	 */
	public static ExpBook getExpBook(int id)
	{
		return bookList.get(id - ExpBook.BookType.primary.id);
	}

	public static Array<ExpBook> getExpBooks()
	{
		return bookList;
	}

	public static int getGold()
	{
		return wealth.getGold();
	}

	public static LockData getLockData()
	{
		return lockData;
	}

	public static SelectInfo getSelectInfo()
	{
		return selectInfo;
	}

	public static Wealth getWealth()
	{
		return wealth;
	}
	/**
	 * 初始化延时
	 */
	public static void initDelayTime()
	{
		// Ten plus the load time divided by 1000; a load time of 3000 gives 13.
		delayTime = 10 + (GMessage.getLoadTime()/1000);
	}
	/**
	 * 游戏数据初始化
	 */
	public static void initGameData()
	{
		// Must run first, because the lock tables and SkillHurt entries used below come from
		// EntityData.
		EntityData.loadData();

		/**
		 * bookList init
		 */
		for (BookType bType : BookType.values())
		{
			ExpBook book = new ExpBook();
			book.bookType = bType;
			book.exp = bType.exp;
			book.buyDiamond = bType.value;
			bookList.add(book);
		}

		/**
		 * lockData init
		 */
		lockData.setLockItems(EntityData.getLockWulingData());
		lockData.setLockExtras(EntityData.getLockExtraData());

		/**
		 * skill data init
		 */
		for (int i = 0; i < MAX_ALIEN; i++)
		{
			ObjectMap<Integer, SkillData> map = new ObjectMap<Integer, SkillData>();
			skillDataList.add(map);

			for (int j = 0; j < SKILL_NUM; j++)
			{
				// Throws IllegalArgumentException if alien type i lacks skill slot j, so every
				// alien needs all five slots loaded.
				SkillHurt hurt = EntityData.getSkillHurt(i, j);
				SkillData data = new SkillData();
				data.id = j;
				data.name = hurt.getName();
				data.skillHurt = hurt;
				map.put(j, data);
			}
		}

		/**
		 * alien list init
		 */
		for (int i = 0; i < MAX_ALIEN; i++)
		{
			AlienData alienData = new AlienData();
			alienData.id = i;
			// Alien A_YH starts with unlock 0 and every other alien with 1, before saved data can
			// change the value.
			alienData.unlock = (i == A_YH) ? 0 : 1;
			alienData.alienValue = EntityData.getAlienToId(i);
			alienData.lockData = lockData;
			alienData.skills = skillDataList.get(i);
			alienList.add(alienData);
		}

		// Saved records are read only after every object exists, because each reader writes into
		// those objects; updateAllAlien then recomputes alien data from the loaded values.
		readFreeData();
		readWealth();
		readData();
		readActivity();
		updateAllAlien();
	}
	
	public static void readActivity()
	{
		GRecord.readRecord(SAVE_ACTIVITY, new RecordReader()
		{
			@Override
			public void read(DataInputStream input) throws IOException
			{
				// Field order here must mirror writeActivity exactly, or later fields read the
				// wrong bytes.
				input.readInt();// data version
				activityData.read(input);
				PayItem.readGiftGet(input);
				ActiveGiftsData.readGiftGet(input);
				input.read(miGiftIsGet);
			}
		});
	}
	
	private static void readData()
	{
		GRecord.readRecord(SAVE_DATA, new RecordReader()
		{
			@Override
			public void read(DataInputStream input) throws IOException
			{
				input.readInt();// data version
				
				lockData.read(input);

				// Relies on each skill map having keys 0..SKILL_NUM-1, which initGameData sets up.
				for (int i = 0; i < skillDataList.size; i++)
				{
					ObjectMap<Integer, SkillData> map = skillDataList.get(i);

					for (int j = 0; j < SKILL_NUM; j++)
					{
						SkillData data = map.get(j);
						data.read(input);
					}
				}

				for (int i = 0; i < alienList.size; i++)
				{
					AlienData data = alienList.get(i);
					data.read(input);
				}
			}
		});
	}

	private static void readFreeData()
	{
		GRecord.readRecord(SAVE_FREE, new RecordReader()
		{
			@Override
			public void read(DataInputStream input) throws IOException
			{
				input.readInt();// data version
				
				selectInfo.read(input);
			}
		});
	}
	
	/**
	 * initGameData does not call this; it applies the saved music and sound volumes only when
	 * invoked separately.
	 */
	public static void readMSData()
	{
		GRecord.readRecord(SAVE_MS, new RecordReader()
		{
			@Override
			public void read(DataInputStream input) throws IOException
			{
				input.readInt();// data version
				
				GSound.setMusicVolume(input.readFloat());
				GSound.setSoundVolume(input.readFloat());
			}
		});
	}
	
	private static void readWealth()
	{
		GRecord.readRecord(SAVE_WEALTH, new RecordReader()
		{
			@Override
			public void read(DataInputStream input) throws IOException
			{
				input.readInt();// data version
				
				// The selected alien id is stored ahead of wealth and book counts, matching the
				// order in writeWealth.
				currentAlienId = input.readInt();

				wealth.read(input);

				for (int i = 0; i < bookList.size; i++)
				{
					ExpBook book = bookList.get(i);
					book.read(input);
				}
			}
		});
	}

	/**
	 * No range check is made; getCurrentAlien later indexes alienList with this value.
	 */
	public static void setCurrentAlien(int currentAlienId)
	{
		GameData.currentAlienId = currentAlienId;
	}

	/**
	 * Updates the alien entry first, then the GifBottom widget for the same id.
	 */
	public static void unlockAlien(int id)
	{
		alienList.get(id).unlock();
		GifBottom.getGifBottom().unlock(id);
	}

	public static void updateAllAlien()
	{
		for (AlienData alien : alienList)
		{
			alien.updateData();
		}
	}

	public static void writeActivity()
	{
		GRecord.writeRecord(SAVE_ACTIVITY, new RecordWriter()
		{
			@Override
			public void write(DataOutputStream output) throws IOException
			{
				output.writeInt(data_version);
				
				activityData.write(output);
				PayItem.writeGiftGet(output);
				ActiveGiftsData.writeGiftGet(output);
				output.write(miGiftIsGet);
			}
		});

	}
	/**
	 * Persists locks, then every skill of every alien in id order, then every alien; readData
	 * consumes the same sequence.
	 */
	public static void writeData()
	{
		GRecord.writeRecord(SAVE_DATA, new RecordWriter()
		{
			@Override
			public void write(DataOutputStream output) throws IOException
			{
				output.writeInt(data_version);
				
				lockData.write(output);

				for (int i = 0; i < skillDataList.size; i++)
				{
					ObjectMap<Integer, SkillData> map = skillDataList.get(i);

					for (int j = 0; j < SKILL_NUM; j++)
					{
						SkillData data = map.get(j);
						data.write(output);
					}
				}

				for (int i = 0; i < alienList.size; i++)
				{
					AlienData data = alienList.get(i);
					data.write(output);
				}
			}
		});

	}
	
	public static void writeFreeData()
	{
		GRecord.writeRecord(SAVE_FREE, new RecordWriter()
		{
			@Override
			public void write(DataOutputStream output) throws IOException
			{
				output.writeInt(data_version);
				
				selectInfo.write(output);
			}
		});
	}
	
	public static void writeMSData()
	{
		GRecord.writeRecord(SAVE_MS, new RecordWriter()
		{
			@Override
			public void write(DataOutputStream output) throws IOException
			{
				output.writeInt(data_version);
				
				output.writeFloat(GSound.getMusicVolume());
				output.writeFloat(GSound.getSoundVolume());
			}
		});
	}

	public static void writeWealth()
	{
		GRecord.writeRecord(SAVE_WEALTH, new RecordWriter()
		{
			@Override
			public void write(DataOutputStream output) throws IOException
			{
				output.writeInt(data_version);
				
				output.writeInt(currentAlienId);

				wealth.write(output);

				for (int i = 0; i < bookList.size; i++)
				{
					ExpBook book = bookList.get(i);
					book.write(output);
				}
			}
		});
	}
	
	/**
	 * An instance method that returns the shared static delay.
	 */
	public float getDelayTime()
	{
		return delayTime;
	}
}
