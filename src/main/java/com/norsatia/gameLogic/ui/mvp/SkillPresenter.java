/*
 * Upgrades an alien's skill for gold. up checks that the alien is unlocked, asks SkillData.isUp
 * with the alien's level, and checks gold before spending. It then deducts the next-level gold,
 * levels the skill, recalculates the alien, updates the view, tips the fighting change and saves.
 * transform and show only redraw from GameData.
 */
package com.norsatia.gameLogic.ui.mvp;

import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.data.AlienData;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.data.SkillData;
import com.norsatia.gameLogic.group.PopUp;
import com.norsatia.gameLogic.group.ReceiveGroup;
import com.norsatia.gameLogic.scene.GameAssist;
import com.norsatia.gameLogic.ui.components.WealthGroup;

public class SkillPresenter implements Contract.ISkillPresenter{
	private Contract.ISkillView skillView;
	@Override
	public void init(Contract.ISkillView view) {
		this.skillView = view;
		this.skillView.create();
	}
	@Override
	public void remove() {
		
	}

	@Override
	public void up(final int id, final int index) {
		AlienData alienData = GameData.getAlienData(id);
		if(!alienData.isUnlock()){
			GameAssist.tip(Tools.getImage(243), GMain.GW2, 160.0F);
			return ;
		}
		SkillData skillData	= alienData.getSkill(index);
		// Returns silently when the skill cannot be raised at the alien's current level.
		if(!skillData.isUp(alienData.getLevel())){
			return;
		}
		int needGold = skillData.getNextLevelGold();
		int nowGold = GameData.getGold();
		// For example, needing 1000 with 800 held gives a tip or a gift popup, chosen by
		// PopUp.isA, and spends nothing.
		if(nowGold < needGold){
			if(PopUp.isA()){
				GameAssist.tip("金币不足", GMain.GW2, 160.0F);
			}else {
				MS.playMoneyBuzhu();
				ReceiveGroup.showGifMax(PopUp.ChoiceGift());
			}
			return;
		}
		// The price is read again before upLevel, so the gold charged is read at the same level
		// that was checked.
		WealthGroup.getWealthGroup().addGoldNum(-skillData.getNextLevelGold());
		int lastFight = alienData.getFighting();
		skillData.upLevel();
		// updateData runs between the two fighting reads so the tip can show the change the new
		// skill level brings.
		alienData.updateData();
		int newFight = alienData.getFighting();
		skillView.onShowSkill(index ,skillData, alienData.getLevel());
		skillView.upSuccess();
		GameAssist.tip(lastFight, newFight, GMain.GW2, 160.0F);
		GameData.writeWealth();
		GameData.writeData();
	}
	
	@Override
	public void transform(int alienId) {
		AlienData alienData = GameData.getAlienData(alienId);
		skillView.onShowView(alienData);
	}

	@Override
	public void show(int alienId, int index) {
		AlienData alienData = GameData.getAlienData(alienId);
		SkillData skillData = alienData.getSkill(index);
		skillView.onShowSkill(index, skillData, alienData.getLevel());
	}

}
