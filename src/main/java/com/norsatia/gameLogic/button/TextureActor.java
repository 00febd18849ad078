/*
 * Actor that draws one TextureRegion with its position, origin, scale, rotation and tint times the
 * parent alpha, and takes the region's pixel size whenever a region is set.
 */
package com.norsatia.gameLogic.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 显示一张图片的角色，换图时按图片大小设置自身尺寸
 */
public class TextureActor extends Actor {
	private TextureRegion region;

	public TextureActor() {
	}

	public TextureActor(TextureRegion region) {
		setRegion(region);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// With no region nothing is drawn, so a cleared actor keeps its bounds but stays
		// invisible.
		if (region == null) {
			return;
		}
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
				getScaleY(), getRotation());
	}

	/**
	 * 更换图片，尺寸随之变为图片大小；null 只清除图片，尺寸不变
	 */
	public void setRegion(TextureRegion region) {
		this.region = region;
		if (region != null) {
			setSize(region.getRegionWidth(), region.getRegionHeight());
		}
	}
}
