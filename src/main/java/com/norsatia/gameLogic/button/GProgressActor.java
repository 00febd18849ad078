/*
 * Draws the background stretched to the scaled size, then the bar region at its own scaled size,
 * centred on the background. Only the left progress / max part of the bar's width is drawn.
 */
package com.norsatia.gameLogic.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 进度条：底图整张画出，进度图从左边截取 progress / max 的宽度，居中叠在底图上；随缩放伸缩
 */
public class GProgressActor extends Actor {
	private final TextureRegion bgRegion;
	private final TextureRegion barRegion;
	private float max = 100;
	private float progress;

	public GProgressActor(TextureRegion bgRegion, TextureRegion barRegion) {
		this.bgRegion = bgRegion;
		this.barRegion = barRegion;
		setSize(bgRegion.getRegionWidth(), bgRegion.getRegionHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float sx = getScaleX();
		float sy = getScaleY();
		batch.draw(bgRegion, getX(), getY(), getWidth() * sx, getHeight() * sy);

		// The rate is clamped to 0..1, and a max of zero or less draws no bar, so progress 150 of
		// max 100 draws a full bar instead of overflowing the background.
		float rate = max > 0 ? MathUtils.clamp(progress / max, 0f, 1f) : 0f;
		if (rate > 0) {
			float w = barRegion.getRegionWidth() * sx;
			float h = barRegion.getRegionHeight() * sy;
			float x = getX() + (getWidth() * sx - w) / 2;
			float y = getY() + (getHeight() * sy - h) / 2;
			// 只改 u2，保留图片的翻转
			float u = barRegion.getU();
			// At rate 0.25 with u 0.2 and U2 0.6, u2 is 0.3, so the texture is cut to match the
			// quarter-width quad instead of being squeezed into it.
			float u2 = u + (barRegion.getU2() - u) * rate;
			batch.draw(barRegion.getTexture(), x, y, w * rate, h, u, barRegion.getV(), u2, barRegion.getV2());
		}
	}

	public void setMax(float max) {
		this.max = max;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}
}
