/*
 * Builds an AIConfig from one ai element: first model and status, then each cycle's interval and
 * its comma-separated attack ids, then each atk element, keyed by its id into valueMap.
 */
package com.norsatia.gameLogic.config;

import com.badlogic.gdx.utils.XmlReader.Element;

/**
 * Reads &lt;ai id model status&gt; elements holding &lt;cycle inteval atks="1,2"&gt; and
 * &lt;atk id number distance type modulus inteval&gt;.
 */
public class AiXmlReader extends ConfigReader<AIConfig>
{
	public AiXmlReader()
	{
		super("ai");
	}

	@Override
	AIConfig read(Element ai)
	{
		AIConfig config = new AIConfig();
		config.model = ai.getIntAttribute("model");
		config.status = ai.getIntAttribute("status");

		for (Element cycle : ai.getChildrenByName("cycle"))
		{
			AIConfig.Cycle attackCycle = new AIConfig.Cycle();
			attackCycle.inteval = cycle.getFloatAttribute("inteval");

			// Ids are trimmed, so "1, 2" gives 1 and 2, while an empty entry such as "1,,2" makes
			// parseInt throw.
			for (String atk : cycle.getAttribute("atks").split(","))
			{
				attackCycle.atkIds.add(Integer.parseInt(atk.trim()));
			}
			config.cycles.add(attackCycle);
		}

		for (Element atk : ai.getChildrenByName("atk"))
		{
			AIConfig.AttackValue value = new AIConfig.AttackValue();
			value.number = atk.getIntAttribute("number");
			value.distance = atk.getIntAttribute("distance");
			// type defaults to 0 (near) and modulus to 1, but number, distance, inteval and id
			// must be present or the attribute read throws.
			value.type = atk.getIntAttribute("type", 0);
			value.modulus = atk.getFloatAttribute("modulus", 1);
			value.inteval = atk.getFloatAttribute("inteval");
			config.valueMap.put(atk.getIntAttribute("id"), value);
		}
		return config;
	}
}
