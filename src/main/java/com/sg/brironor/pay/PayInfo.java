/*
 * Immutable record of one charge point: all five fields are final and set only by the constructor,
 * in the order of the file's columns.
 */
package com.sg.brironor.pay;

/**
 * 一个计费点，来自 assets/payPoint.txt 的一行：index#name#price#desc#small。
 */
public class PayInfo {
	/** 计费点索引 */
	public final int index;
	/** 名称 */
	public final String name;
	/** 价格，单位分 */
	public final int price;
	/** 描述 */
	public final String desc;
	/** 1小计费 0大计费 */
	public final int small;

	public PayInfo(int index, String name, int price, String desc, int small) {
		this.index = index;
		this.name = name;
		this.price = price;
		this.desc = desc;
		this.small = small;
	}
}
