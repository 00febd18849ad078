/*
 * Shows the running activities' notice in a centred 600×380 panel with a title, the notice text, a
 * redeem-code button and a close button. The code button opens the platform text input, and any
 * text entered is posted to the render thread and handed to ActiveGiftsData.getActiveGifts. A
 * single instance comes from getBulletin. Each init counts one page with Util.pageAdd, and the
 * close button takes it back with Util.pageRemove before removing the bulletin.
 */
package com.norsatia.gameLogic.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.exSprite.GTextActor;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.button.TextureButton;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.group.ActiveGiftsData;
import com.norsatia.gameLogic.group.UIFill;
import com.norsatia.gameLogic.scene.GameAssist;
import com.norsatia.tools.Util;

/**
 * Bulletin: the notice of the running activities, with the redeem-code entry.
 */
public class Bulletin extends UIFill {
	private static Bulletin bulletin;
	/**
	 * The text lines break at the embedded newlines, inside the 500×200 text box set up in init.
	 */
	private static final String NOTICE = "1.战斗中击败敌人会掉落活动道具，集齐后可在集字活动中领取奖励。\n"
			+ "2.累计充值达到30元、50元、80元、120元，可在充值活动中领取对应奖励。\n"
			+ "3.点击下方兑换码按钮，输入兑换码即可领取礼包。";

	/**
	 * The code typed in goes to the redeem check on the render thread.
	 */
	private final Input.TextInputListener codeListener = new Input.TextInputListener() {
		@Override
		public void input(final String text) {
			// The text-input callback is not assumed to run on the render thread, so the redeem
			// check is queued with postRunnable to run there with the game's other logic.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					ActiveGiftsData.getActiveGifts(text);
				}
			});
		}

		// Cancelling the input box does nothing; the bulletin stays open.
		@Override
		public void canceled() {
		}
	};

	private Bulletin() {
	}

	public static Bulletin getBulletin() {
		if (bulletin == null) {
			bulletin = new Bulletin();
		}
		return bulletin;
	}

	public void init() {
		super.initUI();
		Util.pageAdd();

		Group panel = new Group();
		panel.setSize(600, 380);
		// Centred on the screen's midpoint through Align.center, so the panel's lower-left corner
		// is half its size away from GW2, GH2.
		panel.setPosition(GMain.GW2, GMain.GH2, Align.center);
		addActor(panel);
		panel.addActor(GameAssist.creatNinePatch(600, 380));

		TextureActor title = new TextureActor(Tools.getImage(263));
		title.setPosition(300, 45, Align.center);
		panel.addActor(title);

		GTextActor text = new GTextActor(GameAssist.getBitmapFont1());
		text.setColor(Color.BLACK);
		text.setAlignment(Align.topLeft);
		text.setSize(500, 200);
		text.setPosition(50, 80);
		text.setText(NOTICE);
		panel.addActor(text);

		TextureButton code = new TextureButton(Tools.getImage(264), true, 1.1f);
		code.setName("code");
		code.setPosition(300, 320, Align.center);
		code.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only the first tap of a multi-tap counts, so a fast double tap cannot open two
				// input boxes.
				if (getTapCount() > 1) return;
				MS.playButton();
				Gdx.input.getTextInput(codeListener, "兑换码", "", "请输入激活码");
			}
		});
		panel.addActor(code);

		TextureButton close = GameAssist.getAllClose();
		close.setPosition(520, 10);
		close.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (getTapCount() > 1) return;
				// Undoes the pageAdd from init before the bulletin leaves its parent.
				Util.pageRemove();
				remove();
			}
		});
		panel.addActor(close);
	}
}
