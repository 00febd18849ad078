package com.norsatia.gameLogic.scene;

import com.selrelio.AssetManger.GAssetsManager;
import com.norsatia.core.util.GScreen;
import com.norsatia.core.util.GSound;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.constant.A;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.ui.MainUI;
import com.norsatia.gameLogic.ui.components.WealthGroup;

/**
 * The main screen: the main menu or the level select, with the wealth bar over both; after a lost battle
 * it may open an upgrade screen at once.
 */
public class MainScreen extends GScreen {
	/** 0 主菜单, 1 选关. */
	private static int main = 0;
	/** Upgrade screen to open on arrival: -1 none, 0 hero level, 1 skills. Used once. */
	private static int pop = -1;

	public static void setMain(int main) {
		MainScreen.main = main;
	}

	public static void setPop(int pop) {
		MainScreen.pop = pop;
	}

	/**
	 * The heroes' display skeletons; the packs and fonts of the menus stay loaded from the start
	 * screen.
	 */
	@Override
	public void loadAssets() {
		for (int i = 0; i < GameData.MAX_ALIEN; i++) {
			GAssetsManager.loadSpine(A.roleAnimationName(i));
		}
	}

	@Override
	public void init() {
		MainUI mainUI = MainUI.getMainUI();
		mainUI.initUI();
		GameStage.addToLayer(GameLayer.bottom, mainUI);
		WealthGroup wealthGroup = WealthGroup.getWealthGroup();
		wealthGroup.initUI();
		wealthGroup.setPosition(110, 8);
		GameStage.addToLayer(GameLayer.ui, wealthGroup);

		if (main == 1) {
			mainUI.showSelect();
		} else if (pop >= 0) {
			mainUI.openPop(pop);
		}
		pop = -1;

		GSound.initMusic(0);
		GSound.playMusic();
	}

	@Override
	public void dispose() {
		for (int i = 0; i < GameData.MAX_ALIEN; i++) {
			GAssetsManager.unloadSpine(A.roleAnimationName(i));
		}
	}
}
