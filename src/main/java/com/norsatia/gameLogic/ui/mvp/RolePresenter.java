/*
 * Handles the role panel's actions for an alien id. transform redraws the view. oneKeyUp confirms
 * and then calls upLevel20, showing a level-up panel. up opens the experience-book panel, and
 * skillUp opens the skill-upgrade panel. Locked aliens get a tip instead in oneKeyUp, up and
 * skillUp, and oneKeyUp and up do nothing for max-level aliens. The close runnables given to the
 * opened panels redraw or show the role view when those panels close.
 */
package com.norsatia.gameLogic.ui.mvp;

import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.message.GMessage;
import com.norsatia.core.message.NoticeInterface;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.data.AlienData;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.group.PopUp;
import com.norsatia.gameLogic.scene.GameAssist;
import com.norsatia.gameLogic.ui.ExpUp;
import com.norsatia.gameLogic.ui.GameAlienUp;
import com.norsatia.gameLogic.ui.SkillUpUI;
import com.norsatia.gameLogic.ui.TowSure;

public class RolePresenter implements Contract.IRolePresenter{
	private Contract.IRoleView roleView;
	@Override
	public void init(Contract.IRoleView view) {
		this.roleView = view;
		this.roleView.create();
	}

	@Override
	public void remove() { }

	@Override
	public void oneKeyUp(final int id) {
		final AlienData alienData = GameData.getAlienData(id);
		if(!alienData.isUnlock()){
			GameAssist.tip(Tools.getImage(243), GMain.GW2, 160.0F);
			return ;
		}
		if(alienData.isMaxLevel()){
			return;
		}
		// Cancel does nothing. Success snapshots the stats, raises the alien, redraws the role
		// view, and feeds the differences to GameAlienUp on the top layer.
		NoticeInterface.NoticeAdapter notice = new NoticeInterface.NoticeAdapter() {
			@Override
			public void sendCancel() { }

			@Override
			public void sendSuccess() {
				// The snapshot must come before upLevel20; hp 500 before and 800 after passes 300
				// to setInfo.
				int level = alienData.getLevel();
				int lastHp = alienData.getHp();
				int lastAttack = alienData.getAttack();
				int lastDefence = alienData.getDefence();
				int lastFighting = alienData.getFighting();
				alienData.upLevel20();
				roleView.onShowView(alienData);
				int nowLevel = alienData.getLevel();
				int nowHp = alienData.getHp();
				int nowAttack = alienData.getAttack();
				int nowDefence = alienData.getDefence();
				int nowFighting = alienData.getFighting();
				GameAlienUp gameAlienUp = GameAlienUp.getGameAlienUp();
				gameAlienUp.setInfo(level, nowLevel, 
						nowHp - lastHp,
						nowAttack - lastAttack,
						nowDefence - lastDefence,
						lastFighting, nowFighting);
				gameAlienUp.initUI();
				GameStage.addToLayer(GameLayer.top, gameAlienUp);
				GameAssist.addBuySuccess(GameStage.getLayer(GameLayer.top));
			};
		};
		// PopUp.isA picks the in-game TowSure confirmation; otherwise GMessage.send is used. Both
		// get the same id and notice, so sendSuccess does the work either way.
		if(PopUp.isA()){
			TowSure twoSure = TowSure.getTowSure();
			twoSure.initUI(14, notice);
			GameStage.addToLayer(GameLayer.top, twoSure);
		}else {
			GMessage.send(14, notice);
		}
	}
	
	

	@Override
	public void transform(int id) {
		AlienData alienData = GameData.getAlienData(id);
		roleView.onShowView(alienData);
	}

	@Override
	public void up(final int id) {
		final AlienData alienData = GameData.getAlienData(id);
		if(!alienData.isUnlock()){
			GameAssist.tip(Tools.getImage(243), GMain.GW2, 160.0F);
			return ;
		}
		if(alienData.isMaxLevel()){
			return;
		}
		//显示经验书界面
		ExpUp expUp = ExpUp.getExpUp();
		// After the book panel closes, the role view is redrawn from the same alienData.
		// UIGroup.close clears the runnable after one run.
		expUp.setClose(new Runnable() {
			@Override
			public void run() {
				roleView.onShowView(alienData);
			}
		});
		expUp.initUI(id);
		GameStage.addToLayer(GameLayer.sprite, expUp);
		
	}

	@Override
	public void skillUp(int id) {
		AlienData alienData = GameData.getAlienData(id);
		if(!alienData.isUnlock()){
			GameAssist.tip(Tools.getImage(243), GMain.GW2, 160.0F);
		}else {
			SkillUpUI skillUpUI = SkillUpUI.getSkillUpUI();
			skillUpUI.initUI(id);
			skillUpUI.setClose(new Runnable() {
				@Override
				public void run() {
					// Shows the role view again when the skill panel closes.
					roleView.show();
				}
			});
			GameStage.addToLayer(GameLayer.sprite, skillUpUI);
		}
	}
}
