/*
 * Builds a row of pack buttons, one for each hero whose data is still locked when initUI runs,
 * spaced 90 apart with no gaps for unlocked heroes. A tap summons that hero through
 * MainUI.ZhaoHuan and refreshes the main menu's hero cards on success. unlock(id) removes that
 * hero's button. initUI rebuilds the row from the current data.
 */
package com.norsatia.gameLogic.ui.components;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.IntMap;
import com.selrelio.tools.Tools;
import com.norsatia.gameLogic.button.GroupButton;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.scene.GameAssist;
import com.norsatia.gameLogic.ui.MainUI;

/**
 * Bottom gift packs: one hero pack button per locked hero; it summons the hero through MainUI.ZhaoHuan and
 * goes once the hero is unlocked, however that happened.
 */
public class GifBottom extends Group {
	private static GifBottom gifBottom;
	/**
	 * Keyed by hero id so that unlock can find a hero's button.
	 */
	private final IntMap<GroupButton> buttons = new IntMap<GroupButton>();

	private GifBottom() {
	}

	public static GifBottom getGifBottom() {
		if (gifBottom == null) {
			gifBottom = new GifBottom();
		}
		return gifBottom;
	}

	public void initUI() {
		clear();
		buttons.clear();
		setSize(90, 90);
		float x = 0;
		for (int i = 0; i < GameData.MAX_ALIEN; i++) {
			// Unlocked heroes get no button and take no space.
			if (GameData.getAlienData(i).isUnlock()) continue;
			final int id = i;
			GroupButton button = new GroupButton(Tools.getImage(269), 1.1f, 1);
			button.setX(x);
			button.addAction(GameAssist.shakeAction2());
			button.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (getTapCount() > 1) return;
					MS.playButton();
					MainUI.ZhaoHuan(id, new Runnable() {
						@Override
						public void run() {
							// Only the hero cards refresh; the button itself stays until
							// unlock(id) or the next initUI.
							MainUI.getMainUI().roleRefresh();
						}
					});
				}
			});
			addActor(button);
			buttons.put(id, button);
			// The next button moves over only for a locked hero; with heroes 0 and 2 locked, their
			// buttons sit at x 0 and 90.
			x += 90;
		}
	}

	/**
	 * A hero unlocked: its pack button goes.
	 */
	public void unlock(int id) {
		// Taking the button out of the map makes a repeat call, or an id that never had a button,
		// find null and do nothing.
		GroupButton button = buttons.remove(id);
		if (button != null) button.remove();
	}
}
