/*
 * Draws its own bounds as a solid or outlined rectangle through GShapeTools, tinted with the actor
 * color multiplied by the parent alpha.
 */
package com.norsatia.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.core.util.GShapeTools;

/**
 * 纯色矩形（遮罩等）：形状就是演员的范围，颜色为演员颜色。
 */
public class GShapeSprite extends Actor {
	private boolean filled = true;
	private final Color drawColor = new Color();

	public void createRectangle(boolean filled, float x, float y, float width, float height) {
		this.filled = filled;
		setBounds(x, y, width, height);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Reuses one Color, so no Color is allocated each frame.
		drawColor.set(getColor());
		drawColor.a *= parentAlpha;
		GShapeTools.drawRectangle(batch, drawColor, getX(), getY(), getWidth() * getScaleX(),
				getHeight() * getScaleY(), filled);
	}
}
