/*
 * Draws a nine-patch stretched over the actor's bounds and tinted by the actor's colour.
 * creatNinePatch cuts the patch from an unflipped copy of the region. draw then mirrors it
 * vertically about its middle so it appears upright on a y-down stage.
 */
package com.norsatia.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 九宫格背景。Tools 给的图是竖直翻转的（y 向下），九宫格按原图切，绘制时再上下镜像回来。
 */
public class NinePatchActor extends Actor {
	private final NinePatch ninePatch;

	public NinePatchActor(NinePatch ninePatch, float x, float y, float width, float height) {
		this.ninePatch = ninePatch;
		setBounds(x, y, width, height);
	}

	/** 按原图（未翻转）的四边留白切九宫格。 */
	public static NinePatch creatNinePatch(TextureRegion region, int left, int right, int top, int bottom) {
		// Works on a copy, so the caller's region keeps its own flip state.
		TextureRegion r = new TextureRegion(region);
		if (r.isFlipY()) {
			r.flip(false, true);
		}
		return new NinePatch(r, left, right, top, bottom);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		// Batch.getColor returns the batch's own Color, which setColor overwrites, so a copy is
		// needed to restore it afterwards.
		Color old = batch.getColor().cpy();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// y 向下的舞台里以中线上下镜像，九宫格的上边才在上面
		ninePatch.draw(batch, getX(), getY(), getOriginX(), getHeight() / 2, getWidth(), getHeight(), getScaleX(),
				-getScaleY(), getRotation());
		batch.setColor(old);
	}
}
