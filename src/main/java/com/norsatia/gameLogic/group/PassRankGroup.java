/*
 * Card-pick reward screen. Eight face-down cards sit on a dark mask. Clicking one flips it to face
 * 58, then flips the other seven to shuffled faces taken from card. Two seconds after the click, a
 * ReceiveGroup gift appears in a child group. When it ends, runnable checks GameSuccess.isLuck: it
 * either leaves for the game or offers an extra gift with accept and close buttons. isPressed lets
 * only the first click act on an instance.
 */
package com.norsatia.gameLogic.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.exSprite.GShapeSprite;
import com.norsatia.core.message.GMessage;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.ui.GameSuccess;
import com.norsatia.gameLogic.ui.LockUI;
import com.norsatia.gameLogic.ui.Luckdraw;
import com.norsatia.gameLogic.ui.components.WealthGroup;

import java.util.Random;

public class PassRankGroup extends Group {
	/**
	 * Set on the first card click and cleared only in the constructor, so one instance allows one
	 * pick.
	 */
	private boolean isPressed = false;
	private int choiceID;
	Image cha, gou, qblq;
	Image guoguan001;
	Image[] guoguan;
	TextureActor guoguan002;
	private GShapeSprite shadow;

	/**
	 * Order of the seven non-chosen card faces. init replaces it with a permutation of 0 to 6, and
	 * face image ids are 51 plus each value, so 51 to 57.
	 */
	private int[] card = new int[7];
	/** 已经显示过的奖励的个数 */
	int tempcardId = 0;

	/**
	 * Called when the gift sequence ends. If isLuck is 2, it closes the parent and goes to the
	 * game. If isLuck is 0, it adds the accept image, the close image and the tick, plus a gift
	 * label. Any other value does nothing.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			System.err.println("runnable  GameSuccess.isLuck==" + GameSuccess.isLuck);
			if (GameSuccess.isLuck == 2) {
				if (getParent() != null) {
					getParent().remove();
				}

				remove();
				GameSuccess.gotoGame();
			}

			if (GameSuccess.isLuck == 0) {
				qblq = new Image(Tools.getImage(50));
				// The height terms cancel, so y is GAME_HEIGHT/2 + 180. x puts the image's left
				// edge 259 right of its centred position.
				qblq.setPosition(GMain.GW2 - qblq.getWidth() / 2 + 200 + 59, (GMain.GAME_HEIGHT - qblq.getHeight() + qblq.getHeight()) / 2 + 150 + 30);
				addActor(qblq);
				qblq.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						// The parent is captured before remove(), because getParent() returns null
						// once the group is detached, and both callbacks still need to close the
						// parent.
						final Group parent = getParent();
						remove();
						GameSuccess.isLuck = 1;
						// The first callback grants allGive before leaving for the game; the
						// second leaves without granting anything.
						PopUp.sendLoad(PopUp.changeGiftID1, new Runnable() {
							@Override
							public void run() {
								allGive();
								if (parent != null) {
									parent.remove();
								}

								remove();
								GameSuccess.gotoGame();
							}
						}, new Runnable() {

							@Override
							public void run() {
								if (parent != null) {
									parent.remove();
								}

								remove();
								GameSuccess.gotoGame();
							}
						});
					}
				});

				cha = new Image(Tools.getImage(291));
				cha.setPosition(GMain.GW2 - cha.getWidth() / 2 - 200 - 94 + 15, (GMain.GAME_HEIGHT - cha.getHeight() + cha.getHeight()) / 2 - 150 - 82 + 11);
				addActor(cha);
				cha.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);

						if (getParent() != null) {
							getParent().remove();
						}

						remove();
						GameSuccess.gotoGame();
					}

				});

				gou = new Image(Tools.getImage(293));
				gou.setPosition(GMain.GW2 - gou.getWidth() / 2 + 200 + 98 - 30, (GMain.GAME_HEIGHT - gou.getHeight() + gou.getHeight()) / 2 - 150 - 65 + 9);
				addActor(gou);

				// The tick reuses qblq's first listener, so clicking either image runs the same
				// accept logic. This relies on qblq's listener having been added just above.
				gou.addListener(qblq.getListeners().get(0));

				// Gift ids 0, 1 and 2 map to images 312, 313 and 314. Any other id leaves PicID at
				// 0.
				PopUp.changeGiftID1 = PopUp.ChoiceGift2();

				int PicID = 0;

				switch (PopUp.changeGiftID1) {
				case 0:
					PicID = 312;
					break;
				case 1:
					PicID = 313;
					break;
				case 2:
					PicID = 314;
					break;
				}

				TextureActor xieyi = new TextureActor(Tools.getImage(PicID));
				xieyi.setPosition(224, 450);
				// Blur 0 and 2 fade the label to alpha 0.1. Blur 1 tints it yellow at 0.45. Other
				// values leave it fully opaque.
				switch (GMessage.getBlur()) {
				case 0:
					xieyi.addAction(Actions.alpha(0.1f));
					break;
				case 1:
					xieyi.setColor(Color.YELLOW);
					xieyi.addAction(Actions.alpha(0.45f));
					break;
				case 2:
					xieyi.addAction(Actions.alpha(0.1f));
					break;
				}
				addActor(xieyi);

			}

		}
	};

	/**
	 * 随机排列数组里面的数据
	 */
	public static int[] getSequence(int n) {
		// The array is filled with 0 to n-1, and each slot is then swapped with a random slot, so
		// the result is always a permutation. For example, n = 3 can give {2, 0, 1}, and n = 0
		// gives an empty array.
		int[] array = new int[n];
		for (int i = 0; i < n; i++) {
			array[i] = i;
		}

		Random random = new Random();
		for (int i = 0; i < n; i++) {
			int temp = random.nextInt(n);
			int value = array[i];
			array[i] = array[temp];
			array[temp] = value;
		}

		return array;
	}

	public PassRankGroup() {
		isPressed = false;
		init();
	}

	/**
	 * Adds the fixed set of rewards through several calls, then saves both game data and wealth so
	 * they persist.
	 */
	public void allGive() {
		GameData.getExpBook(3).addNumber(1);
		GameData.getExpBook(3).addNumber(2);
		LockUI.getLockUI().addConsumeX(200);
		LockUI.getLockUI().addConsumeX(250);
		WealthGroup.getWealthGroup().addGoldNum(500);
		WealthGroup.getWealthGroup().addGoldNum(1000);
		WealthGroup.getWealthGroup().addDiamondNum(15);
		GameData.writeData();
		GameData.writeWealth();
	}

	public void init() {
		moveBy(50f, 0f);

		// The mask is added first so it draws beneath the cards.
		shadow = Luckdraw.createMask(0.8f);
		addActor(shadow);
		shadow.setWidth(800f);
		shadow.setHeight(GMain.GAME_HEIGHT);

		guoguan001 = new Image(Tools.getImage(48));
		guoguan001.setPosition(GMain.GW2 - guoguan001.getWidth() / 2, GMain.GH2 - guoguan001.getHeight() / 2 - 30);
		addActor(guoguan001);

		guoguan = new Image[8];
		for (int i = 0; i < guoguan.length; i++) {
			guoguan[i] = new Image(Tools.getImage(49));
			// Four columns 142 apart and two rows 152 apart. Card centres land at x = 211 +
			// col*142 and y = 154 + row*152. For example, i = 5 is column 1, row 1, centred at
			// (353, 306).
			guoguan[i].setPosition(i % 4 * 142 + 184 - guoguan[i].getWidth() / 2 + 27, i / 4 * 152 + 184 - guoguan[i].getHeight() / 2 - 30);
			addActor(guoguan[i]);

			final int temp = i;
			guoguan[i].addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (!isPressed) {
						if (!isPressed) {
							isPressed = true;
						}
						choiceID = temp;

						// 点击时翻转卡片
						guoguan[temp].addAction(Actions.scaleTo(0.1f, 1f, 0.3f));
						float x1 = guoguan[temp].getX();
						guoguan[temp].addAction(Actions.moveTo(x1 + 0.45f * guoguan[temp].getWidth(), guoguan[temp].getY(), 0.3f));
						// At the midpoint, the back is swapped for face 58 and the move is
						// reversed. A further 0.3 s later the other cards flip, so the chosen flip
						// finishes at 0.6 s and the others finish by 1.2 s.
						guoguan[temp].addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
							@Override
							public void run() {
								float x2 = guoguan[temp].getX();
								TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(Tools.getImage(58)));
								guoguan[temp].setDrawable(drawable);
								guoguan[temp].addAction(Actions.scaleTo(1f, 1f, 0.3f));
								guoguan[temp].addAction(Actions.moveTo(x2 - 0.45f * guoguan[temp].getWidth(), guoguan[temp].getY(), 0.3f));
								guoguan[temp].addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
									@Override
									public void run() {
										otherCardShow();
									}
								})));
							}
						})));

						// The 2 s delay starts after every flip has finished. The gift is added to
						// its own child group, and its end callback runs runnable.
						guoguan[temp].addAction(Actions.delay(2f, Actions.run(new Runnable() {
							@Override
							public void run() {
								Group group = new Group();
								addActor(group);
								ReceiveGroup.showGif(new Runnable() {
									@Override
									public void run() {
										runnable.run();
									}
								}, group, PopUp.ChoiceGift());
							}
						})));
					}
				}
			});
		}

		// Set last because it is read only after a click.
		card = getSequence(7);
	}

	/**
	 * 其他层次卡片的显示
	 */
	public void otherCardShow() {
		// Reset so the seven flips read card[0] to card[6], in the order their delayed actions
		// run.
		tempcardId = 0;
		for (int i = 0; i < guoguan.length; i++) {
			if (i != choiceID) {
				guoguan[i].addAction(Actions.scaleTo(0.1f, 1f, 0.3f));
				float x1 = guoguan[i].getX();
				guoguan[i].addAction(Actions.moveTo(x1 + 0.45f * guoguan[i].getWidth(), guoguan[i].getY(), 0.3f));
				final int temp = i;
				guoguan[i].addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
					@Override
					public void run() {
						float x2 = guoguan[temp].getX();
						// tempcardId is advanced inside the delayed action, so each card takes the
						// next unused slot of card when its action fires.
						TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(Tools.getImage(51 + card[tempcardId])));
						guoguan[temp].setDrawable(drawable);
						guoguan[temp].addAction(Actions.scaleTo(1f, 1f, 0.3f));
						guoguan[temp].addAction(Actions.moveTo(x2 - 0.45f * guoguan[temp].getWidth(), guoguan[temp].getY(), 0.3f));
						tempcardId++;
					}
				})));
			}
		}
	}
}
