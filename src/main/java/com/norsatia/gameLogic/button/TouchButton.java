/*
 * Two-state button: a TextureActor child shows up or down according to the ClickListener's visual
 * press. When down is null or is the same object as up, pressing tints the image grey instead of
 * swapping it.
 */
package com.norsatia.gameLogic.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * 两态按钮：平时显示 up，按下显示 down；down 为空或与 up 相同时按下改为变暗
 */
public class TouchButton extends Group {
	private static final Color DOWN_COLOR = new Color(0.65f, 0.65f, 0.65f, 1f);
	private final TextureRegion up;
	private final TextureRegion down;
	private final TextureActor image;
	private final ClickListener pressListener = new ClickListener();
	private boolean pressed;

	public TouchButton(TextureRegion up, TextureRegion down) {
		this.up = up;
		this.down = down;
		image = new TextureActor(up);
		addActor(image);
		setSize(image.getWidth(), image.getHeight());
		setOrigin(Align.center);
		addListener(pressListener);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		boolean isDown = pressListener.isVisualPressed();
		// The image and tint change only on press or release, not on every frame.
		if (isDown != pressed) {
			pressed = isDown;
			// This is an identity check, so a separate region object covering the same pixels
			// still counts as a real down image and gets no tint.
			boolean hasDown = down != null && down != up;
			image.setRegion(isDown && hasDown ? down : up);
			image.setColor(isDown && !hasDown ? DOWN_COLOR : Color.WHITE);
		}
	}
}
