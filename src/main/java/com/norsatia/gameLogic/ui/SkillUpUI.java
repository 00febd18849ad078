/*
 * Skill upgrade window for one hero, driven by a SkillPresenter. initUI stores the hero, resets
 * the choice to key 1, binds the presenter to this view and asks it to transform the hero. create
 * builds the panel from roleId. The ISkillView callbacks fill the four level labels and the
 * selected skill's detail area. A tap on a skill icon changes selected and asks the presenter to
 * show that key. The up button asks the presenter to upgrade the hero's selected key. close
 * returns the page count taken in create.
 */
package com.norsatia.gameLogic.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.exSprite.GNumSprite;
import com.norsatia.core.exSprite.GTextActor;
import com.norsatia.core.util.NinePatchActor;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.button.TextureButton;
import com.norsatia.gameLogic.button.TouchButton;
import com.norsatia.gameLogic.constant.A;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.data.AlienData;
import com.norsatia.gameLogic.data.SkillData;
import com.norsatia.gameLogic.scene.GameAssist;
import com.norsatia.gameLogic.ui.mvp.Contract;
import com.norsatia.gameLogic.ui.mvp.SkillPresenter;
import com.norsatia.gameLogic.ui.mvp.UIGroup;
import com.norsatia.tools.Util;

/**
 * Skill upgrade window: the hero's four skills (keys 1 to 4, as RoleUI shows them); the chosen one shows
 * its level and the gold its next level costs, and is raised with gold.
 */
public class SkillUpUI extends UIGroup implements Contract.ISkillView {
	private static SkillUpUI skillUpUI;
	/**
	 * One presenter per window; because the window is a single instance, every initUI reuses it.
	 */
	private SkillPresenter presenter = new SkillPresenter();
	private int roleId;
	/** 选中的技能 key, 1 to 4. */
	private int selected = 1;

	/**
	 * Index 0 to 3 holds the level label of skill key 1 to 4; onShowSkill reads it with key minus
	 * one.
	 */
	private Array<GTextActor> levels = new Array<GTextActor>(4);
	private TextureActor frame;
	private TextureActor bigIcon;
	private GTextActor nameText;
	private GTextActor levelText;
	private GTextActor hintText;
	private GNumSprite goldNum;

	private SkillUpUI() {
	}

	public static SkillUpUI getSkillUpUI() {
		if (skillUpUI == null) {
			skillUpUI = new SkillUpUI();
		}
		return skillUpUI;
	}

	/**
	 * Sets the hero before create() reads it, then shows its skills.
	 */
	public void initUI(int id) {
		roleId = id;
		// Reopening, even for another hero, starts on the first skill.
		selected = 1;
		addPresenters(presenter);
		presenter.init(this);
		presenter.transform(id);
	}

	@Override
	public void create() {
		// Drops the actors of an earlier build, so reopening rebuilds the panel rather than
		// stacking a second one.
		clear();
		// Paired with the pageRemove in close.
		Util.pageAdd();
		setSize(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		TextureActor background = new TextureActor(Tools.getImage(320));
		// The full-screen picture is drawn at 70% opacity behind the panel.
		background.getColor().a = 0.7f;
		addActor(background);

		Group panel = new Group();
		panel.setSize(660, 430);
		panel.setPosition(94, 50);
		addActor(panel);
		panel.addActor(GameAssist.creatNinePatch(660, 430));

		TextureActor nameActor = new TextureActor(Tools.getImage(A.getAlienNameResId(roleId)));
		nameActor.setOrigin(Align.center);
		nameActor.setScale(0.65f);
		nameActor.setPosition(330, 45, Align.center);
		panel.addActor(nameActor);

		frame = new TextureActor(Tools.getImage(266));
		panel.addActor(frame);
		levels.clear();
		for (int i = 0; i < 4; i++) {
			// Each listener captures its own key. The icons are centred at x = 165 + i·110, which
			// is 165, 275, 385 and 495.
			final int key = i + 1;
			TextureActor icon = new TextureActor(Tools.getImage(A.getSkillResId(roleId, i)));
			icon.setName("skill" + key);
			icon.setPosition(165 + i * 110, 120, Align.center);
			icon.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (getTapCount() > 1) return;
					MS.playButton();
					selected = key;
					presenter.show(roleId, key);
				}
			});
			panel.addActor(icon);

			// The label's left edge is 110 + i·110 and its width is 110, so its centre matches the
			// icon above it; for i = 0 that is 110 + 55 = 165.
			GTextActor lv = text(110 + i * 110, 160, 110);
			lv.setColor(Color.BLACK);
			lv.setAlignment(Align.center);
			levels.add(lv);
			panel.addActor(lv);
		}

		NinePatchActor detail = GameAssist.creatNinePatchSmal(520, 190);
		detail.setPosition(70, 195);
		panel.addActor(detail);
		// Starts on skill 0's picture; onShowSkill swaps in the selected skill's picture.
		bigIcon = new TextureActor(Tools.getImage(A.getSkillResId(roleId, 0)));
		bigIcon.setOrigin(Align.center);
		bigIcon.setPosition(150, 270, Align.center);
		panel.addActor(bigIcon);
		nameText = text(230, 215, 250);
		panel.addActor(nameText);
		levelText = text(230, 245, 250);
		panel.addActor(levelText);
		TextureActor goldIcon = new TextureActor(Tools.getImage(267));
		goldIcon.setPosition(240, 280);
		panel.addActor(goldIcon);
		goldNum = GNumSprite.getNumSprite(Tools.getImage(130), 0, -2, (byte) 0);
		goldNum.setPosition(280, 286);
		panel.addActor(goldNum);
		hintText = text(230, 320, 250);
		hintText.setColor(Color.ORANGE);
		panel.addActor(hintText);

		TouchButton upButton = new TouchButton(Tools.getImage(143), Tools.getImage(143));
		upButton.setName("up");
		upButton.setPosition(470, 300);
		panel.addActor(upButton);
		upButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (getTapCount() > 1) return;
				MS.playButton();
				// The presenter gets the hero and the selected key, 1 to 4.
				presenter.up(roleId, selected);
			}
		});

		TextureButton allClose = GameAssist.getAllClose();
		allClose.setPosition(575, 13);
		panel.addActor(allClose);
		allClose.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only a single tap closes the window; later taps of a multi-tap are ignored.
				if (getTapCount() <= 1) close();
			}
		});
	}

	private GTextActor text(float x, float y, float width) {
		GTextActor text = new GTextActor(GameAssist.getBitmapFont1());
		text.setColor(Color.WHITE);
		text.setSize(width, 20);
		text.setPosition(x, y);
		return text;
	}

	@Override
	public void onShowView(AlienData alienData) {
		// Each of the four keys gets the hero's level so that its skill can judge isUp against it.
		for (int key = 1; key <= 4; key++) {
			onShowSkill(key, alienData.getSkill(key), alienData.getLevel());
		}
	}

	@Override
	public void onShowSkill(int index, SkillData skillData, int level) {
		// The key is 1-based and the labels are 0-based, so key 1 reads levels.get(0).
		GTextActor lv = levels.get(index - 1);
		lv.setText(skillData.getLevel() + "级");
		// Every key updates its level label, but only the selected key reaches the detail area.
		if (index != selected) return;
		// The frame goes to the same centre as the selected icon; key 3 gives 165 + 2·110 = 385.
		frame.setPosition(165 + (index - 1) * 110, 120, Align.center);
		bigIcon.setRegion(Tools.getImage(A.getSkillResId(roleId, index - 1)));
		nameText.setText(skillData.getName());
		levelText.setText("等级 " + skillData.getLevel());
		goldNum.setNum(skillData.getNextLevelGold());
		// The hint is blank when the skill can rise at this hero level, and otherwise asks for a
		// higher hero level.
		hintText.setText(skillData.isUp(level) ? "" : "需要提升异星人等级");
	}

	@Override
	public void upSuccess() {
		// Clearing first restarts the pop from 1.3 if an earlier upgrade's scale action is still
		// running.
		bigIcon.clearActions();
		bigIcon.setScale(1.3f);
		bigIcon.addAction(Actions.scaleTo(1, 1, 0.3f));
	}

	@Override
	public void show() {
		setVisible(true);
		refresh();
	}

	@Override
	protected void refresh() {
		// Asks the presenter again for the same hero, so labels and cost show the current data.
		presenter.transform(roleId);
	}

	@Override
	public void visible(boolean visible) {
		setVisible(visible);
	}

	@Override
	public void close() {
		// The parent check keeps a second close, made after the window was removed, from taking
		// the page count back twice.
		if (getParent() != null) Util.pageRemove();
		remove();
		super.close();
	}
}
