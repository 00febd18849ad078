/*
 * A singleton column of left-side buttons. initUI rebuilds it: the Activitys menu sits at the
 * origin when PopUp.isActivity() is true, a middle button at y 90, and a shaking gift button at y
 * 180 that opens PopUp.ChaoRenDaLiBao through ReceiveGroup. setMain then shows or hides the parts
 * and moves the column for the main or the other screen; it reads the buttons, so it needs initUI
 * to have run first.
 */
package com.norsatia.gameLogic.ui.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.tools.Tools;
import com.norsatia.core.action.CustomActions;
import com.norsatia.gameLogic.button.GroupButton;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.group.PopUp;
import com.norsatia.gameLogic.group.ReceiveGroup;
import com.norsatia.gameLogic.scene.GameAssist;

/**
 * 左侧礼包按钮与活动组
 */
public class GifLeft extends Group {
	private GroupButton shakeButton; //上下抖动的礼包按钮
	private GroupButton middleButton; //中间按钮
	private GroupButton activityButton; //活动按钮，始终隐藏
	private Activitys activitys; //活动组

	private static GifLeft gifLeft;

	private GifLeft() {
	}

	public static GifLeft getGifLeft() {
		if (gifLeft == null)
			gifLeft = new GifLeft();

		return gifLeft;
	}
	
	public void initUI() {
		clear();
		// setMain checks the same flag, so it never touches activitys when the menu was not built.
		if(PopUp.isActivity()){
			activitys=Activitys.getActivitys();
			activitys.init();
			activitys.moveBy(-10, 0);
			// Makes this group the menu's home, so after each close endOver re-adds the menu here
			// at offset (0,0).
			activitys.setButtonParent(this,0,0);
			addActor(activitys);
		}
		activityButton = new GroupButton(Tools.getImage(145), 1.1f, 1);
		CustomActions.rotateTo(6, 0.2f, CustomActions.linear);
		activityButton.addAction(Actions.delay(1));
		middleButton = new GroupButton(Tools.getImage(149), 1.1f, 1);
		middleButton.setY(90);
		addActor(middleButton);
		shakeButton = new GroupButton(Tools.getImage(147), 1.1f, 1);
		shakeButton.setY(180);
		addActor(shakeButton);
		// Gives the gift button its repeating up-and-down motion from GameAssist.
		shakeButton.addAction(GameAssist.shakeAction());

		shakeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(getTapCount()>1)return ;
				MS.playButton();
				// Repeat taps are skipped above, so one tap opens one gift popup.
				ReceiveGroup.showGif(PopUp.ChaoRenDaLiBao());
			}
		});
		
		middleButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(getTapCount()>1)return ;
				MS.playButton();
			}
		});
		
		activityButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(getTapCount()>1)return ;
				MS.playButton();
				Gdx.app.error("GDX", "GifLeft.initUI().clicked() 最新活动");
			}
		});
	}

	public void setMain(boolean isMain) {
		// The middle button and the menu show only on the main screen, and the whole column sits
		// lower there (y 65) than elsewhere (y 110).
		middleButton.setVisible(isMain);
		activityButton.setVisible(false);
		if(PopUp.isActivity()){
			activitys.setVisible(isMain);
		}
		if(isMain)
			setPosition(0, 65);
		else
			setPosition(10, 110);
	}
}
