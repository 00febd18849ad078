/*
 * A singleton row of gift buttons spaced 80 px apart in a 260-wide group (80*3+20). The newbie
 * button starts visible only while Teaching.isGifBuy() is false. Its click passes PopUp a Runnable
 * that hides it, and the limited button opens PopUp.XianShiDaBaoXiang through ReceiveGroup. initUI
 * clears and rebuilds the row, so the buttons are recreated on each call.
 */
package com.norsatia.gameLogic.ui.components;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.tools.Tools;
import com.norsatia.gameLogic.button.GroupButton;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.group.PopUp;
import com.norsatia.gameLogic.group.ReceiveGroup;
import com.norsatia.gameLogic.group.Teaching;

/**
 * 新手礼包，限时大礼包
 * 新手礼包购买之后消失
 * */
public class GifTop extends Group {
	private GroupButton newbieTreasureButton;  //newbie
	private GroupButton limitedTreasureButton; //限时大礼包
	private GroupButton extraButton;

	private static GifTop gifTop;

	private GifTop() {
	}

	public static GifTop getGifTop() {
		if (gifTop == null)
			gifTop = new GifTop();
		
		return gifTop;
	}

	public void initUI() {
		clear();
		setSize(80 * 3 + 20, 80);
		
		newbieTreasureButton = new GroupButton(Tools.getImage(150), 1.1f, 1);
		addActor(newbieTreasureButton);
		
		limitedTreasureButton = new GroupButton(Tools.getImage(146), 1.1f, 1);
		limitedTreasureButton.setX(80);
		addActor(limitedTreasureButton);
		
		extraButton = new GroupButton(Tools.getImage(148), 1.1f, 1);
		extraButton.setX(80 * 2);
		
		// Re-checked on each initUI, so a purchase made since the last build keeps the newbie
		// button hidden.
		newbieTreasureButton.setVisible(!Teaching.isGifBuy());


		newbieTreasureButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(getTapCount()>1)return ;
				MS.playButton();
				// The Runnable hides this button when PopUp runs it, so the row updates without a
				// rebuild.
				ReceiveGroup.showGif(PopUp.XinShouBaoXiang(new Runnable() {
					public void run() {
						newbieTreasureButton.setVisible(false);
					}
				}));
			}
		});

		limitedTreasureButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(getTapCount()>1)return ;
				MS.playButton();
				ReceiveGroup.showGif(PopUp.XianShiDaBaoXiang());
			}
		});

		extraButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(getTapCount()>1)return ;
				MS.playButton();
			}
		});
	}
}
