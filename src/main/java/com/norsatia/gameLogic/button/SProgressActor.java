/*
 * Progress bar that takes its value and its maximum in one call; it fills value / max.
 */
package com.norsatia.gameLogic.button;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 数值进度条：一次设置当前值和上限，长度可用 setScaleX 调整
 */
public class SProgressActor extends GProgressActor {

	public SProgressActor(TextureRegion bgRegion, TextureRegion barRegion) {
		super(bgRegion, barRegion);
	}

	public void setValue(float value, float max) {
		setMax(max);
		setProgress(value);
	}
}
