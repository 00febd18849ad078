package com.norsatia.gameLogic.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.exSprite.GNumSprite;
import com.norsatia.core.message.GMessage;
import com.norsatia.core.message.NoticeInterface;
import com.norsatia.core.util.GSound;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.button.GroupButton;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.button.TextureButton;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.data.EntityData;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.data.SelectInfo;
import com.norsatia.gameLogic.data.Spot;
import com.norsatia.gameLogic.group.ActivityFrame;
import com.norsatia.gameLogic.group.PopUp;
import com.norsatia.gameLogic.listener.ClickCallListener;
import com.norsatia.gameLogic.scene.GameAssist;
import com.norsatia.gameLogic.ui.components.AlienItem;
import com.norsatia.gameLogic.ui.components.GifBottom;
import com.norsatia.gameLogic.ui.components.GifLeft;
import com.norsatia.gameLogic.ui.components.GifTop;
import com.norsatia.gameLogic.ui.components.RankIcon;
import com.norsatia.gameLogic.ui.components.SlideGrop;
import com.norsatia.tools.Util;

/**
 * The main menu: the heroes, the gift buttons, the activity counters and the ways into the hero screen,
 * the runes, the lottery and the level select. Panels opened from here hide it and bring it back
 * when they close.
 * The level select (a group of its own beside the hidden menu): one chapter of the simple or the elite line at
 * a time, its ranks as RankIcons at the chapter map's spots. Ranks up to the line's progress are
 * open, the next to play is current, passed ones show their stars. A chosen rank goes to the hero
 * screen with its battle button.
 */
public class MainUI extends Group {
	/** Hero summon pay points: pay point 15 + hero id. */
	private static final int ZHAOHUAN = 15;
	private static MainUI mainUI;
	private SlideGrop<AlienItem> slideGrop;
	private Array<AlienItem> alienItems = new Array<AlienItem>(GameData.MAX_ALIEN);
	private int roleId;

	private final Group select = new Group();
	private boolean simple = true;
	private int chapter;
	private Group ranks;
	private GNumSprite chapterNum;
	private Actor simpleButton, eliteButton, chapterLeft, chapterRight;

	private MainUI() {
	}

	public static MainUI getMainUI() {
		if (mainUI == null) {
			mainUI = new MainUI();
		}
		return mainUI;
	}

	/**
	 * Summon: unlocks the hero through its pay point; on success the hero is unlocked, saved and
	 * unlockRun runs.
	 */
	public static void ZhaoHuan(final int roleId, final Runnable unlockRun) {
		GMessage.send(ZHAOHUAN + roleId, new NoticeInterface.NoticeAdapter() {
			@Override
			public void sendSuccess() {
				GameData.unlockAlien(roleId);
				GameData.writeData();
				if (unlockRun != null) unlockRun.run();
				GameAssist.addBuySuccess(GameStage.getLayer(GameLayer.top));
			}
		});
	}

	/** Brings the main menu back when a panel opened from it closes. */
	private final Runnable back = new Runnable() {
		@Override
		public void run() {
			setVisible(true);
			refresh();
		}
	};

	public void initUI() {
		clear();
		setSize(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		setVisible(true);
		addActor(new TextureActor(Tools.getImage(321)));

		roleId = GameData.getCurrentAlienId();
		alienItems.clear();
		for (int i = 0; i < GameData.MAX_ALIEN; i++) {
			final AlienItem item = new AlienItem();
			item.initUI(i);
			item.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (getTapCount() > 1) return;
					MS.playButton();
					tapHero(item);
				}
			});
			alienItems.add(item);
		}
		slideGrop = new SlideGrop<AlienItem>();
		slideGrop.initUI();
		slideGrop.add(alienItems);
		slideGrop.setPosition(284, 100);
		slideGrop.setSelectedIndex(roleId, false);
		slideGrop.setCallListener(new ClickCallListener<AlienItem>() {
			@Override
			public void clicked(AlienItem selected) {
				roleId = selected.getId();
				if (!selected.isLocked()) GameData.setCurrentAlien(roleId);
			}
		});
		addActor(slideGrop);
		button(this, new TextureButton(Tools.getImage(156), true, 1.1f), 215, 230, new Runnable() {
			@Override
			public void run() {
				slideGrop.goRight();
			}
		});
		button(this, new TextureButton(Tools.getImage(157), true, 1.1f), 582, 230, new Runnable() {
			@Override
			public void run() {
				slideGrop.goLeft();
			}
		});

		button(this, new GroupButton(Tools.getImage(250), 1.1f, 1), 650, 100, new Runnable() {
			@Override
			public void run() {
				openRole(roleId);
			}
		}).setName("role");
		button(this, new GroupButton(Tools.getImage(251), 1.1f, 1), 650, 220, new Runnable() {
			@Override
			public void run() {
				openLock();
			}
		}).setName("lock");
		button(this, new GroupButton(Tools.getImage(253), 1.1f, 1), 755, 105, new Runnable() {
			@Override
			public void run() {
				openLuckdraw();
			}
		}).setName("luckdraw");
		final Actor sound = new GroupButton(Tools.getImage(249), 1.1f, 1);
		sound.getColor().a = GSound.getMusicVolume() > 0 ? 1 : 0.5f;
		button(this, sound, 500, 8, new Runnable() {
			@Override
			public void run() {
				float volume = GSound.getMusicVolume() > 0 ? 0 : 1;
				GSound.setMusicVolume(volume);
				GSound.setSoundVolume(volume);
				GameData.writeMSData();
				sound.getColor().a = volume > 0 ? 1 : 0.5f;
			}
		}).setName("sound");
		button(this, new GroupButton(Tools.getImage(252), 1.1f, 1), 670, 350, new Runnable() {
			@Override
			public void run() {
				showSelect();
			}
		}).setName("battle");

		if (PopUp.isActivity()) {
			ActivityFrame frame = ActivityFrame.getActivityFrame();
			frame.init();
			frame.setPosition(110, 52);
			addActor(frame);
		}
		GifTop gifTop = GifTop.getGifTop();
		gifTop.initUI();
		gifTop.setPosition(588, 0);
		addActor(gifTop);
		GifBottom gifBottom = GifBottom.getGifBottom();
		gifBottom.initUI();
		gifBottom.setPosition(110, 385);
		addActor(gifBottom);
		GifLeft.getGifLeft().initUI();
		showMain();
	}

	/**
	 * The button at x, y in parent; a tap plays the button sound and runs run.
	 */
	private static Actor button(Group parent, Actor button, float x, float y, final Runnable run) {
		button.setPosition(x, y);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (getTapCount() > 1) return;
				MS.playButton();
				run.run();
			}
		});
		parent.addActor(button);
		return button;
	}

	/**
	 * A locked hero is summoned, an unlocked one opens the hero screen.
	 */
	private void tapHero(final AlienItem item) {
		if (!item.isLocked()) {
			openRole(item.getId());
		} else if (PopUp.isA()) {
			GameAssist.tip(Tools.getImage(243));
		} else {
			ZhaoHuan(item.getId(), new Runnable() {
				@Override
				public void run() {
					item.unlock();
				}
			});
		}
	}

	/**
	 * Back to the main menu: the level select goes and the left gift buttons come back here.
	 */
	public void showMain() {
		select.remove();
		GifLeft gifLeft = GifLeft.getGifLeft();
		addActor(gifLeft);
		gifLeft.setMain(true);
		setVisible(true);
		refresh();
	}

	/**
	 * The level select opens over the main menu and takes the left gift buttons along.
	 */
	public void showSelect() {
		select.clear();
		select.setName("select");
		select.setSize(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		select.setVisible(true);
		select.addActor(new TextureActor(Tools.getImage(257)));
		ranks = new Group();
		select.addActor(ranks);

		TextureActor title = new TextureActor(Tools.getImage(268));
		title.setPosition(GMain.GW2, 75, Align.center);
		select.addActor(title);
		chapterNum = GNumSprite.getNumSprite(Tools.getImage(84), 1, 0, (byte) 0);
		chapterNum.setPosition(414, 65);
		select.addActor(chapterNum);

		chapterLeft = button(select, new TextureButton(Tools.getImage(156), true, 1.1f), 100, 220, new Runnable() {
			@Override
			public void run() {
				showChapter(chapter - 1);
			}
		});
		chapterRight = button(select, new TextureButton(Tools.getImage(157), true, 1.1f), 700, 220, new Runnable() {
			@Override
			public void run() {
				showChapter(chapter + 1);
			}
		});
		simpleButton = button(select, new TextureButton(Tools.getImage(258), true, 1.1f), 300, 410, new Runnable() {
			@Override
			public void run() {
				showLine(true);
			}
		});
		eliteButton = button(select, new TextureButton(Tools.getImage(259), true, 1.1f), 440, 410, new Runnable() {
			@Override
			public void run() {
				showLine(false);
			}
		});
		button(select, new TextureButton(Tools.getImage(265), true, 1.1f), 10, 415, new Runnable() {
			@Override
			public void run() {
				showMain();
			}
		}).setName("back");
		showLine(simple);

		GifLeft gifLeft = GifLeft.getGifLeft();
		select.addActor(gifLeft);
		gifLeft.setMain(false);
		GameStage.addToLayer(GameLayer.bottom, select);
		setVisible(false);
	}

	/**
	 * Opens on the chapter of the line last played, or the one of its progress.
	 */
	private void showLine(boolean simple) {
		this.simple = simple;
		simpleButton.getColor().a = simple ? 1 : 0.5f;
		eliteButton.getColor().a = simple ? 0.5f : 1;
		showChapter(simple ? SelectInfo.getSelectSimpleChapter() : SelectInfo.getSelectEliteChapter());
	}

	private void showChapter(int chapter) {
		int lastOpen = lastOpenChapter();
		this.chapter = Math.max(0, Math.min(chapter, lastOpen));
		chapterNum.setNum(this.chapter + 1);
		chapterLeft.setVisible(this.chapter > 0);
		chapterRight.setVisible(this.chapter < lastOpen);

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
	 * To battle: the hero screen with the battle button for the rank; RoleUI goes on to the battle.
	 */
	private void choose(int rank) {
		RoleUI roleUI = RoleUI.getRoleUI();
		roleUI.showGoBattle(rank, simple ? 1 : 2);
		roleUI.initUI();
		roleUI.setClose(new Runnable() {
			@Override
			public void run() {
				select.setVisible(true);
			}
		});
		GameStage.addToLayer(GameLayer.sprite, roleUI);
		select.setVisible(false);
	}

	/**
	 * The hero screen of the hero, without the battle button.
	 */
	public RoleUI openRole(int id) {
		RoleUI roleUI = RoleUI.getRoleUI();
		roleUI.hideGBattle();
		roleUI.initUI(id);
		roleUI.setClose(back);
		GameStage.addToLayer(GameLayer.sprite, roleUI);
		setVisible(false);
		return roleUI;
	}

	/**
	 * The upgrade screen a lost battle asks for, over the hero screen of the current hero: 0 the
	 * exp books (hero level), 1 the skills.
	 */
	public void openPop(int pop) {
		final RoleUI roleUI = openRole(GameData.getCurrentAlienId());
		Runnable toRole = new Runnable() {
			@Override
			public void run() {
				roleUI.show();
			}
		};
		if (pop == 0) {
			ExpUp expUp = ExpUp.getExpUp();
			expUp.setClose(toRole);
			expUp.initUI(GameData.getCurrentAlienId());
			GameStage.addToLayer(GameLayer.sprite, expUp);
		} else {
			SkillUpUI skillUpUI = SkillUpUI.getSkillUpUI();
			skillUpUI.initUI(GameData.getCurrentAlienId());
			skillUpUI.setClose(toRole);
			GameStage.addToLayer(GameLayer.sprite, skillUpUI);
		}
	}

	private void openLock() {
		LockUI lockUI = LockUI.getLockUI();
		lockUI.initUI();
		lockUI.setClose(back);
		GameStage.addToLayer(GameLayer.sprite, lockUI);
		setVisible(false);
	}

	/**
	 * The lottery wheel with the bought spins, closable, over everything.
	 */
	private void openLuckdraw() {
		Luckdraw.isLoadingin = false;
		Luckdraw luckdraw = new Luckdraw();
		luckdraw.addClose();
		GameStage.addActor(luckdraw, GameLayer.max);
		Util.pageAdd();
	}

	public Array<AlienItem> getAlienItems() {
		return alienItems;
	}

	public int getRoleId() {
		return roleId;
	}

	/**
	 * True when the selected hero is unlocked in its data while its card still shows the lock.
	 */
	public boolean isUnlockMan() {
		return alienItems.get(roleId).isLocked() && GameData.getAlienData(roleId).isUnlock();
	}

	/**
	 * Refreshes the hero cards: level and lock state from the heroes' data.
	 */
	public void roleRefresh() {
		for (AlienItem item : alienItems) {
			item.refresh();
		}
	}

	/**
	 * Refreshes the main menu after a hero was unlocked elsewhere.
	 */
	public void refresh() {
		roleRefresh();
	}
}
