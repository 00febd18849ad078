/*
 * Turns a config element into a TaskConfig: each task element, keyed by rank, gets its data rows
 * as pooled DefaultData. what defaults to 0, and value is required.
 */
package com.norsatia.gameLogic.config;

import com.badlogic.gdx.utils.XmlReader.Element;
import com.norsatia.gameLogic.act.event.DefaultData;
import com.norsatia.gameLogic.act.event.GEventData;

/**
 * Reads &lt;config id&gt; elements holding &lt;task rank&gt; elements of &lt;data what value&gt;.
 */
public class TaskXmlReader extends ConfigReader<TaskConfig>
{
	public TaskXmlReader()
	{
		super("config");
	}

	@Override
	TaskConfig read(Element element)
	{
		TaskConfig config = new TaskConfig();

		for (Element taskElement : element.getChildrenByName("task"))
		{
			TaskConfig.Task task = new TaskConfig.Task();

			for (Element value : taskElement.getChildrenByName("data"))
			{
				// These objects come from the DefaultData pool and stay held by the task; nothing
				// here frees them.
				DefaultData data = GEventData.eventData(DefaultData.class);
				data.what = value.getIntAttribute("what", 0);
				data.intValue = value.getIntAttribute("value");
				task.data.add(data);
			}
			config.tasks.put(taskElement.getIntAttribute("rank"), task);
		}
		return config;
	}
}
