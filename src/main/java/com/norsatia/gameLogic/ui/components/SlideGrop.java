package com.norsatia.gameLogic.ui.components;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.selrelio.Actors.GClipGroup;
import com.norsatia.gameLogic.listener.ClickCallListener;

/**
 * Sliding list: items of one size side by side, one shown at a time through a window of that size.
 * goLeft / goRight and a horizontal drag slide to the next / previous item; every change of the
 * selected item is reported to the call listener.
 */
public class SlideGrop<T extends Actor> extends GClipGroup {
	private final Array<T> items = new Array<T>();
	private final Group content = new Group();
	private ClickCallListener<T> callListener;
	private int index;
	private final float DRAG = 10;
	private final float TURN = 40;

	private final InputListener dragListener = new InputListener() {
		private float downX;
		private float baseX;
		private boolean dragging;

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer != 0) return false;
			downX = event.getStageX();
			baseX = content.getX();
			dragging = false;
			return true;
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			float dx = event.getStageX() - downX;
			if (!dragging && Math.abs(dx) > DRAG) {
				dragging = true;
				// A drag is no tap: the items' own click listeners lose the touch.
				if (getStage() != null) getStage().cancelTouchFocusExcept(this, SlideGrop.this);
			}
			if (dragging) {
				content.clearActions();
				content.setX(baseX + dx);
			}
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (!dragging) return;
			float dx = event.getStageX() - downX;
			if (dx < -TURN && index < items.size - 1) {
				goLeft();
			} else if (dx > TURN && index > 0) {
				goRight();
			} else {
				slideTo(index);
			}
		}
	};

	public void initUI() {
		clear();
		items.clear();
		content.clear();
		content.setPosition(0, 0);
		index = 0;
		addActor(content);
		addListener(dragListener);
	}

	/**
	 * Items are laid out at the width of the first one, which also sizes the window; only the
	 * window is drawn, the neighbours wait outside it.
	 */
	public void add(Array<T> array) {
		for (T item : array) {
			if (items.size == 0) {
				setSize(item.getWidth(), item.getHeight());
				setClip(0, 0, getWidth(), getHeight());
			}
			item.setPosition(items.size * getWidth(), 0);
			items.add(item);
			content.addActor(item);
		}
	}

	public void setSelectedIndex(int index) {
		setSelectedIndex(index, true);
	}

	/**
	 * Jumps to the item without sliding; call tells whether the listener hears of it.
	 */
	public void setSelectedIndex(int index, boolean call) {
		if (index < 0 || index >= items.size) return;
		this.index = index;
		content.clearActions();
		content.setX(-index * getWidth());
		if (call) call();
	}

	/**
	 * Swipe left: the next item comes in from the right.
	 */
	public void goLeft() {
		if (index < items.size - 1) {
			index++;
			slideTo(index);
			call();
		}
	}

	/**
	 * Swipe right: the previous item comes in from the left.
	 */
	public void goRight() {
		if (index > 0) {
			index--;
			slideTo(index);
			call();
		}
	}

	private void slideTo(int i) {
		content.clearActions();
		content.addAction(Actions.moveTo(-i * getWidth(), 0, 0.25f, Interpolation.pow2Out));
	}

	private void call() {
		if (callListener != null) callListener.clicked(items.get(index));
	}

	public void setCallListener(ClickCallListener<T> callListener) {
		this.callListener = callListener;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Items waiting outside the window take no touches.
		if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) return null;
		return super.hit(x, y, touchable);
	}
}
