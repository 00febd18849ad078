package com.norsatia.gameLogic.ui.components;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.selrelio.tools.Tools;
import com.norsatia.core.exSprite.GNumSprite;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.data.Wealth;
import com.norsatia.tools.Util;

/**
 * Wealth bar: gold and diamonds of the player. Every change goes through here, so the stored wealth,
 * the numbers shown and the save stay in step; it also works before the bar is built.
 */
public class WealthGroup extends Group {
	private static WealthGroup wealthGroup;
	private GNumSprite goldNum;
	private GNumSprite diamondNum;

	private WealthGroup() {
	}

	public static WealthGroup getWealthGroup() {
		if (wealthGroup == null) {
			wealthGroup = new WealthGroup();
		}
		return wealthGroup;
	}

	public void initUI() {
		clear();
		setSize(300, 40);
		addActor(new TextureActor(Tools.getImage(254)));

		goldNum = addNum("gold", 255, 8, GameData.getGold());
		diamondNum = addNum("diamond", 256, 158, GameData.getDiamond());
	}

	/**
	 * The icon at x and the number beside it.
	 */
	private GNumSprite addNum(String name, int iconId, float x, int value) {
		TextureActor icon = new TextureActor(Tools.getImage(iconId));
		icon.setPosition(x, 2);
		addActor(icon);
		GNumSprite num = GNumSprite.getNumSprite(Tools.getImage(130), value, -2, (byte) 0);
		num.setName(name);
		num.setPosition(x + 42, 12);
		addActor(num);
		return num;
	}

	/**
	 * Wealth granted elsewhere (gift packs, rewards, redeem codes) shows once no count runs.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		if (goldNum == null) return;
		show(goldNum, GameData.getGold());
		show(diamondNum, GameData.getDiamond());
	}

	private static void show(GNumSprite num, int value) {
		if (num.getActions().size == 0 && !num.getNum().equals(String.valueOf(value))) num.setNum(value);
	}

	public void addGoldNum(int num) {
		Wealth wealth = GameData.getWealth();
		int old = wealth.getGold();
		wealth.addGold(num);
		change(goldNum, old, wealth.getGold());
	}

	public void addDiamondNum(int num) {
		Wealth wealth = GameData.getWealth();
		int old = wealth.getDiamond();
		wealth.addDiamond(num);
		change(diamondNum, old, wealth.getDiamond());
	}

	/**
	 * The number counts from the old to the new value, then the wealth is saved.
	 */
	private void change(GNumSprite num, int old, int now) {
		if (num != null) {
			num.clearActions();
			num.addAction(Util.changeNumAction(num, old, now, 0.4f));
		}
		GameData.writeWealth();
	}
}
