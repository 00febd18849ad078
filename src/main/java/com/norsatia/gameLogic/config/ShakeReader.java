package com.norsatia.gameLogic.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

/**
 * Reads data/&lt;name&gt;: a &lt;role id&gt; per alien with an &lt;info skill hit run atk1&gt; row for
 * each hit that shakes the screen (run pixels for atk1 ms).
 */
public class ShakeReader
{
	private ObjectMap<Integer, StatusConfig.RoleConfig> shakeRoleConfig;

	public void load(String name)
	{
		Element root = new XmlReader().parse(Gdx.files.internal("data/" + name));

		for (Element role : root.getChildrenByName("role"))
		{
			StatusConfig.RoleConfig roleConfig = StatusXmlReader.readRole(role);
			shakeRoleConfig.put(roleConfig.id, roleConfig);
		}
	}

	public void setShakeRoleConfig(ObjectMap<Integer, StatusConfig.RoleConfig> shakeRoleConfig)
	{
		this.shakeRoleConfig = shakeRoleConfig;
	}
}
