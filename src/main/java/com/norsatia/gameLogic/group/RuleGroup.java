/*
 * Lets a developer pick actors with the mouse and reposition them to lay out a screen. setTarget
 * or setTargetGroup moves actors into this group and records them in childrens. The stage-wide
 * listener added by the constructor does the rest: a left click picks a target, the target follows
 * the mouse until a right click, the arrow keys nudge it, and P prints every recorded position.
 * draw shows the target's integer coordinates.
 */
package com.norsatia.gameLogic.group;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.norsatia.GMain;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.scene.GameAssist;

import java.util.ArrayList;

public class RuleGroup extends Group {
	/**
	 * Picking order: searched from the end, so actors added later, which are also drawn on top,
	 * win overlapping clicks.
	 */
	private ArrayList<Actor> childrens = new ArrayList(10);
	/**
	 * True while no drag is in progress; a left click on an actor clears it and a right click sets
	 * it again.
	 */
	private boolean cancel = true;
	private float offsetX;
	private float offsetY;
	private Actor target;
	private BitmapFont bitmapFont = GameAssist.getBitmapFont1();

	private InputListener listener = new InputListener() {
		// Inclusive test against the actor's unscaled, unrotated bounds, in group coordinates.
		private boolean contains(float x, float y, Actor actor) {
			return (actor.getX() <= x && actor.getX() + actor.getWidth() >= x && actor.getY() <= y && actor.getY() + actor
					.getHeight() >= y);
		}

		public boolean keyDown(InputEvent event, int keycode) {
			if (keycode == Keys.P) {
				System.out.println("开始输出坐标信息：");
				for (int i = RuleGroup.this.childrens.size() - 1; i >= 0; i--) {
					Actor actor = RuleGroup.this.childrens.get(i);
					System.out.println("x:" + actor.getX() + "  y:" + actor.getY() + " " + actor.toString());
				}
				System.out.println("结束输出坐标信息。");
			}

			// When a target exists, keys other than the arrows still reach moveBy with (0, 0) and
			// are reported as handled.
			if (RuleGroup.this.target == null) {
				return false;
			}
			float dx = 0.0F;
			float dy = 0.0F;
			switch (keycode) {
			case Keys.UP:
				dy -= 1.0F;
				break;
			case Keys.DOWN:
				dy += 1.0F;
				break;
			case Keys.LEFT:
				dx -= 1.0F;
				break;
			case Keys.RIGHT:
				dx += 1.0F;
			}

			RuleGroup.this.target.moveBy(dx, dy);

			return true;
		}

		public boolean mouseMoved(InputEvent event, float x, float y) {
			if ((RuleGroup.this.target != null) && (!RuleGroup.this.cancel)) {
				float left = RuleGroup.this.getX();
				float bottom = RuleGroup.this.getY();
				// Keeps the grab point under the cursor: subtracting the group position and the
				// stored grab offset from the stage-relative x and y gives the actor's new local
				// position.
				RuleGroup.this.target.setPosition(x - left - RuleGroup.this.offsetX, y - bottom - RuleGroup.this.offsetY);
				return super.mouseMoved(event, x, y);
			}
			return super.mouseMoved(event, x, y);
		}

		public boolean scrolled(InputEvent event, float x, float y, float amountX, float amountY) {
			return super.scrolled(event, x, y, amountX, amountY);
		}

		public boolean touchDown(InputEvent event, float xx, float yy, int pointer, int button) {
			// Converts stage coordinates to this group's space, which is the space the children's
			// positions use.
			float x = xx - RuleGroup.this.getX();
			float y = yy - RuleGroup.this.getY();
			// Only a left click while idle picks an actor. Any other press, or a press during a
			// drag, goes to the else branch, where button 1 ends the drag and button 0 keeps it
			// going. A left click on empty space leaves target unchanged.
			if ((RuleGroup.this.cancel) && (button == 0)) {
				for (int i = RuleGroup.this.childrens.size() - 1; i >= 0; i--) {
					Actor actor = RuleGroup.this.childrens.get(i);
					if (contains(x, y, actor)) {
						RuleGroup.this.target = actor;
						RuleGroup.this.offsetX = (x - actor.getX());
						RuleGroup.this.offsetY = (y - actor.getY());
						RuleGroup.this.cancel = false;
						return true;
					}
				}
			} else {
				RuleGroup.this.cancel = (button == 1);
				return true;
			}
			return true;
		}
	};

	public RuleGroup() {
		setSize(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		// The listener is attached to the stage rather than the group, so it sees keys and mouse
		// moves wherever the pointer is.
		GameStage.getStage().addListener(this.listener);
	}

	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (this.target != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			int x = (int) this.target.getX();
			int y = (int) this.target.getY();
			// Drawn at (0, 0) in batch coordinates, not offset by the group's position.
			this.bitmapFont.draw(batch, "x:" + x + " y:" + y, 0.0F, 0.0F);
		}
	}

	public void setTarget(Actor... targets) {
		if ((targets == null) || (targets.length == 0)) {
			throw new IllegalArgumentException("parameter targets is null or actors length is 0");
		}
		setVisible(true);
		for (int i = 0; i < targets.length; i++) {
			Actor actor = targets[i];
			if (actor == null) {
				System.err.println("RuleGroup.setTarget() targets index i=" + i + " is null");
			} else {
				actor.setVisible(true);
				// Disabled so the actors don't consume clicks themselves; picking goes through the
				// stage listener instead.
				actor.setTouchable(Touchable.disabled);
				this.childrens.add(actor);
				// addActor takes the actor out of any previous parent.
				addActor(actor);
			}
		}
		debugAll();
	}

	public void setTargetGroup(Group group) {
		if (group == null) {
			throw new IllegalArgumentException("parameter group is null");
		}
		setSize(group.getWidth(), group.getHeight());
		setPosition(group.getX(), group.getY());
		SnapshotArray<Actor> children = group.getChildren();
		// begin() returns the backing array, which can be longer than the child count, so trailing
		// null slots reach setTarget and are logged there. The snapshot keeps iteration stable
		// while setTarget moves each child out of group.
		Actor[] actors = children.begin();
		if (actors.length == 0) {
			System.err.println("Group no children");
		} else {
			setTarget(actors);
			children.end();
		}
	}
}
