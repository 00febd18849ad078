/*
 * Builds a full-screen lucky-draw overlay: a dark mask, a wheel image (choujiang_1) spun by rotate
 * actions, a spin button (choujiang_5) with a bouncing hand, a close button and a counter of
 * remaining draws. A click on the button, or on the transparent mask added by addPressMask, spins
 * the wheel for delayTime seconds and then runs a delayed callback that grants the result. In the
 * isLoadingin mode the wheel always lands on one angle and the callback opens the gift popup.
 * Otherwise one of five rewards is picked at random, paid out and toasted, and the overlay then
 * removes itself. The canPress flag is shared by every listener so that only one spin runs at a
 * time.
 */
package com.norsatia.gameLogic.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.exSprite.GNumSprite;
import com.norsatia.core.exSprite.GShapeSprite;
import com.norsatia.core.message.GMessage;
import com.norsatia.core.util.GluckPreferences;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.group.PopUp;
import com.norsatia.gameLogic.group.Receive;
import com.norsatia.gameLogic.group.ReceiveGroup;
import com.norsatia.gameLogic.scene.StartScreen;
import com.norsatia.gameLogic.ui.components.WealthGroup;
import com.norsatia.tools.Util;

import java.util.Random;

public class Luckdraw extends Group {

    /**
     * Cleared when a spin starts and set again only by the delayed end-of-spin callback, so clicks
     * during a spin only toast a warning. The close button also honours it, so the overlay cannot
     * be closed mid-spin.
     */
    private boolean canPress = true;

    GNumSprite gSpriteTime;

    private GShapeSprite shadow;
    Actor shadow2;
    /**
     * Static mode switch read by addClose, addPressMask and both click paths: true selects the
     * fixed spin that ends in the gift popup, false selects the random reward draw.
     */
    public static boolean isLoadingin = true;
    /**
     * Set to true when the fixed loading-in spin finishes, before the gift popup is shown.
     */
    public static boolean isLuckDraw = false;
    public static int ramTime = 5000;

    Image choujiang_1;
    private Image choujiang_2;
    private Image choujiang_3;
    Image close;
    Image choujiang_5;
    Image hand;
    /**
     * Index into the five-angle table, chosen before the spin starts and read after the delay to
     * pick the reward. It is a field so the delayed runnable sees it, and canPress keeps a second
     * click from overwriting it mid-spin.
     */
    int ramNum = 0;
    /**
     * Base spin length in seconds; init adds the dial time to it, and the same value is used both
     * for the rotation and for the delay before the result is handled.
     */
    float delayTime = 3f;

    /**
     * Returns a black rectangle the size of the game screen with the given alpha; 0.8 gives the
     * dim backdrop and 0 gives an invisible layer that still catches clicks.
     */
    public static GShapeSprite createMask(float alpha) {
        GShapeSprite sprite = new GShapeSprite();
        sprite.createRectangle(true, 0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
        sprite.setColor(new Color(0, 0, 0, alpha));
        return sprite;
    }

    public Luckdraw() {
        init();
    }

    /**
     * Only in the random-draw mode is the close button and the remaining-draw counter attached; in
     * loading-in mode neither is added, so the overlay can only be left by spinning.
     */
    public void addClose() {
        if (!isLoadingin) {
            this.addActor(close);
            this.addActor(gSpriteTime);
            System.err.println("gSpriteTi===" + gSpriteTime);
            // The counter sits 105 px right of the button's left edge, moved 10 px left once the
            // count reaches two digits, e.g. a count of 9 gives +105 and 12 gives +95.
            gSpriteTime.setPosition(choujiang_5.getX() + 105 + (GluckPreferences.getBuyCount() < 10 ? 0 : -10), choujiang_5.getY() + 12);

        }
    }

    /**
     * Adds the invisible mask on top of everything added in init, so it must be called after
     * construction; while present it takes every press in the 800 px wide area and starts a spin
     * as the button would.
     */
    public void addPressMask() {
        if (isLoadingin) {
            this.addActor(shadow2);
            shadow2.setWidth(800f);
            shadow2.setHeight(GMain.GAME_HEIGHT);
            shadow2.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Same gate as the button: a spin is already running, so the click is
                    // rejected.
                    if (!canPress) {
                        GMessage.toast("您的点击速度太快!", 1);
                        return;
                    } else {
                        // A spin is allowed while the free first draw is still unused or at least
                        // one bought draw remains; the first-draw flag is cleared right away so
                        // the free draw is consumed.
                        if (GluckPreferences.getFirstChoujiang() || GluckPreferences.getBuyCount() >= 1) {
                            canPress = false;
                            GluckPreferences.saveFirstChoujiang(false);
                            RotateByAction action = null;
                            if (isLoadingin) {
                                // 2850 degrees is seven full turns plus 330, so this mode always
                                // stops at the same angle; circleOut makes the wheel start fast
                                // and slow down to a stop.
                                action = Actions.rotateBy(2850f, delayTime, Interpolation.circleOut);
                                Luckdraw.this.addAction(Actions.delay(delayTime, Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        canPress = true;
                                        StartScreen.luckdrawing = false;
                                        isLuckDraw = true;
                                        remove();
                                        ReceiveGroup.showGif(new Runnable() {
                                            @Override
                                            public void run() {

                                            }
                                        }, new Receive[]{PopUp.ChoiceGift()});
                                    }
                                })));
                            } else {
                                // The five angles are each seven full turns (2520) plus 30, 90,
                                // 150, 210 or 270 degrees, one stop every 60 degrees; the random
                                // index picks both the stop and, later, the reward.
                                int array[] = new int[]{2550, 2610, 2670, 2730, 2790};
                                Random ram = new Random();
                                ramNum = ram.nextInt(array.length);
                                action = Actions.rotateBy(array[ramNum], delayTime, Interpolation.circleOut);
                                if (GluckPreferences.getFirstChoujiang()) {
                                    GluckPreferences.saveFirstChoujiang(false);
                                    TextureRegionDrawable textureRegionDrawable = new TextureRegionDrawable(new TextureRegion(Tools.getImage(3)));
                                    choujiang_5.setDrawable(textureRegionDrawable);
                                }
                                // The reward is applied only after the spin has ended, since the
                                // delay equals the rotation time.
                                Luckdraw.this.addAction(Actions.delay(delayTime, Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        String str = "";
                                        switch (ramNum) {
                                            case 0:
                                                str = "钻石X" + 15 + "!";
                                                WealthGroup.getWealthGroup().addDiamondNum(15);
                                                break;
                                            case 1:
                                                str = "宇宙水晶X" + 250 + "!";
                                                LockUI.getLockUI().addConsumeX(250);
                                                break;
                                            case 2:
                                                str = "金币X" + 500 + "!";
                                                WealthGroup.getWealthGroup().addGoldNum(500);
                                                break;
                                            case 3:
                                                str = "初级经验书" + "!";
                                                GameData.getExpBook(3).addNumber(1);
                                                break;
                                            case 4:
                                                str = "金币X" + 1000 + "!";
                                                WealthGroup.getWealthGroup().addGoldNum(1000);
                                                break;
                                        }
                                        GMessage.toast(str, 1);

                                        // The result toast stays for 2 seconds before the overlay
                                        // removes itself and presses are allowed again.
                                        addAction(Actions.delay(2f, Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                remove();
                                                canPress = true;
                                            }
                                        })));
                                    }
                                })));
                            }
                            // The chosen rotation is always run on the wheel image, which turns
                            // around the origin set at the end of init.
                            choujiang_1.addAction(action);
                        } else GMessage.toast("抽奖次数已用完!ꨡ", 1);

                    }
                }

            });
        }
    }

    /**
     * Builds and places all actors and attaches the close and spin listeners; the constructor
     * calls it once.
     */
    public void init() {
        Random ram = new Random();
        // Lengthens the spin by the dial time read as milliseconds, e.g. a dial time of 2000 gives
        // 3 + 2 = 5 seconds.
        delayTime = delayTime + GMessage.getDialTime() / 1000f;
        shadow = createMask(0.8f);
        this.addActor(shadow);
        shadow.setWidth(800f);
        shadow.setHeight(GMain.GAME_HEIGHT);
        // Created here but only put on screen by addPressMask.
        shadow2 = createMask(0f);

        choujiang_1 = new Image(Tools.getImage(0));
        choujiang_2 = new Image(Tools.getImage(1));
        choujiang_3 = new Image(Tools.getImage(2));

        // The button image depends on whether the free first draw is still available; after that
        // draw the button is switched to image 3, the same one used here when the free draw is
        // gone.
        TextureRegion t = GluckPreferences.getFirstChoujiang() ? Tools.getImage(4) : Tools.getImage(3);
        choujiang_5 = new Image(t);
        close = new Image(Tools.getImage(41));
        hand = new Image(Tools.getImage(11));
        System.err.println("GluckPreferences.getBuyCount()===" + GluckPreferences.getBuyCount());
        // The counter is filled from the stored buy count at creation and refreshed after each
        // paid draw.
        gSpriteTime = new GNumSprite(Tools.getImage(5), GluckPreferences.getBuyCount(), -3);

        choujiang_2.setPosition((GMain.GAME_WIDTH - choujiang_2.getWidth()) / 2, (GMain.GAME_HEIGHT - choujiang_2.getHeight()) / 2);
        choujiang_3.setPosition((GMain.GAME_WIDTH - choujiang_3.getWidth()) / 2, (GMain.GAME_HEIGHT - choujiang_3.getHeight()) / 2 - 200);

        // Add order sets drawing order: the wheel is drawn over choujiang_2, and the hand is added
        // last so it stays on top of the button.
        this.addActor(choujiang_2);
        this.addActor(choujiang_1);
        this.addActor(choujiang_5);
        this.addActor(choujiang_3);
        this.addActor(hand);
        // The wheel is centred horizontally and raised 25 px.
        choujiang_1.setPosition(GMain.GW2 - choujiang_1.getWidth() / 2, (GMain.GAME_HEIGHT - choujiang_1.getHeight()) / 2 - 25);
        // The button's y is derived from the wheel's height, then raised 150 px.
        choujiang_5.setPosition(GMain.GW2 - choujiang_5.getWidth() / 2, (GMain.GAME_HEIGHT - choujiang_5.getHeight() + choujiang_1.getHeight()) / 2 + 150);
        hand.setPosition(choujiang_5.getX() + choujiang_5.getWidth() / 2 - hand.getWidth() / 2, choujiang_5.getY() - 50);
        // Captures the start position once, so the hand bobs 50 px down and back every second
        // without drifting.
        hand.addAction(Actions.forever(Actions.sequence(Actions.moveTo(hand.getX(), hand.getY() - 50, 0.5f), Actions.moveTo(hand.getX(), hand.getY(), 0.5f))));
        close.setPosition(GMain.GAME_WIDTH - close.getWidth(), 10);
        close.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (!canPress) {
                    GMessage.toast("您的点击速度太快!", 1);
                    return;
                }
                // Clears the flags set when the draw opened, uses up any unused free draw and pops
                // the page count before leaving.
                StartScreen.luckdrawing = false;
                GluckPreferences.saveFirstChoujiang(false);
                Util.pageRemove();
                remove();
            }
        });
        // The main spin handler; unlike the mask handler it also charges a bought draw, refreshes
        // the counter and saves wealth.
        choujiang_5.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                System.err.println("GluckPreferences.getBuyCount()==" + GluckPreferences.getBuyCount());
                if (!canPress) {
                    GMessage.toast("您的点击速度太快!", 1);
                    return;
                } else {
                    // Same entry rule as the mask: a free first draw or at least one bought draw
                    // is required, otherwise a toast says draws are used up.
                    if (GluckPreferences.getFirstChoujiang() || GluckPreferences.getBuyCount() >= 1) {
                        canPress = false;
                        RotateByAction action = null;
                        if (isLoadingin) {
                            // The free first draw is consumed right away, whichever mode is
                            // active.
                            GluckPreferences.saveFirstChoujiang(false);
                            action = Actions.rotateBy(2850f, delayTime, Interpolation.circleOut);
                            Luckdraw.this.addAction(Actions.delay(delayTime, Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    canPress = true;
                                    StartScreen.luckdrawing = false;
                                    isLuckDraw = true;
                                    remove();
                                    ReceiveGroup.showGif(new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    }, new Receive[]{PopUp.ChoiceGift()});
                                }
                            })));
                        } else {
                            int array[] = new int[]{2550, 2610, 2670, 2730, 2790};
                            Random ram = new Random();
                            ramNum = ram.nextInt(array.length);
                            // A free first draw only refreshes the counter; any other draw passes
                            // -1 to saveBuyCount and then shows the stored count again.
                            if (GluckPreferences.getFirstChoujiang()) {
                                gSpriteTime.setNum(GluckPreferences.getBuyCount());
                            } else {
                                GluckPreferences.saveBuyCount(-1);
                                gSpriteTime.setNum(GluckPreferences.getBuyCount());
                            }

                            action = Actions.rotateBy(array[ramNum], delayTime, Interpolation.circleOut);
                            // Only reached while the free draw is unused; it is cleared here and
                            // the button image switched to the non-free one.
                            if (GluckPreferences.getFirstChoujiang()) {
                                GluckPreferences.saveFirstChoujiang(false);
                                TextureRegionDrawable textureRegionDrawable = new TextureRegionDrawable(new TextureRegion(Tools.getImage(3)));
                                choujiang_5.setDrawable(textureRegionDrawable);
                            }

                            Luckdraw.this.addAction(Actions.delay(delayTime, Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    String str = "";
                                    // ramNum maps to the reward by index: 0 gives 15 diamonds, 1
                                    // adds 250 via LockUI.addConsumeX, 2 gives 500 gold, 3 one
                                    // item of exp book 3, 4 gives 1000 gold.
                                    switch (ramNum) {
                                        case 0:
                                            str = "钻石X" + 15 + "!";
                                            WealthGroup.getWealthGroup().addDiamondNum(15);
                                            break;
                                        case 1:
                                            str = "铭文碎片X" + 250 + "!";
                                            LockUI.getLockUI().addConsumeX(250);
                                            break;
                                        case 2:
                                            str = "金币X" + 500 + "!";
                                            WealthGroup.getWealthGroup().addGoldNum(500);
                                            break;
                                        case 3:
                                            str = "初级经验书" + "!";
                                            GameData.getExpBook(3).addNumber(1);
                                            break;
                                        case 4:
                                            str = "金币X" + 1000 + "!";
                                            WealthGroup.getWealthGroup().addGoldNum(1000);
                                            break;
                                    }
                                    // Writes wealth right after the grant so the reward is saved
                                    // before the toast and removal.
                                    GameData.writeWealth();
                                    GMessage.toast(str, 1);

                                    // After 2 seconds the overlay leaves the screen, pops the page
                                    // count and re-enables presses.
                                    addAction(Actions.delay(2f, Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            remove();
                                            Util.pageRemove();
                                            canPress = true;
                                        }
                                    })));
                                }
                            })));
                        }
                        choujiang_1.addAction(action);

                    } else GMessage.toast("抽奖次数已用完!", 1);

                }
            }

        });
        // Sets the pivot the spin rotates around; it is set once here, before any click can start
        // a rotation.
        choujiang_1.setOrigin(41, 79);

    }

}
