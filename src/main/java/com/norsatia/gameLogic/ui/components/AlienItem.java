package com.norsatia.gameLogic.ui.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.selrelio.tools.Tools;
import com.norsatia.core.exSprite.GNumSprite;
import com.norsatia.core.spine.SpineActor;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.constant.A;
import com.norsatia.gameLogic.data.AlienData;
import com.norsatia.gameLogic.data.GameData;

/**
 * Hero card: the hero standing on its card with name and level; a locked hero is greyed out
 * under a lock badge until unlock().
 */
public class AlienItem extends Group {
	private int id;
	private boolean locked;
	private SpineActor roleActor;
	private TextureActor lockActor;
	private GNumSprite lvNum;

	public void initUI(int id) {
		this.id = id;
		clear();
		TextureActor bg = new TextureActor(Tools.getImage(260));
		addActor(bg);
		// The card takes the size of its picture; the rest is placed on its middle.
		setSize(bg.getWidth(), bg.getHeight());
		setOrigin(Align.center);
		float cx = getWidth() / 2;

		roleActor = new SpineActor(A.roleAnimationName(id));
		roleActor.setAnimation(0, "Stand", true);
		roleActor.setScale(1.2f);
		roleActor.setPosition(cx, getHeight() - 48);
		addActor(roleActor);

		TextureActor nameActor = new TextureActor(Tools.getImage(A.getAlienNameResId(id)));
		nameActor.setOrigin(Align.center);
		nameActor.setScale(0.65f);
		nameActor.setPosition(cx, 30, Align.center);
		addActor(nameActor);

		lvNum = GNumSprite.getNumSprite(Tools.getImage(129), "1/60", "/", -4, (byte) 0);
		lvNum.setPosition(cx - 40, getHeight() - 30);
		addActor(lvNum);

		lockActor = new TextureActor(Tools.getImage(261));
		lockActor.setPosition(cx, getHeight() / 2, Align.center);
		addActor(lockActor);

		refresh();
	}

	public int getId() {
		return id;
	}

	public boolean isLocked() {
		return locked;
	}

	/**
	 * Unlock: the lock badge goes and the hero takes its colours back with a short pop.
	 */
	public void unlock() {
		setLocked(false);
		setScale(1.1f);
		addAction(Actions.scaleTo(1, 1, 0.3f));
	}

	/**
	 * Shows the level and the lock state the hero's data holds now.
	 */
	public void refresh() {
		AlienData data = GameData.getAlienData(id);
		lvNum.setNum(data.getLevel() + "/" + AlienData.MAX_LEVEL);
		setLocked(!data.isUnlock());
	}

	private void setLocked(boolean locked) {
		this.locked = locked;
		lockActor.setVisible(locked);
		lvNum.setVisible(!locked);
		roleActor.setColor(locked ? Color.DARK_GRAY : Color.WHITE);
	}
}
