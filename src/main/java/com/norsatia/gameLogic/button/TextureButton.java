/*
 * Image button that polls its ClickListener every frame. When isScale is on, it scales about its
 * centre to scaleValue while visually pressed and goes back to 1 on release.
 */
package com.norsatia.gameLogic.button;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * 图片按钮，按下时以中心缩放到 scaleValue，松开复原
 */
public class TextureButton extends TextureActor {
	private final ClickListener pressListener = new ClickListener();
	private final boolean isScale;
	private final float scaleValue;
	private boolean pressed;

	/** 不缩放的按钮 */
	public TextureButton(TextureRegion region) {
		this(region, false, 1f);
	}

	public TextureButton(TextureRegion region, float scaleValue) {
		this(region, true, scaleValue);
	}

	/**
	 * @param isScale
	 *            按下时是否缩放
	 * @param scaleValue
	 *            按下时的缩放值
	 */
	public TextureButton(TextureRegion region, boolean isScale, float scaleValue) {
		// super(region) sizes the actor first, so Align.center places the origin at the middle of
		// the image.
		super(region);
		this.isScale = isScale;
		this.scaleValue = scaleValue;
		setOrigin(Align.center);
		addListener(pressListener);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		boolean down = pressListener.isVisualPressed();
		// 只在状态变化时改缩放，不打断调用者加的缩放动作
		if (isScale && down != pressed) {
			setScale(down ? scaleValue : 1f);
		}
		// pressed follows the polled state even when isScale is off.
		pressed = down;
	}
}
