package com.norsatia.gameLogic.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

/**
 * Reads data/&lt;name&gt;: each &lt;tag id&gt; element under the root is read into a config kept
 * by its id.
 */
abstract class ConfigReader<T>
{
	private final String tag;
	private ObjectMap<Integer, T> configs;

	ConfigReader(String tag)
	{
		this.tag = tag;
	}

	public void load(String name)
	{
		Element root = new XmlReader().parse(Gdx.files.internal("data/" + name));

		for (Element element : root.getChildrenByName(tag))
		{
			configs.put(element.getIntAttribute("id"), read(element));
		}
	}

	abstract T read(Element element);

	public void setConfigs(ObjectMap<Integer, T> configs)
	{
		this.configs = configs;
	}
}
