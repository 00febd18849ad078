/*
 * Shows a translucent overlay with a hint image, waits half a second, then watches pan gestures on
 * the stage root for TIME_END seconds. It reports through the GRunnable whether a slide was seen.
 * act drives the timing: timer counts toward the start, start resets it, and it then counts toward
 * TIME_END, while the pan listener samples points and sets sliding. end detaches the listener,
 * reports the result and removes the group.
 */
package com.norsatia.gameLogic.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.constant.GRunnable;
import com.norsatia.gameLogic.scene.GameLogic;

public class SlidingGroup extends UIFill {
	private float px;
	private float py;
	private float timer = 0.0F;
	/**
	 * Seconds the listening window lasts after start.
	 */
	private final int TIME_END = 5;
	private final float interval = 0.08F;
	private float slidingTimer = 0.0F;
	private boolean sliding = false;
	private GRunnable<Boolean> gRunnable;
	TextureActor textureActor;

	ActorGestureListener actorGestureListener = new ActorGestureListener() {
		public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
			// Samples the pan path at most every 0.08 s, so GameLogic.sliding compares points
			// spaced in time rather than per-event steps.
			if (SlidingGroup.this.slidingTimer < SlidingGroup.this.interval) {
				return;
			}
			if (GameLogic.sliding(SlidingGroup.this.px, SlidingGroup.this.py, x, y)) {
				SlidingGroup.this.sliding = true;
			}
			SlidingGroup.this.px = x;
			SlidingGroup.this.py = y;
			SlidingGroup.this.slidingTimer = 0.0F;
		}

		public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
			SlidingGroup.this.px = x;
			SlidingGroup.this.py = y;
		}

		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		}
	};
	private boolean listening = false;
	private boolean start = true;

	private void end() {
		// Cancelling the detector first drops any gesture in progress, so no more pan callbacks
		// arrive from it.
		this.actorGestureListener.getGestureDetector().cancel();
		GameStage.getRoot().removeListener(this.actorGestureListener);
		if (this.gRunnable != null) {
			this.gRunnable.end(this.sliding);
		}
		remove();
	}

	public void act(float delta) {
		super.act(delta);
		setX(Tools.setOffX);
		this.timer += delta;
		if (this.listening) {
			this.slidingTimer += delta;
			// start resets timer, so this measures from the start, giving 0.5 s plus 5 s in total.
			if (this.timer >= this.TIME_END) {
				this.timer = 0.0F;
				end();
			}
		}
		// This check runs after the listening branch, and start resets timer, so the window can't
		// close on the frame it opens.
		if ((this.start) && (this.timer >= 0.5F)) {
			this.timer = 0.0F;
			this.start = false;
			start();
		}
	}

	public void initUI() {
		clear();
		super.initUI();
		// Resetting these flags lets the same instance be shown again with a fresh delay and
		// result.
		this.listening = false;
		this.start = true;
		this.sliding = false;
		this.bgActor.getColor().a = 0.5F;
		this.textureActor = new TextureActor(Tools.getImage(241));
		this.textureActor.setPosition(GMain.GW2 - this.textureActor.getWidth() / 2.0F, 40.0F);
		this.textureActor.setOrigin(1);
		addActor(this.textureActor);
	}

	public void setRun(GRunnable<Boolean> gRunnable) {
		this.gRunnable = gRunnable;
	}

	public void start() {
		if (this.gRunnable != null) {
			this.gRunnable.start(Boolean.valueOf(true));
		}
		Gdx.app.error("GDX", "SlidingGroup.start()");
		GameStage.getRoot().addListener(this.actorGestureListener);
		this.listening = true;
		Teaching.getTeaching().checkTeach(4, 18);
	}
}
