/*
 * Renders a number string as images. The constructor slices a horizontal strip into 10 +
 * signs.length() equal-width glyph regions. setNum recomputes the actor size from the count of
 * drawable characters, and draw lays the glyphs left to right from an origin shifted by the
 * anchor. Characters not found in the strip are skipped both when measuring and when drawing, so
 * the size always matches what is drawn.
 */
package com.norsatia.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 图片数字：一张横条图依次画着 0-9 和 signs 里的符号，切成等宽的字形拼出数字。
 * spacing 为字间距（负数重叠）；anchor 中 HCENTER / VCENTER 位让数字在位置处水平 / 竖直居中，
 * 缺省左上（y 向下）。演员大小为整串数字的大小。
 */
public class GNumSprite extends Actor {
	/**
	 * Anchor bit flags; combine them with | to center on both axes.
	 */
	public static final byte HCENTER = 1;
	public static final byte VCENTER = 2;

	private final TextureRegion[] glyphs;
	private final String signs;
	private final int spacing;
	private final byte anchor;
	private String num;

	public GNumSprite(TextureRegion strip, int num, int spacing) {
		this(strip, String.valueOf(num), "", spacing, (byte) 0);
	}

	public GNumSprite(TextureRegion strip, String num, String signs, int spacing, byte anchor) {
		this.signs = signs == null ? "" : signs;
		this.spacing = spacing;
		this.anchor = anchor;
		int n = 10 + this.signs.length();
		glyphs = new TextureRegion[n];
		// Example: with signs "+-" the strip holds 12 glyphs, so each glyph covers one twelfth of
		// the strip's u range.
		float du = (strip.getU2() - strip.getU()) / n;
		for (int i = 0; i < n; i++) {
			// 按 u/v 切，保留原图的翻转
			glyphs[i] = new TextureRegion(strip.getTexture());
			glyphs[i].setRegion(strip.getU() + du * i, strip.getV(), strip.getU() + du * (i + 1), strip.getV2());
		}
		setNum(num);
	}

	public static GNumSprite getNumSprite(TextureRegion strip, int num, int spacing, byte anchor) {
		return new GNumSprite(strip, String.valueOf(num), "", spacing, anchor);
	}

	public static GNumSprite getNumSprite(TextureRegion strip, int num, String signs, int spacing, byte anchor) {
		return new GNumSprite(strip, String.valueOf(num), signs, spacing, anchor);
	}

	public static GNumSprite getNumSprite(TextureRegion strip, String num, String signs, int spacing,
			byte anchor) {
		return new GNumSprite(strip, num, signs, spacing, anchor);
	}

	public void setNum(int num) {
		setNum(String.valueOf(num));
	}

	public void setNum(String num) {
		this.num = num;
		// Height comes from glyph 0 because every glyph is cut with the same v range and the same
		// u width.
		setSize(textWidth(), glyphs[0].getRegionHeight());
	}

	public String getNum() {
		return num;
	}

	/** 字符在横条里的序号，图里没有的字符为 -1（不画）。 */
	private int glyphIndex(char c) {
		if (c >= '0' && c <= '9') {
			return c - '0';
		}
		int i = signs.indexOf(c);
		return i < 0 ? -1 : 10 + i;
	}

	private float textWidth() {
		int count = 0;
		for (int i = 0; i < num.length(); i++) {
			if (glyphIndex(num.charAt(i)) >= 0) {
				count++;
			}
		}
		// Example: "12" with 20-pixel glyphs and spacing -2 gives 2*20 + 1*(-2) = 38. With no
		// drawable characters the result is 0, which avoids a negative width from (count - 1) *
		// spacing.
		return count == 0 ? 0 : count * glyphs[0].getRegionWidth() + (count - 1) * spacing;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		// Copy the batch tint so it can be restored after drawing with this actor's color.
		Color old = batch.getColor().cpy();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float gw = glyphs[0].getRegionWidth() * getScaleX();
		float gh = glyphs[0].getRegionHeight() * getScaleY();
		float x = getX();
		float y = getY();
		if ((anchor & HCENTER) != 0) {
			// Centering uses the scaled text width, which matches the scaled advance used in the
			// loop below.
			x -= textWidth() * getScaleX() / 2;
		}
		if ((anchor & VCENTER) != 0) {
			y -= gh / 2;
		}
		for (int i = 0; i < num.length(); i++) {
			int index = glyphIndex(num.charAt(i));
			if (index >= 0) {
				batch.draw(glyphs[index], x, y, gw, gh);
				// Advance only after a drawn glyph, so skipped characters leave no gap.
				x += gw + spacing * getScaleX();
			}
		}
		batch.setColor(old);
	}
}
