/*
 * Turns a rank element into a StoryConfig: each story element becomes a Story keyed by its action,
 * and each of its item lines is keyed by id with image, location, next and text.
 */
package com.norsatia.gameLogic.config;

import com.badlogic.gdx.utils.XmlReader.Element;

/**
 * Reads &lt;rank id&gt; elements holding &lt;story action&gt; elements of
 * &lt;item id image location next&gt;text&lt;/item&gt;.
 */
public class StoryXmlReader extends ConfigReader<StoryConfig>
{
	public StoryXmlReader()
	{
		super("rank");
	}

	@Override
	StoryConfig read(Element rank)
	{
		StoryConfig config = new StoryConfig();

		for (Element element : rank.getChildrenByName("story"))
		{
			StoryConfig.Story story = new StoryConfig.Story();

			for (Element line : element.getChildrenByName("item"))
			{
				StoryConfig.StoryItem item = new StoryConfig.StoryItem();
				item.image = line.getIntAttribute("image");
				item.location = line.getAttribute("location");
				item.nextId = line.getIntAttribute("next");
				item.text = line.getText();
				story.items.put(line.getIntAttribute("id"), item);
			}
			// A repeated action replaces the earlier story, just as a repeated item id keeps only
			// the last line.
			config.stories.put(element.getAttribute("action"), story);
		}
		return config;
	}
}
