/*
 * Base for full-screen overlays: initUI clears children, sizes the group to the game and adds a
 * 0.7-alpha backdrop, which subclasses build on after calling it.
 */
package com.norsatia.gameLogic.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.gameLogic.button.TextureActor;

public abstract class UIFill extends Group {
	protected TextureActor bgActor;

	public void initUI() {
		clear();
		setSize(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		this.bgActor = new TextureActor(Tools.getImage(320));
		this.bgActor.getColor().a = 0.7F;
		addActor(this.bgActor);
	}

	public void reset() {
	}
}
