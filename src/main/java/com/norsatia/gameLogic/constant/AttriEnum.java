package com.norsatia.gameLogic.constant;

/**
 * The attributes of the runes and the alien, by index as the data tables store them and
 * LockUI / RoleUI list them.
 */
public enum AttriEnum
{
	hp("生命"), attack("攻击"), defence("防御"), crit("暴击"), speed("速度"), hurtReduce("免伤");

	private final String attriName;

	private AttriEnum(String attriName)
	{
		this.attriName = attriName;
	}

	public static AttriEnum get(int index)
	{
		return values()[index];
	}

	public boolean compare(int index)
	{
		return ordinal() == index;
	}

	public String getAttriName()
	{
		return attriName;
	}
}
