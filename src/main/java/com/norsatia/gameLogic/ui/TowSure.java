/*
 * Confirmation dialog asked before a purchase. initUI stores the pay point id and the caller's
 * notice, counts a page and builds a 440×240 panel with a question and three buttons. Sure, cancel
 * and close all share answer. Sure passes the id and notice to GMessage.send; cancel and close
 * call the notice's sendCancel. A single instance comes from getTowSure.
 */
package com.norsatia.gameLogic.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.norsatia.GMain;
import com.norsatia.core.exSprite.GTextActor;
import com.norsatia.core.message.GMessage;
import com.norsatia.core.message.NoticeInterface;
import com.norsatia.gameLogic.button.TextureButton;
import com.norsatia.gameLogic.button.TouchButton;
import com.norsatia.gameLogic.group.UIFill;
import com.norsatia.gameLogic.scene.GameAssist;
import com.norsatia.tools.Util;

/**
 * Second confirmation: asks once more before the purchase of pay point id; sure goes on to the purchase
 * through GMessage.send, cancel or close answers the notice with sendCancel.
 */
public class TowSure extends UIFill {
	private static TowSure towSure;
	/**
	 * Held only until the first answer. answer clears it, so each initUI is answered at most once.
	 */
	private NoticeInterface notice;
	private int id;

	private TowSure() {
	}

	public static TowSure getTowSure() {
		if (towSure == null) {
			towSure = new TowSure();
		}
		return towSure;
	}

	public void initUI(int id, NoticeInterface notice) {
		super.initUI();
		this.notice = notice;
		this.id = id;
		Util.pageAdd();

		Group panel = new Group();
		panel.setSize(440, 240);
		panel.setPosition(GMain.GW2, GMain.GH2, Align.center);
		addActor(panel);
		panel.addActor(GameAssist.creatNinePatch(440, 240));

		GTextActor textActor = new GTextActor(GameAssist.getBitmapFont1());
		textActor.setColor(Color.BLACK);
		textActor.setAlignment(Align.center);
		textActor.setSize(360, 60);
		textActor.setPosition(40, 70);
		// One pay point id gets its own question text; every other id gets the plain purchase
		// question.
		textActor.setText(id == 14 ? "确定一键升级吗？\n异星人等级提升20级" : "确定购买吗？");
		panel.addActor(textActor);

		TextureButton sure = GameAssist.getSureButton();
		sure.setPosition(130, 180, Align.center);
		sure.addListener(answer(true));
		panel.addActor(sure);

		TouchButton cancel = GameAssist.getCancel();
		cancel.setPosition(310, 180, Align.center);
		cancel.addListener(answer(false));
		panel.addActor(cancel);

		TextureButton close = GameAssist.getAllClose();
		close.setPosition(370, 5);
		// Closing counts as cancelling, so the caller still hears sendCancel.
		close.addListener(answer(false));
		panel.addActor(close);
	}

	private ClickListener answer(final boolean success) {
		return new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A null notice means the dialog was already answered, so further taps do nothing.
				if (getTapCount() > 1 || notice == null) return;
				// The local copy outlives the field, which is cleared before the callback runs.
				NoticeInterface n = notice;
				notice = null;
				// The page count and the dialog are taken down before the notice's callbacks run.
				Util.pageRemove();
				remove();
				if (success) {
					// The caller's own notice goes with the purchase, so its success or cancel
					// handlers receive the outcome.
					GMessage.send(id, n);
				} else {
					n.sendCancel();
				}
			}
		};
	}
}
