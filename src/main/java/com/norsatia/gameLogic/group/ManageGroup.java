/*
 * Clips children to the group's own rectangle once it has a positive size; with no size it draws
 * like a plain Group.
 */
package com.norsatia.gameLogic.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 管理显示区域的组：设置了尺寸后，子对象只在自身范围内画出（如循环滚动的背景）
 */
public class ManageGroup extends Group {

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (getWidth() <= 0 || getHeight() <= 0) {
			super.draw(batch, parentAlpha);
			return;
		}
		// Flushing first keeps earlier batched sprites from being clipped.
		batch.flush();
		if (clipBegin()) {
			super.draw(batch, parentAlpha);
			batch.flush();
			clipEnd();
		}
	}
}
