/*
 * Tracks the elapsed time of a fade. GDirectedGame swaps screens when update first reports the
 * midpoint, and applies getAlpha to the stage root.
 */
package com.norsatia.core.transitions;

import com.badlogic.gdx.math.Interpolation;

/**
 * 换屏淡入淡出：前一半时间旧屏淡出到黑，到一半时换屏，后一半新屏从黑淡入。
 * duration 为 0 时下一帧直接换屏。
 */
public class GTransitionFade {
	private float duration;
	private float time;
	private boolean switched;

	public static GTransitionFade init(float duration) {
		GTransitionFade fade = new GTransitionFade();
		fade.duration = duration;
		return fade;
	}

	/**
	 * 前进 delta 秒。
	 * 
	 * @return 本次是否越过了换屏时刻（一半时间）
	 */
	public boolean update(float delta) {
		time += delta;
		if (!switched && time >= duration / 2) {
			switched = true;
			return true;
		}
		return false;
	}

	/** 当前画面的不透明度：1 为完全可见，0 为全黑。 */
	public float getAlpha() {
		float half = duration / 2;
		if (half <= 0 || time >= duration) {
			return 1;
		}
		// Example: duration 1 gives a = 0.5 at both time 0.25 and time 0.75, and
		// Interpolation.fade maps 0.5 to 0.5.
		float a = time < half ? 1 - time / half : (time - half) / half;
		return Interpolation.fade.apply(a);
	}

	public boolean isFinished() {
		return time >= duration;
	}
}
