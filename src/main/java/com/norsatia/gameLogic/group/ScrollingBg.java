/*
 * Draws a layered parallax backdrop from one scroll amount set by setOffx. draw paints the back
 * layer shifted by the full amount, then each middle layer shifted by that amount times a factor
 * from getV, then the front layer with no shift. This order lets later layers cover earlier ones.
 * Each Background draws its own region at the given position plus its own offset, and
 * BackgroundGroup lets several layers share one factor.
 */
package com.norsatia.gameLogic.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;

public class ScrollingBg extends Group {
	private static final int SW = 848;
	private static final int SH = 480;
	private float offx;
	private Background bg;
	private Background fg;
	private ScrollingBg.Background[] middle;
	private float mapWidth;
	/**
	 * Scratch value that ends up holding the factor of the middle layer drawn last.
	 */
	private float v;

	public ScrollingBg(ScrollingBg.Background bg, ScrollingBg.Background fg, ScrollingBg.Background... middle) {
		if (bg != null) {
			this.bg = bg;
		}

		if (fg != null) {
			this.fg = fg;
			// Layer speeds are measured against the foreground width. Without fg, mapWidth stays 0
			// until setMapWidth is called.
			this.mapWidth = fg.width;
		}
		// May be empty, or null if a caller passes null for the varargs; draw skips null.
		this.middle = middle;
	}

	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float groupX = getX();
		float groupY = getY();
		if (this.bg != null) {
			this.bg.draw(batch, this.offx + groupX, groupY, parentAlpha);
		}
		if (this.middle != null) {
			ScrollingBg.Background[] backgrounds = this.middle;
			int count = backgrounds.length;
			for (int i = 0; i < count; i++) {
				ScrollingBg.Background background = backgrounds[i];
				// Recomputed for each layer on every frame, so changes to mapWidth or setMoveStop
				// take effect on the next draw.
				this.v = background.getV(this.mapWidth);
				// Example: offx -100 with a factor of 0.5 shifts that layer by -50.
				background.draw(batch, this.offx * this.v + groupX, groupY, parentAlpha);
			}
		}
		if (this.fg != null) {
			this.fg.draw(batch, groupX, groupY, parentAlpha);
		}
	}

	public float getMapWidth() {
		return this.mapWidth;
	}

	public void setMapWidth(float mapWidth) {
		this.mapWidth = mapWidth;
	}

	public void setOffx(float offx) {
		this.offx = offx;
	}

	public static class Background {
		TextureRegion region;
		float offx;
		float offy;
		int width;
		int height;
		float rate = 1.0F;

		private boolean isMove = true;

		public Background() {
		}

		public Background(TextureRegion region) {
			setRegion(region);
		}

		/**
		 * Accumulates, unlike setOffset, which overwrites.
		 */
		public void addOffXY(float x, float y) {
			this.offx += x;
			this.offy += y;
		}

		public void draw(Batch batch, float groupX, float groupY, float parentAlpha) {
			if (this.region != null) {
				batch.draw(this.region, groupX + this.offx, groupY + this.offy, this.width, this.height);
			}
		}

		public int getHeight() {
			return this.height;
		}

		public float getOffx() {
			return this.offx;
		}

		public float getOffy() {
			return this.offy;
		}

		public TextureRegion getRegion() {
			return this.region;
		}

		public float getV(float mapWidth) {
			if (this.isMove) {
				// Scales the shift by how much narrower the layer is than mapWidth. Example:
				// mapWidth 2000 and width 1424 give 1 - 576/1152 = 0.5. Width 848 gives 1, and
				// width equal to mapWidth gives 0. An mapWidth of 848 divides by zero.
				return 1.0F - (this.width - SW) * 1.0F / (mapWidth - SW);
			}

			return 1.0F;
		}

		public float getWidth() {
			return this.width;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		/**
		 * After this call getV returns 1, so the layer scrolls at the same rate as the back layer.
		 */
		public void setMoveStop() {
			this.isMove = false;
		}

		public void setOffset(float offx, float offy) {
			setOffx(offx);
			setOffy(offy);
		}

		public void setOffx(float offx) {
			this.offx = offx;
		}

		public void setOffy(float offy) {
			this.offy = offy;
		}

		public void setRegion(TextureRegion region) {
			if (region == null) {
				throw new IllegalArgumentException("Background region cannot be null");
			}
			this.region = region;
			this.width = region.getRegionWidth();
			this.height = region.getRegionHeight();
			// Aligns the region's top edge with SH: a 300-high region gets offy 180. Because offy
			// is set here, a later setHeight leaves it unchanged.
			setOffy(SH - this.height);
		}

		public void setWidth(int width) {
			this.width = width;
		}
	}

	/**
	 * Holds child layers that are drawn at the group's position; its own draw does not apply its
	 * region or offsets. Its width stays 0 unless setWidth is called, and getV with width 0 and
	 * mapWidth 2000 gives 1 + 848/1152, about 1.74.
	 */
	public static class BackgroundGroup extends ScrollingBg.Background {
		final SnapshotArray<ScrollingBg.Background> children = new SnapshotArray(true, 4, ScrollingBg.Background.class);

		public void add(ScrollingBg.Background... background) {
			this.children.addAll(background);
		}

		public void add(ScrollingBg.Background background) {
			this.children.add(background);
		}

		public void clear() {
			this.children.clear();
		}

		public void draw(Batch batch, float groupX, float groupY, float parentAlpha) {
			SnapshotArray<ScrollingBg.Background> children = this.children;
			// The begin/end snapshot keeps this loop stable if children are added or removed
			// during drawing.
			ScrollingBg.Background[] startChildren = children.begin();
			int i = 0;
			for (int n = children.size; i < n; i++) {
				startChildren[i].draw(batch, groupX, groupY, parentAlpha);
			}
			children.end();
		}
	}
}
