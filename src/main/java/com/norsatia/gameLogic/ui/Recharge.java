/*
 * Builds a single shared popup with four cumulative-recharge reward tiers. Each row shows paid
 * progress against a yuan target, plus either a status label or a claim button. initUI rebuilds
 * the panel and a per-tier actor list from PayItem's paid total and claim flags. Clicking a claim
 * button runs click, which grants that tier's goods, saves data, and swaps the button for a
 * claimed label at the same list index.
 */
package com.norsatia.gameLogic.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.exSprite.GTextActor;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.button.TextureButton;
import com.norsatia.gameLogic.button.TouchButton;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.data.Goods;
import com.norsatia.gameLogic.group.UIFill;
import com.norsatia.gameLogic.scene.GameAssist;
import com.norsatia.tools.PayItem;
import com.norsatia.tools.Util;

public class Recharge extends UIFill {

  private Group panel; //这是内容面板 属性设置到这里
  /**
   * Holds one actor per tier, indexed by tier, so click can find and replace that row's actor.
   * initUI clears it before refilling.
   */
  private Array<Actor> buttons;

  /**
   * Targets are in yuan, while the paid total is compared in fen. Tier 0 needs 30 * 100 = 3000.
   */
  private final int[] targetMoneys = {30, 50, 80, 120}; //各档累计充值目标(元)

  private Recharge() {
    buttons = new Array<Actor>(4);
  }

  /**
   * Tier 3 grants 60000 gold and 400 diamonds. If alien 1 is already unlocked, it instead adds
   * 40000 gold and 100 diamonds (100000 and 500 in total). Otherwise it unlocks that alien and
   * refreshes the main UI, only logging an exception so the claim still completes.
   */
  private void click(int index) {
    Goods goods = new Goods();
    switch (index) {
      case 0:
        goods.gold = 15000;
        break;
      case 1:
        goods.gold = 35000;
        break;
      case 2:
        goods.gold = 60000;
        break;
      case 3:
        goods.gold = 60000;
        goods.diamond = 400;
        if (GameData.getAlienData(1).isUnlock()) {
          goods.gold += 40000;
          goods.diamond += 100;
        }
        else {
          GameData.unlockAlien(1);
          try {
            MainUI.getMainUI().refresh();
          }
          catch (Exception e) {
            Gdx.app.debug("GDX", "Recharge.click():" + e.toString());
          }
        }
        break;
      default:
        break;
    }
    PayItem.executeGoods(goods);
    // The tier is marked as received before saving, so the next initUI shows the claimed label
    // instead of the button.
    PayItem.receive(index);
    GameAssist.tip("领取成功");
    GameData.writeWealth();
    GameData.writeData();
    GTextActor textActor = creatText("已领取");
    // Uses the same label position as initUI: index 2 gives y = 95 + 140 = 235.
    textActor.setPosition(545, 95 + 70 * index, Align.center);
    buttons.get(index).remove();
    panel.addActor(textActor);
    buttons.set(index, textActor);
  }

  private ClickListener clickListener(final int index) {
    return new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        // Ignores the second tap of a fast double tap, so one press triggers at most one claim.
        if (getTapCount() > 1) {
          return;
        }
        MS.playBuyButton();
        click(index);
      }
    };
  }

  public static GTextActor creatText(String string) {
    GTextActor italicsLabel = new GTextActor(GameAssist.getBitmapFont1());
    italicsLabel.setSize(93, 20);
    italicsLabel.setColor(GameAssist.getColor(0xf5d872ff));
    italicsLabel.setText(string);
    italicsLabel.setAlignment(Align.center);
    return italicsLabel;
  }

  private static Recharge recharge;

  /**
   * Created lazily. The constructor only makes the list, so initUI must run before click, which
   * needs panel.
   */
  public static Recharge getRecharge() {
    if (recharge == null) {
      recharge = new Recharge();
    }
    return recharge;
  }

  @Override
  public void initUI() {
    super.initUI();

    Util.pageAdd();
    panel = new Group();
    panel.setSize(644, 389);
    panel.setPosition(GMain.GW2, GMain.GH2, Align.center);
    addActor(panel);

    {
      TextureActor actor = new TextureActor(Tools.getImage(22));
      panel.addActor(actor);
    }

    buttons.clear();
    for (int i = 0; i < 4; i++) {
      int targetMoney = targetMoneys[i];
      int moneyInt = PayItem.getPayMoney();
      Actor button;
      // 充值金额以分为单位
      if (moneyInt < targetMoney * 100) {
        button = creatText("未完成");
        button.setPosition(545, 95 + 70 * i, Align.center);
      }
      else if (PayItem.isReceive(i)) {
        button = creatText("已领取");
        button.setPosition(545, 95 + 70 * i, Align.center);
      }
      else {
        button = new TouchButton(Tools.getImage(13), Tools.getImage(21));
        button.setPosition(545, 88 + 70 * i, Align.center);
        button.addListener(clickListener(i));
      }
      buttons.add(button);
      panel.addActor(button);

      GTextActor text = new GTextActor(GameAssist.getBitmapFont1());
      text.setSize(90, 17);
      text.setColor(Color.WHITE);
      text.setAlignment(Align.center);
      // Integer division truncates, so 4999 fen displays as 49.
      text.setText("(" + moneyInt / 100 + "/" + targetMoney + ")");
      text.setPosition(545, 110 + 70 * i, Align.bottom | Align.center);
      panel.addActor(text);
    }

    TextureButton close = GameAssist.getAllClose();
    close.setPosition(564, 4);
    close.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        if (getTapCount() > 1) {
          return;
        }
        MS.playBlack();
        // Balances the Util.pageAdd call made in initUI.
        Util.pageRemove();
        remove();
      }
    });
    panel.addActor(close);
  }
}
