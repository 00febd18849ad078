package com.norsatia.gameLogic.config;

import com.badlogic.gdx.utils.XmlReader.Element;

/**
 * Reads &lt;status id&gt; elements holding a &lt;role id&gt; per alien with its
 * &lt;info skill hit atk1 atk2 atk3 run&gt; rows (no hit: the skill's default).
 */
public class StatusXmlReader extends ConfigReader<StatusConfig>
{
	public StatusXmlReader()
	{
		super("status");
	}

	/**
	 * Reads the &lt;info&gt; rows of a &lt;role&gt; element; ShakeReader shares it.
	 */
	static StatusConfig.RoleConfig readRole(Element role)
	{
		StatusConfig.RoleConfig roleConfig = new StatusConfig.RoleConfig();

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

	@Override
	StatusConfig read(Element status)
	{
		StatusConfig config = new StatusConfig();

		for (Element role : status.getChildrenByName("role"))
		{
			config.roles.put(role.getIntAttribute("id"), readRole(role));
		}
		return config;
	}
}
