/*
 * Builds reward and gift panels as Receive groups, each centred, scaled from its middle, with a
 * title image and a row of goods icons with counts. A free panel grants its goods on the first tap
 * and writes wealth. A paid panel asks the platform through sendLoad; on success the fee point's
 * goods are granted, wealth and data are written, and then the caller's hook and sure() run. Fee
 * points 5 to 7 also unlock alien A_X, or pay extra gold and diamonds if it is already unlocked,
 * and 14 is the one-key level-up.
 */
package com.norsatia.gameLogic.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.exSprite.GTextActor;
import com.norsatia.core.message.GMessage;
import com.norsatia.core.message.NoticeInterface;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.button.TextureButton;
import com.norsatia.gameLogic.button.TouchButton;
import com.norsatia.gameLogic.constant.A;
import com.norsatia.gameLogic.data.AlienData;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.data.Goods;
import com.norsatia.gameLogic.scene.GameAssist;
import com.norsatia.tools.PayItem;

/**
 * 礼包与奖励弹窗。每个面板都是一个 Receive，交给 ReceiveGroup 依次显示：
 * 免费奖励点领取即发放并存档；付费礼包经 GMessage.send 向平台请求，成功则发放、计入已付金额并 sure()，取消则 close()。
 */
public final class PopUp {
	/** 计费点（与平台的计费表一致，14 为 RolePresenter 的一键升级，15、16 为 MainUI 的召唤） */
	public static final int FEE_NEWBIE = 3;
	public static final int FEE_LIMITED = 4;
	public static final int FEE_SUPER = 5;
	public static final int FEE_PASS = 6;
	public static final int FEE_HERO = 7;
	public static final int FEE_BOX = 8;
	public static final int FEE_UP_LEVEL = 14;

	/** PassRankGroup 展示并购买的礼包 */
	public static int changeGiftID1;
	/** 礼包已弹出（购买成功或失败）的次数，轮换 ChoiceGift 的三个礼包 */
	private static int giftShowTime;

	/** 计费点 0~13 的内容：金币、钻石、铭文碎片、初级、中级、高级经验书（价格在平台的计费表 payPoint.txt 中） */
	private static final int[][] FEES = {
			{ 20000, 200, 2000, 0, 0, 0 }, // 0 超值礼包
			{ 30000, 100, 1000, 0, 0, 2 }, // 1 豪华礼包
			{ 10000, 300, 3000, 0, 2, 0 }, // 2 至尊礼包
			{ 5000, 50, 0, 5, 0, 0 }, // 3 新手宝箱
			{ 50000, 300, 3000, 0, 0, 3 }, // 4 限时大礼包
			{ 30000, 200, 0, 0, 0, 0 }, // 5 超人大礼包（解锁异星人）
			{ 10000, 0, 2000, 0, 0, 0 }, // 6 通关礼包（解锁异星人）
			{ 0, 100, 0, 0, 0, 0 }, // 7 英雄礼包（解锁异星人）
			{ 10000, 0, 1000, 0, 1, 0 }, // 8 战场宝箱
			{ 60000, 0, 0, 0, 0, 0 }, // 9 金币礼包
			{ 0, 500, 0, 0, 0, 0 }, // 10 钻石礼包
			{ 0, 0, 5000, 0, 0, 0 }, // 11 碎片礼包
			{ 0, 0, 0, 5, 3, 1 }, // 12 经验书礼包
			{ 50000, 300, 3000, 0, 0, 2 }, // 13 全能礼包
	};
	/** 战场掉落宝箱各档：金币、钻石、铭文碎片、初级、中级、高级经验书 */
	private static final int[][] BOXES = {
			{ 1000, 0, 0, 0, 0, 0 },
			{ 2000, 0, 200, 0, 0, 0 },
			{ 3000, 0, 500, 1, 0, 0 },
			{ 5000, 10, 800, 1, 0, 0 },
			{ 8000, 20, 1000, 0, 1, 0 },
	};
	/** 已拥有要解锁的异星人时，改发的金币和钻石 */
	private static final int OWNED_GOLD = 20000, OWNED_DIAMOND = 100;

	/**
	 * A paid panel's title image is IMG_TITLE plus its fee id, and the goods icons are IMG_GOODS
	 * plus the goods index 0 to 5.
	 */
	private static final int IMG_TITLE = 270, IMG_GOODS = 284, IMG_FREE_TITLE = 290;
	private static final float W = 480, H = 300;

	private PopUp() {
	}

	public static void addGiftShowTime() {
		giftShowTime++;
	}

	/**
	 * 版本 A（渠道参数 ab 为 0）：不主动弹礼包，付费前二次确认
	 */
	public static boolean isA() {
		return GMessage.getMultiPag() == 0;
	}

	/**
	 * 版本 D（ab 为 3）：通关后翻牌礼包
	 */
	public static boolean isD() {
		return GMessage.getMultiPag() == 3;
	}

	/** 渠道参数 buy：通关和宝箱后追加付费礼包 */
	public static boolean isPopFee() {
		return GMessage.getBuy() != 0;
	}

	/** 渠道参数 gift：活动（集字、累计充值、公告）与活动物品掉落 */
	public static boolean isActivity() {
		return GMessage.getGiftID() != 0;
	}

	/**
	 * 当前轮到的礼包 0~2
	 */
	public static int ChoiceGift2() {
		// Example: after 4 showings, 4 % 3 gives gift 1.
		return giftShowTime % 3;
	}

	public static Receive ChoiceGift() {
		// The rotation index is used directly as the fee point, so this shows FEES row 0, 1 or 2
		// with no extra hook.
		return buy(ChoiceGift2(), null);
	}

	/**
	 * 新手宝箱，买过后 Teaching.isGifBuy() 为真
	 */
	public static Receive XinShouBaoXiang(final Runnable runnable) {
		// The wrapper runs only after a successful purchase; it marks the newbie gift as bought
		// and saves that before the caller's hook.
		return buy(FEE_NEWBIE, new Runnable() {
			@Override
			public void run() {
				Teaching.setGifBuy();
				if (runnable != null) {
					runnable.run();
				}
			}
		});
	}

	public static Receive XianShiDaBaoXiang() {
		return buy(FEE_LIMITED, null);
	}

	public static Receive ChaoRenDaLiBao() {
		return buy(FEE_SUPER, null);
	}

	/** 通关后的付费礼包 */
	public static Receive passRank() {
		return buy(FEE_PASS, null);
	}

	/**
	 * 首次通关奖励
	 * 
	 * @param what
	 *            0 金币、1 钻石、2 铭文碎片、3~5 初、中、高级经验书
	 */
	public static Receive passRank(int what, int value) {
		int[] v = new int[6];
		// A what outside 0 to 5 leaves every count 0, so the panel shows no goods but still has
		// its receive button.
		if (what >= 0 && what < v.length) {
			v[what] = value;
		}
		return free(goods(v));
	}

	/** 战场宝箱里的付费礼包 */
	public static Receive box() {
		return buy(FEE_BOX, null);
	}

	/**
	 * 战场掉落宝箱的免费奖励，step 为宝箱档次 0~4
	 */
	public static Receive battlefieldBox(int step) {
		// Out-of-range tiers are clamped rather than failing: step 7 becomes 4 and -1 becomes 0.
		step = step < 0 ? 0 : (step >= BOXES.length ? BOXES.length - 1 : step);
		return free(goods(BOXES[step]));
	}

	/**
	 * 发放计费点 id 的内容（不经平台，如兑换码）：物品、礼包中的异星人解锁，14 为一键升级
	 */
	public static void success(int id) {
		// The one-key level-up has no FEES row; it raises the current alien twenty levels and does
		// nothing at the max level.
		if (id == FEE_UP_LEVEL) {
			AlienData alien = GameData.getCurrentAlien();
			if (!alien.isMaxLevel()) {
				alien.upLevel20();
			}
			return;
		}
		if (id < 0 || id >= FEES.length) {
			Gdx.app.error("GDX", "PopUp.success() no gift " + id);
			return;
		}
		Goods goods = gift(id);
		// gift is built before the unlock, so the compensation applies only if A_X was already
		// unlocked; unlocking first would pay both the alien and the compensation.
		if (isUnlockGift(id) && !GameData.getAlienData(GameData.A_X).isUnlock()) {
			GameData.unlockAlien(GameData.A_X);
		}
		PayItem.executeGoods(goods);
	}

	/**
	 * 向平台购买计费点 id：成功时发放并存档，再执行 onSuccess；取消或失败执行 onCancel
	 */
	public static void sendLoad(final int id, final Runnable onSuccess, final Runnable onCancel) {
		// Granting and saving happen inside the success callback, so a purchase is stored even if
		// its panel was closed while waiting.
		GMessage.send(id, new NoticeInterface.NoticeAdapter() {
			@Override
			public void sendSuccess() {
				// 已付金额由 GMessage 经 PayItem.paySuccess 记下
				success(id);
				GameData.writeWealth();
				GameData.writeData();
				GameAssist.addBuySuccess(GameStage.getLayer(GameLayer.max));
				if (onSuccess != null) {
					onSuccess.run();
				}
			}

			@Override
			public void sendCancel() {
				if (onCancel != null) {
					onCancel.run();
				}
			}

			@Override
			public void sendFail() {
				// A failure is handled exactly like a cancel.
				sendCancel();
			}
		});
	}

	private static boolean isUnlockGift(int id) {
		// Fee points 5, 6 and 7 carry alien A_X.
		return id >= FEE_SUPER && id <= FEE_HERO;
	}

	/** 计费点 id 的物品；要解锁的异星人已拥有时加上改发的金币和钻石 */
	private static Goods gift(int id) {
		// goods builds a new Goods from the row's ints, so the added compensation never changes
		// FEES.
		Goods goods = goods(FEES[id]);
		if (isUnlockGift(id) && GameData.getAlienData(GameData.A_X).isUnlock()) {
			goods.gold += OWNED_GOLD;
			goods.diamond += OWNED_DIAMOND;
		}
		return goods;
	}

	private static Goods goods(int[] v) {
		return new Goods(v[0], v[1], v[2], v[3], v[4], v[5]);
	}

	/**
	 * 付费礼包面板：标题、内容、资费、购买和关闭按钮
	 */
	private static Receive buy(final int id, final Runnable runnable) {
		// The alien icon is shown only while A_X is still locked; otherwise the row lists the
		// compensated gold and diamond instead.
		final Receive receive = panel(IMG_TITLE + id, gift(id),
				isUnlockGift(id) && !GameData.getAlienData(GameData.A_X).isUnlock());

		int price = PayItem.getPrice(id);
		GTextActor priceText = new GTextActor(GameAssist.getBitmapFont1());
		priceText.setSize(W, 20);
		priceText.setAlignment(Align.center);
		priceText.setColor(Color.MAROON);
		// price is divided by 100 and shown in yuan: 600 gives "6" and 550 gives "5.5".
		priceText.setText("资费:" + (price % 100 == 0 ? String.valueOf(price / 100) : String.valueOf(price / 100f)) + "元");
		priceText.setPosition(0, 192);
		receive.addActor(priceText);

		// sent：已向平台请求；closed：面板已关（之后到的回答只发放，不再通知已回收的面板）
		final boolean[] sent = new boolean[1];
		final boolean[] closed = new boolean[1];
		final Runnable closer = new Runnable() {
			@Override
			public void run() {
				if (!closed[0]) {
					closed[0] = true;
					receive.setTouchable(Touchable.disabled);
					receive.close();
				}
			}
		};
		TouchButton buyButton = GameAssist.getBuyButton();
		buyButton.setPosition((W - buyButton.getWidth()) / 2, H - buyButton.getHeight() - 20);
		buyButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Repeat taps and any click after the first request are ignored, so one panel
				// sends at most one request; sent is never reset.
				if (getTapCount() > 1 || sent[0]) {
					return;
				}
				sent[0] = true;
				sendLoad(id, new Runnable() {
					@Override
					public void run() {
						if (runnable != null) {
							runnable.run();
						}
						// If the panel was closed while waiting, sendLoad still grants the goods,
						// but sure() is not called on the closed panel.
						if (!closed[0]) {
							closed[0] = true;
							receive.setTouchable(Touchable.disabled);
							receive.sure();
						}
					}
				}, closer);
			}
		});
		receive.addActor(buyButton);

		TextureButton close = GameAssist.getCloseButton();
		close.setPosition(W - close.getWidth() - 8, 8);
		close.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Closing while a request is pending only closes the panel; a later success still
				// grants and saves.
				if (getTapCount() <= 1) {
					closer.run();
				}
			}
		});
		receive.addActor(close);
		return receive;
	}

	/**
	 * 免费奖励面板：点领取即发放并存档
	 */
	private static Receive free(final Goods goods) {
		final Receive receive = panel(IMG_FREE_TITLE, goods, false);
		TouchButton button = GameAssist.getReceiveButton();
		button.setPosition((W - button.getWidth()) / 2, H - button.getHeight() - 20);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The later clicks of a multi-tap are ignored.
				if (getTapCount() > 1) {
					return;
				}
				// 领取后面板还要播放缩小动作，先关掉触摸，避免重复领取
				receive.setTouchable(Touchable.disabled);
				PayItem.executeGoods(goods);
				GameData.writeWealth();
				GameAssist.tip("领取成功");
				receive.sure();
			}
		});
		receive.addActor(button);
		return receive;
	}

	/**
	 * 面板底板、标题和一排物品（图标下写数量），面板居中、以中心缩放
	 */
	private static Receive panel(int titleId, Goods goods, boolean withAlien) {
		Receive receive = Receive.receive();
		receive.setTouchable(Touchable.enabled);
		receive.setSize(W, H);
		receive.setOrigin(Align.center);
		receive.setPosition(GMain.GW2 - W / 2, GMain.GH2 - H / 2);
		receive.addActor(GameAssist.creatNinePatch(W, H));

		TextureActor title = new TextureActor(Tools.getImage(titleId));
		title.setPosition((W - title.getWidth()) / 2, 24);
		receive.addActor(title);

		// The order must match the FEES columns and the icon images IMG_GOODS + 0 to 5.
		int[] values = { goods.gold, goods.diamond, goods.consumeX, goods.expBookA, goods.expBookB,
				goods.expBookC };
		Array<Actor> icons = new Array<Actor>(7);
		Array<String> texts = new Array<String>(7);
		if (withAlien) {
			icons.add(new TextureActor(Tools.getImage(A.getAlienNameResId(GameData.A_X))));
			texts.add("");
		}
		for (int i = 0; i < values.length; i++) {
			// Zero counts are left out, so a row shows only the goods actually given.
			if (values[i] > 0) {
				icons.add(new TextureActor(Tools.getImage(IMG_GOODS + i)));
				texts.add("x" + values[i]);
			}
		}
		// 每格至少 90 宽，放得下图标（如异星人名字）
		float total = 0;
		for (int i = 0; i < icons.size; i++) {
			total += Math.max(90, icons.get(i).getWidth() + 10);
		}
		// Example: icons 60 and 120 wide take cells 90 and 130 (total 220), so left starts at 130
		// and the centres fall at 175 and 285.
		float left = (W - total) / 2;
		for (int i = 0; i < icons.size; i++) {
			Actor icon = icons.get(i);
			float step = Math.max(90, icon.getWidth() + 10);
			float cx = left + step / 2;
			left += step;
			// Each icon is centred in its cell at y 115, and its count label spans the full cell
			// width at y 150.
			icon.setPosition(cx - icon.getWidth() / 2, 115 - icon.getHeight() / 2);
			receive.addActor(icon);

			GTextActor num = new GTextActor(GameAssist.getBitmapFont1());
			num.setSize(step, 20);
			num.setAlignment(Align.center);
			num.setColor(Color.BLACK);
			num.setText(texts.get(i));
			num.setPosition(cx - step / 2, 150);
			receive.addActor(num);
		}
		return receive;
	}
}
