package com.norsatia.gameLogic.config;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader.Element;

/**
 * Reads a &lt;role id&gt; per alien with an &lt;info skill hit run atk1&gt; row for each hit that
 * shakes the screen (run pixels for atk1 ms).
 */
public class ShakeReader extends ConfigReader<StatusConfig.RoleConfig>
{
	public ShakeReader()
	{
		super("role");
	}

	@Override
	StatusConfig.RoleConfig read(Element role)
	{
		return StatusXmlReader.readRole(role);
	}

	public void setShakeRoleConfig(ObjectMap<Integer, StatusConfig.RoleConfig> shakeRoleConfig)
	{
		setConfigs(shakeRoleConfig);
	}
}
