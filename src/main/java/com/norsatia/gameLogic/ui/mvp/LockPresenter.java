/*
 * Drives the lock panel. updateView builds and refreshes it from GameData's lock data. charged
 * spends the needed consumeX amount to charge one spot, unlocking the next grid when a non-final
 * grid's last index is reached. It then refreshes the view, tips the change in the current alien's
 * fighting value, and saves wealth and data.
 */
package com.norsatia.gameLogic.ui.mvp;

import com.norsatia.GMain;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.data.AlienData;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.data.LockData;
import com.norsatia.gameLogic.group.PopUp;
import com.norsatia.gameLogic.group.ReceiveGroup;
import com.norsatia.gameLogic.scene.GameAssist;
import com.norsatia.gameLogic.ui.LockUI;

public class LockPresenter implements Contract.ILockPersenter{
	private Contract.ILockView view;
	@Override
	public void init(Contract.ILockView view) {
		this.view = view;
		this.view.create();
	}
	@Override
	public void updateView() {
		LockData lockData = GameData.getLockData();
		this.view.onCreateView(lockData);
		this.view.onUpdateView(lockData);
	}
	@Override
	public void charged(int grid) {
		boolean isUp = false;
		LockData lockData = GameData.getLockData();
		
		// When both the last grid and its last index are reached, only a tip is shown and nothing
		// is spent.
		if(lockData.isLastGrid() && lockData.isLastIndex()){
			GameAssist.tip("已经全部充能完成", GMain.GW2, 160.0F);
			return;
		}
		int needX = lockData.getNeedX();
		int nowX = GameData.getConsumeX();
		// When short, PopUp.isA chooses between a plain tip and a sound plus gift popup; either
		// way nothing is spent.
		if(nowX < needX){
			if(PopUp.isA()){
				GameAssist.tip("铭文碎片不足", GMain.GW2, 160.0F);
			}else {
				MS.playMoneyBuzhu();
				ReceiveGroup.showGifMax(PopUp.ChoiceGift());
			}
			return;
		}
		LockUI lockUI = LockUI.getLockUI();
		lockUI.addConsumeX(-needX);
		
		lockData.charged();
		// Read after charged() but before unLock() and updateData(), so onCurrentSpot gets the
		// position as it stood after this charge.
		int index = lockData.getIndex();
		int lastGrid = lockData.getGrid();
		// Finishing a grid that is not the final one unlocks the next grid, restarts its index
		// through setStart, and tells the view the new grid.
		if(lockData.isLastIndex() && !lockData.isLastGrid()){
			isUp = true;
		}
		if(isUp){
			lockData.unLock();
			lockData.setStart();
			view.unLock(lockData.getGrid(), lockData);
		}else if(lastGrid != grid){
			isUp = true;
		}
		lockData.updateData();
		view.onCurrentSpot(lastGrid, index, lockData, isUp);
		this.view.onUpdateView(lockData);
		AlienData currentAlien = GameData.getCurrentAlien();
		// Fighting is read before and after updateAllAlien so the tip can show the difference.
		int lastFight = currentAlien.getFighting();
		GameData.updateAllAlien();
		int nowFight = currentAlien.getFighting();
		GameAssist.tip(lastFight, nowFight, GMain.GW2, 160.0F);
		GameData.writeWealth();
		GameData.writeData();
	}
	@Override
	public void remove() {
		
	}

}
