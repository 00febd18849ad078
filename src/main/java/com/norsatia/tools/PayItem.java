/*
 * Keeps the running paid total in cents and one claimed flag for each cumulative-recharge tier,
 * and adds goods to the wealth and experience books. paySuccess and receive change that state and
 * save the activity record at once through GameData.writeActivity. readGiftGet and writeGiftGet
 * are this class's part of that record: the total, the tier count, then one boolean per tier, read
 * back in the same order. Prices come from payPoint.txt, which is parsed once on first use and
 * then kept.
 */
package com.norsatia.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.IntIntMap;
import com.norsatia.gameLogic.data.ExpBook.BookType;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.data.Goods;
import com.norsatia.gameLogic.data.Wealth;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 发放物品、累计充值金额（分）与累计充值各档的领取标记；后两者存在活动记录里。
 */
public final class PayItem {
	/** 累计充值的档数（Recharge 的四档） */
	private static final int RECEIVE_NUM = 4;

	/** 已付金额，单位分 */
	private static int payMoney;
	/**
	 * One flag per tier, indexed 0 to RECEIVE_NUM - 1; all are false until a save is read.
	 */
	private static boolean[] receives = new boolean[RECEIVE_NUM];
	/** 计费点 -> 价格（分），来自 payPoint.txt */
	private static IntIntMap prices;

	private PayItem() {
	}

	/** 把物品加到财富和经验书里（不存档） */
	public static void executeGoods(Goods goods) {
		Wealth wealth = GameData.getWealth();
		wealth.addGold(goods.gold);
		wealth.addDiamond(goods.diamond);
		wealth.addConsumeX(goods.consumeX);
		GameData.getExpBook(BookType.primary.getId()).addNumber(goods.expBookA);
		GameData.getExpBook(BookType.middle.getId()).addNumber(goods.expBookB);
		GameData.getExpBook(BookType.advanced.getId()).addNumber(goods.expBookC);
	}

	/**
	 * 计费点 id 支付成功：已付金额加上它的价格并存档。
	 */
	public static void paySuccess(int id) {
		// An id with no line in the price table adds 0 to the total, but the record is still
		// saved.
		payMoney += getPrice(id);
		GameData.writeActivity();
	}

	/**
	 * 计费点价格（分）。payPoint.txt 首行为表头，其后每行 index#name#price#desc#small。
	 */
	public static int getPrice(int id) {
		if (prices == null) {
			prices = new IntIntMap();
			// The text is split on '\n' only, and trim removes a trailing '\r'. The loop starts at
			// 1 to skip the header, and lines with fewer than three fields, such as a blank last
			// line, are skipped. For example, the line "3#name#600#desc#0" maps id 3 to 600.
			String[] lines = Gdx.files.internal("payPoint.txt").readString("UTF-8").split("\n");
			for (int i = 1; i < lines.length; i++) {
				String[] s = lines[i].trim().split("#");
				if (s.length >= 3) {
					prices.put(Integer.parseInt(s[0]), Integer.parseInt(s[2]));
				}
			}
		}
		return prices.get(id, 0);
	}

	/** 已付金额（分） */
	public static int getPayMoney() {
		return payMoney;
	}

	/** 领取第 index 档并存档 */
	public static void receive(int index) {
		receives[index] = true;
		GameData.writeActivity();
	}

	public static boolean isReceive(int index) {
		return receives[index];
	}

	public static void readGiftGet(DataInputStream input) throws IOException {
		// Reads in the order writeGiftGet writes: the total, the stored tier count, then that many
		// flags.
		payMoney = input.readInt();
		int num = input.readInt();
		for (int i = 0; i < num; i++) {
			receives[i] = input.readBoolean();
		}
	}

	public static void writeGiftGet(DataOutputStream output) throws IOException {
		output.writeInt(payMoney);
		output.writeInt(receives.length);
		for (int i = 0; i < receives.length; i++) {
			output.writeBoolean(receives[i]);
		}
	}
}
