package com.norsatia.gameLogic.ui.components;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Array;
import com.selrelio.Actors.GClipGroup;
import com.norsatia.gameLogic.listener.ClickCallListener;

/**
 * Round portrait strip: items on a ring, the selected one in the middle of the strip at full size and its
 * neighbours smaller and dimmer at both sides. A drag turns the ring, a tap on an item selects
 * it, turns it to the middle and reports it to the call listener.
 */
public class SlideRound<T extends Actor> extends GClipGroup {
	private final Array<T> items = new Array<T>();
	private ClickCallListener<T> callListener;
	/** Cell width: the distance between two neighbours, the strip's height. */
	private final float step;
	/** The position turned to the middle (a float while turning) and where the ring is turning to. */
	private float pos;
	private float target;
	private int index;
	private boolean touching;
	private final float SPEED = 8;

	public SlideRound(float width, float height) {
		setSize(width, height);
		setClip(0, 0, width, height);
		step = height;
	}

	public void add(Array<T> array) {
		for (T item : array) {
			items.add(item);
			addActor(item);
		}
	}

	public void initUI() {
		pos = target = index;
		layout();
		addListener(new InputListener() {
			private float downX;
			private float basePos;
			private boolean dragging;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer != 0 || items.size == 0) return false;
				touching = true;
				dragging = false;
				downX = x;
				basePos = pos;
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (Math.abs(x - downX) > 10) dragging = true;
				if (dragging) {
					pos = target = basePos - (x - downX) / step;
					layout();
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				touching = false;
				if (dragging) {
					// The ring comes to rest on the nearest item; the selection stays.
					target = Math.round(pos);
					return;
				}
				Actor hit = hit(x, y, true);
				for (int i = 0; i < items.size; i++) {
					T item = items.get(i);
					if (hit == item || (hit != null && hit.isDescendantOf(item))) {
						setIndex(i);
						if (callListener != null) callListener.clicked(item);
						break;
					}
				}
			}
		});
	}

	/**
	 * Selects the item and turns the ring the shorter way round to it, without a report.
	 */
	public void setIndex(int index) {
		if (index < 0 || index >= items.size) return;
		this.index = index;
		target = pos + wrap(index - pos);
		// Off the stage nothing acts: the ring stands where it is to turn to at once.
		if (getStage() == null) pos = target;
		layout();
	}

	/**
	 * True while a finger is on the strip or the ring is still turning.
	 */
	public boolean isClick() {
		return touching || Math.abs(target - pos) > 0.001f;
	}

	public void setCallListener(ClickCallListener<T> callListener) {
		this.callListener = callListener;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (pos != target) {
			float d = target - pos;
			float move = Math.signum(d) * Math.max(Math.abs(d) * SPEED * delta, 0.02f);
			pos = Math.abs(move) >= Math.abs(d) ? target : pos + move;
			layout();
		}
	}

	/**
	 * Distance round the ring, in -size/2 .. size/2.
	 */
	private float wrap(float d) {
		int n = items.size;
		d = d % n;
		if (d < -n / 2f) d += n;
		if (d >= n / 2f) d -= n;
		return d;
	}

	private void layout() {
		for (int i = 0; i < items.size; i++) {
			T item = items.get(i);
			float d = wrap(i - pos);
			float scale = Math.max(0.5f, 1 - Math.abs(d) * 0.2f);
			item.setOrigin(item.getWidth() / 2, item.getHeight() / 2);
			item.setScale(i == index ? scale : scale * 0.85f);
			item.setPosition(getWidth() / 2 + d * step - item.getWidth() / 2, (getHeight() - item.getHeight()) / 2);
			item.getColor().a = i == index ? 1 : 0.6f;
			// Items further than the strip's half width are out of sight.
			item.setVisible(Math.abs(d * step) < getWidth() / 2 + step / 2);
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) return null;
		return super.hit(x, y, touchable);
	}
}
