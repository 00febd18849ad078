/*
 * Queues the next screen's assets in init(), then on each frame advances GAssetsManager and passes
 * the progress to the optional LoadingActor. Once loading finishes, it switches to the next screen
 * with the given transition. dispose() removes the actor from the stage.
 */
package com.norsatia.core.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.core.transitions.GTransitionFade;
import com.selrelio.AssetManger.GAssetsManager;

/**
 * 加载画面：把下一屏的资源排进队列，每帧推进加载并把进度交给 LoadingActor，
 * 全部加载完后换到下一屏（资源已在，不再重复加载）。
 */
public class LoadScreen extends GScreen {

	/** 加载画面上显示进度的演员，progress 为 0 到 100。 */
	public static class LoadingActor extends Actor {
		protected float progress;

		/** 加载开始时调用。 */
		public void init() {
			progress = 0;
		}

		public void setProgress(float progress) {
			this.progress = progress;
		}
	}

	private final GScreen next;
	private final GTransitionFade transition;
	private final LoadingActor loadingActor;
	private boolean done;

	public LoadScreen(GScreen next, GTransitionFade transition, LoadingActor loadingActor) {
		this.next = next;
		this.transition = transition;
		this.loadingActor = loadingActor;
	}

	@Override
	public void init() {
		next.loadAssets();
		if (loadingActor != null) {
			loadingActor.init();
			GameStage.addToLayer(GameLayer.max, loadingActor);
		}
	}

	@Override
	public void run(float delta) {
		if (done) {
			return;
		}
		GAssetsManager.update();
		if (loadingActor != null) {
			// Scaled by 100 to the actor's 0-100 range, so 0.5 shows as 50.
			loadingActor.setProgress(GAssetsManager.getProgress() * 100);
		}
		if (GAssetsManager.isFinished()) {
			// Set before setScreen so that later run calls during the transition neither update
			// the manager again nor request the switch twice.
			done = true;
			game.setScreen(next, transition, true);
		}
	}

	@Override
	public void dispose() {
		if (loadingActor != null) {
			loadingActor.remove();
		}
	}
}
