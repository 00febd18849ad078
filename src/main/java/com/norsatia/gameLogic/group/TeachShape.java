/*
 * Builds a tutorial mask: four translucent rectangles cover the screen around a rectangular hole,
 * and a CircleActor sits over the hole to take the highlighted touch. The static teachShape
 * factories obtain an instance through freeGroup and lay out the hole, while teachShapePanel shows
 * only the circle. The color and alpha setters act only on the four rectangles, and the size
 * setters are disabled. CircleActor.hit hands touches outside its hit area to this group, so they
 * stop at the mask.
 */
package com.norsatia.gameLogic.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.gameLogic.button.FreeActor;

public class TeachShape extends FreeGroup {
	private CircleActor circleActor;
	@SuppressWarnings("rawtypes")
	private Array<FreeActor> shapePanel = new Array(4);
	private float ty;
	private float tx;

	private TeachShape() {
	}

	private FreeActor createShape(float x, float y, float width, float height) {
		// Negative sizes clamp to zero, which happens when the hole reaches past a screen edge.
		width = width < 0.0F ? 0.0F : width;
		height = height < 0.0F ? 0.0F : height;
		FreeActor shape = FreeActor.createTextureActor(Tools.getImage(320));
		shape.setBounds(x, y, width, height);
		shape.getColor().a = 0.5F;
		return shape;
	}

	private void initPanel() {
		clear();
		this.circleActor = FreeActor.freeActor(TeachShape.CircleActor.class);
		this.circleActor.setRegion(Tools.getImage(320));
		this.circleActor.getColor().a = 0.5F;
		addActor(this.circleActor);
	}

	private void initShape(TextureRegion region, float x, float y, float width, float height) {
		clear();

		this.tx = x;
		this.ty = y;
		this.circleActor = FreeActor.freeActor(TeachShape.CircleActor.class);
		this.circleActor.setRegion(region);
		this.circleActor.setSize(width, height);
		// Align 1 is center, so (x, y) is the hole's center; tx and ty keep it for getTx and
		// getTy.
		this.circleActor.setPosition(x, y, 1);

		this.shapePanel = new Array(4);

		// Hole edges: bottom, top and right. Example: center (400, 240) with size 100 by 80 gives
		// bottom 200, top 280, right 450 and a left strip 350 wide.
		float _y = y - height / 2.0F;
		float _height = height / 2.0F + y;
		float _width = width / 2.0F + x;

		// The bottom and top strips span the full width, while the right and left strips span only
		// the hole's height, so the four tile the screen around the hole without overlapping.
		FreeActor shape1 = createShape(0.0F, 0.0F, GMain.GAME_WIDTH, _y);
		FreeActor shape2 = createShape(_width, _y, GMain.GAME_WIDTH - _width, height);
		FreeActor shape3 = createShape(0.0F, _height, GMain.GAME_WIDTH, GMain.GAME_HEIGHT - _height);
		FreeActor shape4 = createShape(0.0F, _y, x - width / 2.0F, height);

		addActor(shape1);
		addActor(shape2);
		addActor(shape3);
		addActor(shape4);
		// Added last so the circle draws over the covers.
		addActor(this.circleActor);

		this.shapePanel.addAll(new FreeActor[] { shape1, shape2, shape3, shape4 });
	}

	public static TeachShape teachShape(float circleX, float circleY) {
		TeachShape teachShape = freeGroup(TeachShape.class);
		TextureRegion region = Tools.getImage(328);
		// Uses image 328's own size as the hole size.
		teachShape.initShape(region, circleX, circleY, region.getRegionWidth(), region.getRegionHeight());
		return teachShape;
	}

	public static TeachShape teachShape(float circleX, float circleY, float width, float height) {
		TeachShape teachShape = freeGroup(TeachShape.class);
		teachShape.initShape(Tools.getImage(328), circleX, circleY, width, height);
		return teachShape;
	}

	public static TeachShape teachShape(TextureRegion circleRegion, float circleX, float circleY, float width,
			float height) {
		TeachShape teachShape = freeGroup(TeachShape.class);
		teachShape.initShape(circleRegion, circleX, circleY, width, height);
		return teachShape;
	}

	public static TeachShape teachShapePanel() {
		TeachShape teachShape = freeGroup(TeachShape.class);
		teachShape.initPanel();
		return teachShape;
	}

	public void act(float delta) {
		setX(Tools.setOffX);
		super.act(delta);
	}

	public float getTx() {
		return this.tx;
	}

	public float getTy() {
		return this.ty;
	}

	public void reset() {
		super.reset();
		if (this.circleActor != null) {
			this.circleActor = null;
		}
		if (this.shapePanel != null) {
			this.shapePanel.clear();
		}
		this.tx = (this.ty = 0.0F);
	}

	public void setAlpha(float a) {
		for (int i = 0; i < this.shapePanel.size; i++) {
			this.shapePanel.get(i).getColor().a = a;
		}
	}

	/**
	 * Colors only the cover rectangles; the circle keeps its own color.
	 */
	public void setColor(float r, float g, float b, float a) {
		for (int i = 0; i < this.shapePanel.size; i++) {
			this.shapePanel.get(i).setColor(r, g, b, a);
		}
	}

	public void setColor(Color color) {
		for (int i = 0; i < this.shapePanel.size; i++) {
			this.shapePanel.get(i).setColor(color);
		}
	}

	/**
	 * Needs a prior initShape or initPanel, because reset sets circleActor to null.
	 */
	public void setCircleListener(EventListener listener) {
		this.circleActor.addListener(listener);
	}

	public void setHitBounds(float x, float y, float width, float height) {
		this.circleActor.setHitBounds(x, y, width, height);
	}

	/**
	 * Applies only to the circle; the group's own touchable setting is left unchanged.
	 */
	public void setTouchable(Touchable touchable) {
		if (this.circleActor != null) {
			this.circleActor.setTouchable(touchable);
		}
	}

	/**
	 * These size setters do nothing, so the group's size can't be changed through them.
	 */
	@Deprecated
	public void setBounds(float x, float y, float width, float height) {
	}

	@Deprecated
	public void setHeight(float height) {
	}

	@Deprecated
	public void setSize(float width, float height) {
	}

	@Deprecated
	public void setWidth(float width) {
	}

	public static class CircleActor extends FreeActor {
		private float hitX;
		private float hitY;
		private float hitW;
		private float hitH;

		public Actor hit(float x, float y, boolean touchable) {
			// When touchability matters, only an enabled actor can be hit.
			if ((!touchable) || (getTouchable() == Touchable.enabled)) {
				// hitW and hitH are compared as right and top coordinates, not as widths:
				// setHitBounds(10, 10, 50, 50) accepts x from 10 up to, but not including, 50.
				if ((x >= this.hitX) && (x < this.hitW) && (y >= this.hitY) && (y < this.hitH)) {
					return this;
				}
				// Points on the actor but outside the hit area return the parent, so the mask
				// group gets the event instead of any actor underneath.
				if ((x >= 0.0F) && (x < getWidth()) && (y >= 0.0F) && (y < getHeight())) {
					return getParent();
				}
			}
			return null;
		}

		public void setHitBounds(float x, float y, float width, float height) {
			this.hitX = x;
			this.hitY = y;
			this.hitW = width;
			this.hitH = height;
		}

		public void setSize(float width, float height) {
			super.setSize(width, height);

			// Resizing resets the hit area to the whole actor, replacing any hit area set earlier.
			setHitBounds(0.0F, 0.0F, width, height);
		}
	}
}
