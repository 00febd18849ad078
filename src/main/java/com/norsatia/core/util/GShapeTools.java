/*
 * Draws solid-color rectangles on a Batch by stretching and tinting one white texture that is
 * created on first use, then restores the batch color.
 */
package com.norsatia.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

/**
 * 用一个 1x1 的白色纹理在 Batch 上画纯色图形。
 */
public class GShapeTools {
	private static Texture white;

	/**
	 * Created on first use, so a GL context must exist when the first rectangle is drawn.
	 */
	private static Texture white() {
		if (white == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			white = new Texture(new PixmapTextureData(pixmap, null, false, false, true));
		}
		return white;
	}

	/** 画矩形；filled 为 false 时只画 1 像素的边框。 */
	public static void drawRectangle(Batch batch, Color color, float x, float y, float width, float height,
			boolean filled) {
		Color old = batch.getColor().cpy();
		batch.setColor(color);
		Texture t = white();
		if (filled) {
			batch.draw(t, x, y, width, height);
		} else {
			// The outline is four 1-pixel strips: top, bottom, left and right. For width 10 and
			// height 5 the bottom strip starts at y + 4.
			batch.draw(t, x, y, width, 1);
			batch.draw(t, x, y + height - 1, width, 1);
			batch.draw(t, x, y, 1, height);
			batch.draw(t, x + width - 1, y, 1, height);
		}
		batch.setColor(old);
	}
}
