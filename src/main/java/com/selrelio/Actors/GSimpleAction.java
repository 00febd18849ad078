/*
 * A pooled Action that passes each frame's delta and its actor to a GActInterface and ends when
 * that callback returns true; it keeps no other state.
 */
package com.selrelio.Actors;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 每帧调用一次 GActInterface.run，直到它返回 true 时动作结束。
 */
public class GSimpleAction extends Action {

	public interface GActInterface {
		/** 返回 true 表示动作完成 */
		boolean run(float delta, Actor actor);
	}

	private GActInterface actInterface;

	public static GSimpleAction simpleAction(GActInterface actInterface) {
		// The action comes from the Actions pool, and reset clears the callback when it goes back.
		GSimpleAction action = Actions.action(GSimpleAction.class);
		action.actInterface = actInterface;
		return action;
	}

	@Override
	public boolean act(float delta) {
		return actInterface.run(delta, actor);
	}

	@Override
	public void reset() {
		super.reset();
		actInterface = null;
	}
}
