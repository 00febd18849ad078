/*
 * Full-screen entrance overlay with a background image and a Spine animation chosen by hero index.
 * When the animation completes, the listener runs the callback given to setRunnable and then
 * removes the group from its parent. initUI clears old children first, so one instance can be
 * shown again.
 */
package com.norsatia.gameLogic.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.selrelio.tools.Tools;
import com.esotericsoftware.spine.AnimationState;
import com.norsatia.GMain;
import com.norsatia.core.spine.SpineActor;
import com.norsatia.gameLogic.button.TextureActor;

public class OutShow extends Group {
	protected TextureActor bgActor;
	private String[] animationName = new String[] { "ACTyh", "ACTsl", "ACTmbys", "ACTdj", "ACTaks" };
	private SpineActor spineActor;
	private AnimationState.AnimationStateAdapter listener = new AnimationState.AnimationStateAdapter() {
		@Override
		public void complete(AnimationState.TrackEntry entry) {
			if (runnable != null) {
				runnable.run();
			}
			remove();
		}
	};
	private Runnable runnable;

	public void initUI(int useHeroId) {
		clear();
		setSize(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		// 背景
		bgActor = new TextureActor(Tools.getImage(320));
		addActor(bgActor);
		// 骨骼动画
		spineActor = new SpineActor("ACTChuChang");
		spineActor.setPosition(GMain.GW2, GMain.GH2);
		spineActor.addStateListener(listener);
		// useHeroId indexes the five-entry animationName array, so only 0 to 4 are valid. The
		// track does not loop, which lets complete fire and end the overlay.
		spineActor.setAnimation(0, animationName[useHeroId], false);
		addActor(spineActor);
	}

	public void setRunnable(Runnable runnable) {
		this.runnable = runnable;
	}
}
