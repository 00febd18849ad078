/*
 * Plays a dialogue sequence as a tap-through overlay. Callers take the shared instance from
 * getStoryGroup, which clears the story and end callback. They then call have to load a story,
 * setEndRunnable if wanted, and initUI to build the panel. Each tap calls next, which follows the
 * items' nextId chain and swaps portrait, name and text until the chain ends; end then removes the
 * overlay and runs the callback.
 */
package com.norsatia.gameLogic.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.action.CustomActions;
import com.norsatia.core.exSprite.GTextActor;
import com.norsatia.core.util.NinePatchActor;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.config.StoryConfig;
import com.norsatia.gameLogic.constant.A;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.data.EntityData;
import com.norsatia.gameLogic.data.SelectInfo;
import com.norsatia.gameLogic.scene.GameAssist;

public class StoryGroup extends UIFill {
	private StoryConfig.Story story;
	private GTextActor textActor;
	private TextureActor roleActor;
	private TextureActor nameActor;
	private TextureActor arrow;
	private int index;
	private int image;
	private boolean alien;
	private Runnable endRunnable;
	/**
	 * One shared instance; getStoryGroup resets its story and callback on every call.
	 */
	private static StoryGroup storyGroup;

	private StoryGroup() {
	}

	/**
	 * The overlay is already detached from its parent when the callback runs.
	 */
	private void end() {
		remove();
		if (this.endRunnable != null) {
			this.endRunnable.run();
		}
	}

	public static StoryGroup getStoryGroup() {
		if (storyGroup == null) {
			storyGroup = new StoryGroup();
		}
		storyGroup.story = null;
		storyGroup.endRunnable = null;
		return storyGroup;
	}

	private void next() {
		// A negative nextId from the previous item marks the end of the chain, so the next tap
		// closes.
		if (this.index < 0) {
			end();
			return;
		}
		StoryConfig.StoryItem item = this.story.getItem(this.index);
		if (item == null) {
			end();
		} else {
			this.alien = false;
			this.image = item.image;
			String text = item.text;
			this.index = item.nextId;

			// Image ids of 20 and above pick an alien resource using the id minus 20, so 23 gives
			// alien 3; lower ids pick a boss resource.
			if (this.image >= 20) {
				this.image -= 20;
				this.alien = true;
			}

			int id = this.alien ? A.getAlienBodyResId(this.image) : A
					.getBossBodyResId(this.image);

			this.roleActor.setRegion(Tools.getImage(id));
			id = this.alien ? A.getAlienNameResId(this.image) : A
					.getBossNameResId(this.image);

			this.nameActor.setRegion(Tools.getImage(id));

			// Any location other than "left" uses the right-hand layout.
			if ("left".equals(item.location)) {
				this.roleActor.setPosition(162.5F, GMain.GAME_HEIGHT - this.roleActor.getHeight(), 5);

				this.nameActor.setPosition(330.0F, 324.0F);
				this.textActor.setPosition(330.0F, 375.0F);

				this.arrow.setPosition(770.0F, 396.0F);
			} else {
				this.roleActor.setPosition(685.5F, 180.0F, 5);

				this.nameActor.setPosition(90.0F, 324.0F);
				this.textActor.setPosition(95.0F, 375.0F);

				this.arrow.setPosition(500.0F, 396.0F);
			}
			// Cleared first so the endlessly repeating action from the previous item does not pile
			// up alongside the new one.
			this.arrow.clearActions();
			this.arrow.addAction(Actions.repeat(-1,
					CustomActions.goTo(this.arrow.getX(), this.arrow.getY() - 6.0F, 1.0F, CustomActions.linear)));

			this.textActor.setText(text);
		}
	}

	public void act(float delta) {
		super.act(delta);
		setX(Tools.setOffX);
	}

	public boolean have(int type, String action, boolean common) {
		// A story is only looked up for the type that matches the current selection; on a
		// mismatch, story keeps its previous value.
		if (type == SelectInfo.getSelectIndex(common)) {
			StoryConfig config = EntityData.getStoryconfig(type);
			if (config != null) {
				this.story = config.getStory(action);
				if (this.story != null) {
					return true;
				}
			}
		}
		return false;
	}

	public void initUI() {
		super.initUI();

		NinePatchActor ninePatchActor = GameAssist.creatNinePatch(800.0F, 155.0F);
		ninePatchActor.setPosition(24.0F, 300.0F);
		addActor(ninePatchActor);

		// Without a loaded story the overlay removes itself at once, with only the backdrop and
		// panel added.
		if (this.story == null) {
			remove();
		} else {
			this.index = 0;
			this.roleActor = new TextureActor();
			this.nameActor = new TextureActor();
			this.arrow = new TextureActor(Tools.getImage(229));
			this.arrow.setOrigin(1);
			this.arrow.setScaleY(-1.0F);
			this.textActor = new GTextActor(GameAssist.getBitmapFont1());
			this.textActor.setColor(Color.BLUE);
			this.textActor.setWidth(400.0F);
			this.textActor.setHeight(20.0F);
			this.textActor.setScale(1.2F);

			addActor(this.nameActor);
			addActor(this.textActor);
			addActor(this.roleActor);
			addActor(this.arrow);
			addListener(new InputListener() {
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					Gdx.app.debug("GDX", "StoryGroup.initUI().new InputListener() {...}.touchDown()");
					MS.playButton();
					StoryGroup.this.next();
					// Returning false leaves the touch unhandled, so this listener gets no touchUp
					// or drag for it.
					return false;
				}
			});
			// Shows the first item right away; index 0 is the chain's entry point.
			next();
		}
	}

	public void setEndRunnable(Runnable endRunnable) {
		this.endRunnable = endRunnable;
	}
}
