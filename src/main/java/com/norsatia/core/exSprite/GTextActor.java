/*
 * Draws a text string with a bitmap font inside the actor's box. Horizontal alignment is handed to
 * GlyphLayout, with the actor width as the wrap width; vertical placement is computed by hand from
 * the layout height. Because the BitmapFont may be shared, draw sets the font's scale and markup
 * flag only for its own call and restores them afterwards.
 */
package com.norsatia.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

/**
 * 位图字体的文字。在自身大小内按 alignment 对齐（y 向下，top 为上），未指定上下时竖直居中；
 * 演员缩放与 setFontSize 一起缩放字体；markup 为 true 时识别 [SN] 这类颜色标记。
 */
public class GTextActor extends Actor {
	/**
	 * Shared fallback font, created on first use with flipped glyphs to suit the y-down stage.
	 */
	private static BitmapFont defaultFont;

	private final BitmapFont font;
	private final GlyphLayout layout = new GlyphLayout();
	private final Color drawColor = new Color();
	private String text = "";
	private int alignment = Align.left;
	private float fontScale = 1;
	private boolean markup;

	public GTextActor() {
		this(null);
	}

	public GTextActor(BitmapFont font) {
		this(font, "", false);
	}

	public GTextActor(BitmapFont font, String text, boolean markup) {
		if (font == null) {
			if (defaultFont == null) {
				defaultFont = new BitmapFont(true);
			}
			font = defaultFont;
		}
		this.font = font;
		this.markup = markup;
		setText(text);
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	/** 字号（像素），按字体的行高换算成缩放。 */
	public void setFontSize(int size) {
		// Example: size 24 with a 32-pixel line height gives fontScale 0.75.
		fontScale = size / font.getData().lineHeight;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		BitmapFontData data = font.getData();
		float oldScaleX = data.scaleX, oldScaleY = data.scaleY;
		boolean oldMarkup = data.markupEnabled;
		data.setScale(fontScale * getScaleX(), fontScale * getScaleY());
		data.markupEnabled = markup;

		drawColor.set(getColor());
		drawColor.a *= parentAlpha;
		// Only the horizontal bits go to the layout; the vertical bits are handled below.
		layout.setText(font, text, drawColor, getWidth(), alignment & (Align.left | Align.right | Align.center), false);
		float y = getY();
		// y 向下：top 不用移
		if ((alignment & Align.bottom) != 0) {
			// Example: with height 100 and layout height 30, the text starts at y + 70 for bottom
			// and at y + 35 when centered.
			y += getHeight() - layout.height;
		} else if ((alignment & Align.top) == 0) {
			y += (getHeight() - layout.height) / 2;
		}
		font.draw(batch, layout, getX(), y);

		data.setScale(oldScaleX, oldScaleY);
		data.markupEnabled = oldMarkup;
	}
}
