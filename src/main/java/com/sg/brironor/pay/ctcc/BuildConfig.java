package com.sg.brironor.pay.ctcc;

/**
 * 电信计费别名（toolsAlias），逗号分隔，第 i 个对应计费点 i（Pay_CTCC 按索引取）。
 */
public final class BuildConfig {
	public static final String ctcc = "TOOL0,TOOL1,TOOL2,TOOL3,TOOL4,TOOL5,TOOL6,TOOL7,TOOL8,TOOL9,TOOL10,TOOL11,TOOL12,TOOL13,TOOL14,TOOL15,TOOL16";
}
