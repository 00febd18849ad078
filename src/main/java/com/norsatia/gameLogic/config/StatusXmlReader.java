package com.norsatia.gameLogic.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

/**
 * Reads data/&lt;name&gt;: &lt;status id&gt; elements holding a &lt;role id&gt; per alien with its
 * &lt;info skill hit atk1 atk2 atk3 run&gt; rows (no hit: the skill's default).
 */
public class StatusXmlReader
{
	private ObjectMap<Integer, StatusConfig> configs;

	/**
	 * Reads the &lt;info&gt; rows of a &lt;role&gt; element; ShakeReader shares it.
	 */
	static StatusConfig.RoleConfig readRole(Element role)
	{
		StatusConfig.RoleConfig roleConfig = new StatusConfig.RoleConfig();
		roleConfig.id = role.getIntAttribute("id");

		for (Element element : role.getChildrenByName("info"))
		{
			StatusConfig.InfoConfig info = new StatusConfig.InfoConfig();
			info.atk1 = element.getIntAttribute("atk1", 0);
			info.atk2 = element.getIntAttribute("atk2", 0);
			info.atk3 = element.getIntAttribute("atk3", 0);
			info.run = element.getIntAttribute("run", 0);
			roleConfig.put(element.getIntAttribute("skill"), element.getIntAttribute("hit", -1), info);
		}
		return roleConfig;
	}

	public void load(String name)
	{
		Element root = new XmlReader().parse(Gdx.files.internal("data/" + name));

		for (Element status : root.getChildrenByName("status"))
		{
			StatusConfig config = new StatusConfig();
			config.id = status.getIntAttribute("id");

			for (Element role : status.getChildrenByName("role"))
			{
				StatusConfig.RoleConfig roleConfig = readRole(role);
				config.roles.put(roleConfig.id, roleConfig);
			}
			configs.put(config.id, config);
		}
	}

	public void setConfigs(ObjectMap<Integer, StatusConfig> configs)
	{
		this.configs = configs;
	}
}
