/*
 * Draws its children only inside a clip rectangle, given in group coordinates, once setClip has
 * been called; until then it draws like a plain Group.
 */
package com.selrelio.Actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 只在裁剪区域（组内坐标）里画子节点的组；未设裁剪区域时同普通 Group。
 */
public class GClipGroup extends Group {
	private boolean clip;
	private float clipX, clipY, clipWidth, clipHeight;

	public void setClip(float x, float y, float width, float height) {
		clip = true;
		clipX = x;
		clipY = y;
		clipWidth = width;
		clipHeight = height;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!clip) {
			super.draw(batch, parentAlpha);
			return;
		}
		boolean transform = isTransform();
		if (transform) {
			applyTransform(batch, computeTransform());
		}
		// The flush before clipBegin draws everything already batched without the clip. The flush
		// after the children draws them while the clip still holds, before clipEnd lifts it.
		batch.flush();
		// 不做变换时子节点按父坐标绘制，裁剪区域也要平移到父坐标
		float x = transform ? clipX : getX() + clipX;
		float y = transform ? clipY : getY() + clipY;
		// clipBegin returns false for an empty area, and then no child is drawn.
		if (clipBegin(x, y, clipWidth, clipHeight)) {
			drawChildren(batch, parentAlpha);
			batch.flush();
			clipEnd();
		}
		if (transform) {
			resetTransform(batch);
		}
	}
}
