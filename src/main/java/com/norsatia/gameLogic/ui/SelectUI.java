package com.norsatia.gameLogic.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.selrelio.tools.Tools;
import com.norsatia.core.exSprite.GNumSprite;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.button.TextureButton;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.data.EntityData;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.data.SelectInfo;
import com.norsatia.gameLogic.data.Spot;
import com.norsatia.gameLogic.listener.ClickCallListener;
import com.norsatia.gameLogic.ui.components.RankIcon;

/**
 * 选关: one chapter of the simple or the elite line at a time, its ranks as RankIcons at the
 * chapter map's spots. Ranks up to the line's progress are open, the next to play is current,
 * passed ones show their stars. A chosen rank goes to the hero screen with its battle button.
 */
public class SelectUI extends Group {
	private static SelectUI selectUI;
	private boolean simple = true;
	private int chapter;
	private Group ranks;
	private GNumSprite chapterNum;
	private TextureButton simpleButton, eliteButton, leftButton, rightButton;

	private SelectUI() {
	}

	public static SelectUI getSelectUI() {
		if (selectUI == null) {
			selectUI = new SelectUI();
		}
		return selectUI;
	}

	public void initUI() {
		clear();
		setSize(848, 480);
		setVisible(true);
		addActor(new TextureActor(Tools.getImage(257)));
		ranks = new Group();
		addActor(ranks);

		TextureActor title = new TextureActor(Tools.getImage(268));
		title.setPosition(424, 75, Align.center);
		addActor(title);
		chapterNum = GNumSprite.getNumSprite(Tools.getImage(84), 1, 0, (byte) 0);
		chapterNum.setPosition(414, 65);
		addActor(chapterNum);

		leftButton = button(156, 100, 220, new Runnable() {
			@Override
			public void run() {
				showChapter(chapter - 1);
			}
		});
		rightButton = button(157, 700, 220, new Runnable() {
			@Override
			public void run() {
				showChapter(chapter + 1);
			}
		});
		simpleButton = button(258, 300, 410, new Runnable() {
			@Override
			public void run() {
				showLine(true);
			}
		});
		simpleButton.setName("simple");
		eliteButton = button(259, 440, 410, new Runnable() {
			@Override
			public void run() {
				showLine(false);
			}
		});
		eliteButton.setName("elite");
		TextureButton back = button(265, 10, 415, new Runnable() {
			@Override
			public void run() {
				MainUI.getMainUI().showMain();
			}
		});
		back.setName("back");
		showLine(simple);
	}

	private TextureButton button(int imageId, float x, float y, final Runnable run) {
		TextureButton button = new TextureButton(Tools.getImage(imageId), true, 1.1f);
		button.setPosition(x, y);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (getTapCount() > 1) return;
				MS.playButton();
				run.run();
			}
		});
		addActor(button);
		return button;
	}

	/**
	 * Opens on the chapter of the line last played, or the one of its progress.
	 */
	public void showLine(boolean simple) {
		this.simple = simple;
		simpleButton.getColor().a = simple ? 1 : 0.5f;
		eliteButton.getColor().a = simple ? 0.5f : 1;
		showChapter(simple ? SelectInfo.getSelectSimpleChapter() : SelectInfo.getSelectEliteChapter());
	}

	public void showChapter(int chapter) {
		int lastOpen = lastOpenChapter();
		this.chapter = Math.max(0, Math.min(chapter, lastOpen));
		chapterNum.setNum(this.chapter + 1);
		leftButton.setVisible(this.chapter > 0);
		rightButton.setVisible(this.chapter < lastOpen);

		ranks.clear();
		final int index = SelectInfo.getSelectIndex(simple);
		// The elite line's maps follow the simple line's.
		Array<Spot> spots = EntityData.getMapBaseSpotArray(simple ? this.chapter : SelectInfo.CHAPTER_NUM + this.chapter);
		for (int child = 0; child < spots.size; child++) {
			final int rank = SelectInfo.toRank(this.chapter, child);
			Spot spot = spots.get(child);
			RankIcon icon = new RankIcon();
			icon.initIcon(simple, rank <= index, rank == index,
					GameData.getSelectInfo().getStarNum(rank, simple), child + 1);
			icon.setName("rank" + rank);
			icon.setPosition(spot.getX(), spot.getY());
			icon.addClickCallListener(new ClickCallListener<RankIcon>() {
				@Override
				public void clicked(RankIcon selected) {
					MS.playButton();
					choose(rank);
				}
			});
			ranks.addActor(icon);
		}
	}

	/**
	 * The chapter holding the next rank to play; the last chapter once the line is through.
	 */
	private int lastOpenChapter() {
		int index = SelectInfo.getSelectIndex(simple);
		return Math.min(SelectInfo.rankToChapter(index), SelectInfo.CHAPTER_NUM - 1);
	}

	/**
	 * 出战: the hero screen with the battle button for the rank; RoleUI goes on to the battle.
	 */
	private void choose(int rank) {
		RoleUI roleUI = RoleUI.getRoleUI();
		roleUI.showGoBattle(rank, simple ? 1 : 2);
		roleUI.initUI();
		roleUI.setClose(new Runnable() {
			@Override
			public void run() {
				setVisible(true);
			}
		});
		GameStage.addToLayer(GameLayer.sprite, roleUI);
		setVisible(false);
	}
}
