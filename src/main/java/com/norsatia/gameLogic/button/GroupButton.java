/*
 * Group that scales to scaleValue while its ClickListener shows it visually pressed and returns to
 * 1 on release. The one-image constructor sizes the group to the image and sets the scale origin
 * from an Align value.
 */
package com.norsatia.gameLogic.button;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 组按钮：可放入多个子对象，按下时整组缩放到 scaleValue
 */
public class GroupButton extends Group {
	private final ClickListener pressListener = new ClickListener();
	private float scaleValue = 1f;
	private boolean pressed;

	public GroupButton() {
		addListener(pressListener);
	}

	/**
	 * @param align
	 *            缩放原点的对齐方式（Align）
	 */
	public GroupButton(TextureRegion region, float scaleValue, int align) {
		this();
		TextureActor image = new TextureActor(region);
		addActor(image);
		setSize(image.getWidth(), image.getHeight());
		setOrigin(align);
		this.scaleValue = scaleValue;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		boolean down = pressListener.isVisualPressed();
		// The scale is set only on press or release, so scaling applied in between stays; a new
		// setScaleValue takes effect at the next press.
		if (down != pressed) {
			setScale(down ? scaleValue : 1f);
		}
		pressed = down;
	}

	public void setScaleValue(float scaleValue) {
		this.scaleValue = scaleValue;
	}
}
