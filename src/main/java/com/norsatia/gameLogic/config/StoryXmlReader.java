package com.norsatia.gameLogic.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

/**
 * Reads data/&lt;name&gt;: &lt;rank id&gt; elements holding &lt;story action&gt; elements of
 * &lt;item id image location next&gt;text&lt;/item&gt;.
 */
public class StoryXmlReader
{
	private ObjectMap<Integer, StoryConfig> configs;

	public void load(String name)
	{
		Element root = new XmlReader().parse(Gdx.files.internal("data/" + name));

		for (Element rank : root.getChildrenByName("rank"))
		{
			StoryConfig config = new StoryConfig();
			config.id = rank.getIntAttribute("id");

			for (Element element : rank.getChildrenByName("story"))
			{
				StoryConfig.Story story = new StoryConfig.Story();
				story.action = element.getAttribute("action");

				for (Element line : element.getChildrenByName("item"))
				{
					StoryConfig.StoryItem item = new StoryConfig.StoryItem();
					item.id = line.getIntAttribute("id");
					item.image = line.getIntAttribute("image");
					item.location = line.getAttribute("location");
					item.nextId = line.getIntAttribute("next");
					item.text = line.getText();
					story.items.put(item.id, item);
				}
				config.stories.put(story.action, story);
			}
			configs.put(config.id, config);
		}
	}

	public void setConfigs(ObjectMap<Integer, StoryConfig> configs)
	{
		this.configs = configs;
	}
}
