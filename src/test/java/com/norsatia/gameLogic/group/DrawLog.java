package com.norsatia.gameLogic.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/** A SpriteBatch that also notes every region drawn: where, how wide, and the region's width then. */
public class DrawLog extends SpriteBatch {
	public final Array<TextureRegion> regions = new Array<TextureRegion>();
	/** x, y, width, the region's own width at the time of the draw. */
	public final Array<float[]> draws = new Array<float[]>();

	@Override
	public void draw(TextureRegion region, float x, float y, float width, float height) {
		regions.add(region);
		draws.add(new float[] { x, y, width, region.getRegionWidth() });
		super.draw(region, x, y, width, height);
	}

	@Override
	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
		regions.add(region);
		draws.add(new float[] { x, y, width * scaleX, region.getRegionWidth() });
		super.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	/** The draws of the region, as "x,y" strings in drawing order. */
	public String at(TextureRegion region) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < regions.size; i++) {
			if (regions.get(i) == region) {
				float[] d = draws.get(i);
				s.append(s.length() > 0 ? " " : "").append(Math.round(d[0])).append(',').append(Math.round(d[1]));
			}
		}
		return s.toString();
	}

	public void clearLog() {
		regions.clear();
		draws.clear();
	}

	/** A fresh log of the actor drawn alone, with its children. */
	public DrawLog draw(Actor actor) {
		clearLog();
		begin();
		actor.draw(this, 1);
		end();
		return this;
	}
}
