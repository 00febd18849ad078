package com.norsatia.gameLogic.config;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Story config: the stories of one rank, by the action of the battle they belong to.
 */
public class StoryConfig
{
	/**
	 * A chain of dialogue lines, from item 0 along nextId.
	 */
	public static class Story
	{
		final IntMap<StoryItem> items = new IntMap<StoryItem>();

		public StoryItem getItem(int id)
		{
			return items.get(id);
		}
	}

	/**
	 * One line: image is a boss id, or 20 plus an alien id; location "left" or "right"; a
	 * negative nextId ends the story.
	 */
	public static class StoryItem
	{
		public int image;
		public String text;
		public int nextId;
		public String location;
	}

	final ObjectMap<String, Story> stories = new ObjectMap<String, Story>();

	public Story getStory(String action)
	{
		return stories.get(action);
	}
}
