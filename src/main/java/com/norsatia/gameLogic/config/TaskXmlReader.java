package com.norsatia.gameLogic.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.norsatia.gameLogic.act.event.DefaultData;
import com.norsatia.gameLogic.act.event.GEventData;

/**
 * Reads data/&lt;name&gt;: &lt;config id&gt; elements holding &lt;task rank&gt; elements of
 * &lt;data what value&gt;.
 */
public class TaskXmlReader
{
	private ObjectMap<Integer, TaskConfig> configs;

	public void load(String name)
	{
		Element root = new XmlReader().parse(Gdx.files.internal("data/" + name));

		for (Element element : root.getChildrenByName("config"))
		{
			TaskConfig config = new TaskConfig();
			config.id = element.getIntAttribute("id");

			for (Element taskElement : element.getChildrenByName("task"))
			{
				TaskConfig.Task task = new TaskConfig.Task();
				task.rank = taskElement.getIntAttribute("rank");

				for (Element value : taskElement.getChildrenByName("data"))
				{
					DefaultData data = GEventData.eventData(DefaultData.class);
					data.what = value.getIntAttribute("what", 0);
					data.intValue = value.getIntAttribute("value");
					task.data.add(data);
				}
				config.tasks.put(task.rank, task);
			}
			configs.put(config.id, config);
		}
	}

	public void setConfigs(ObjectMap<Integer, TaskConfig> configs)
	{
		this.configs = configs;
	}
}
