package com.norsatia.gameLogic.ui.components;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.selrelio.tools.Tools;
import com.norsatia.core.exSprite.GNumSprite;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.data.Wealth;
import com.norsatia.tools.Util;

/**
 * 财富栏: gold and diamonds of the player. Every change goes through here, so the stored wealth,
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

		TextureActor goldIcon = new TextureActor(Tools.getImage(255));
		goldIcon.setPosition(8, 2);
		addActor(goldIcon);
		goldNum = GNumSprite.getNumSprite(Tools.getImage(130), GameData.getGold(), -2, (byte) 0);
		goldNum.setName("gold");
		goldNum.setPosition(50, 12);
		addActor(goldNum);

		TextureActor diamondIcon = new TextureActor(Tools.getImage(256));
		diamondIcon.setPosition(158, 2);
		addActor(diamondIcon);
		diamondNum = GNumSprite.getNumSprite(Tools.getImage(130), GameData.getDiamond(), -2, (byte) 0);
		diamondNum.setName("diamond");
		diamondNum.setPosition(200, 12);
		addActor(diamondNum);
	}

	/**
	 * Wealth granted elsewhere (gift packs, rewards, redeem codes) shows once no count runs.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		if (goldNum == null) return;
		if (goldNum.getActions().size == 0 && !goldNum.getNum().equals(String.valueOf(GameData.getGold()))) {
			goldNum.setNum(GameData.getGold());
		}
		if (diamondNum.getActions().size == 0 && !diamondNum.getNum().equals(String.valueOf(GameData.getDiamond()))) {
			diamondNum.setNum(GameData.getDiamond());
		}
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
