/*
 * Static helpers for the game scene that build floating numbers, flying pickups, tip pop-ups,
 * buttons with click sounds, nine-patch panels, cached fonts, colours and particle effects. Most
 * visual helpers build actors from texture regions looked up by number through region, give them a
 * scripted action sequence, and add them to GameLogic.numberUi or the top GameStage layer. Many of
 * these sequences end with CustomActions.FreeActor(). The static continuous counter is shared
 * between clearObject and the event handler that initContinuous registers, and that handler also
 * resets it.
 */
package com.norsatia.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.selrelio.AssetManger.GAssetsManager;
import com.selrelio.Particle.GParticleSystem;
import com.selrelio.Particle.GameParticle;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.action.CHBezierToAction;
import com.norsatia.core.action.CustomActions;
import com.norsatia.core.exSprite.GNumSprite;
import com.norsatia.core.exSprite.GTextActor;
import com.norsatia.core.message.GMessage;
import com.norsatia.core.util.GTools;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.core.util.NinePatchActor;
import com.norsatia.gameLogic.act.event.DefaultData;
import com.norsatia.gameLogic.act.event.GEvent;
import com.norsatia.gameLogic.act.event.GEvents;
import com.norsatia.gameLogic.button.FreeActor;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.button.TextureButton;
import com.norsatia.gameLogic.button.TouchButton;
import com.norsatia.gameLogic.constant.A;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.data.SelectInfo;
import com.norsatia.gameLogic.group.FreeGroup;
import com.norsatia.gameLogic.group.PopUp;
import com.norsatia.tools.Util;

public class GameAssist {
    private static BitmapFont bitmapFont;
    private static BitmapFont bitmapFontSkill;
    private static BitmapFont aboutFont;
    /**
     * Hit streak count: the initContinuous handler reads it and only shows the streak once it is
     * at least 3. Event code 1 and clearObject set it back to 0.
     */
    public static int continuous = 0;

    /**
     * Does nothing unless PopUp.isActivity() is true. getActivtiy returns -1 when all weights are
     * zero, and that case is rejected here, so only indices 0 to 3 ever reach
     * GameLogic.setActivity and region(activity + 174).
     */
    public static void addActivitys(float x, float y, int type) {//生成特殊物体
        if (PopUp.isActivity()) {
            System.err.println("addactivity1");
            int activity = getActivtiy();
            System.err.println("activity==" + activity);
            if (activity < 0 || activity > 3)
                return;

            System.err.println("addactivity2");
            GameLogic.setActivity(activity);
            // MathUtils.random(int, int) includes both ends, so the drop lands 30 left or below up
            // to 40 right or above the given point.
            float newX = MathUtils.random(-30, 40) + x;
            float newY = MathUtils.random(-30, 40) + y;
            FreeGroup parent = FreeGroup.group();
            TextureActor textureActor = FreeActor.createTextureActor(GameAssist.region(activity + 174));
            parent.addActor(textureActor);
            parent.setPosition(newX, newY);


            Vector2 vector2S = new Vector2();
            // type scales every x offset of the path: 1 sends it left, -1 mirrors it right, 0
            // keeps it vertical. For type 1 at (100, 200), the first curve runs from (45, 80) to
            // (0, 200) and the second from (-10, 120) to (-35, 200).
            vector2S.x = newX - (type * 55);
            vector2S.y = newY - 120;

            Vector2 vector2S1 = new Vector2();
            vector2S1.x = newX - (type * 100);
            vector2S1.y = newY;

            Vector2 vector2S2 = new Vector2();
            vector2S2.x = newX - (type * 110);
            vector2S2.y = newY - 80;

            Vector2 endVector2 = new Vector2();
            endVector2.x = newX - (type * 135);
            endVector2.y = newY;

            // Two-point Bezier curves are straight segments, so the path is two lines. The second
            // one takes half the random 0.5 to 0.8 second time of the first.
            Bezier b1 = new Bezier(vector2S, vector2S1);
            Bezier b2 = new Bezier(vector2S2, endVector2);
            float time = MathUtils.random(0.5f, 0.8f);
            parent.addAction(Actions.sequence(CHBezierToAction.action(b1, time, Interpolation.linear), CHBezierToAction.action(b2, time / 2, Interpolation.linear),
                    CustomActions.FreeActor()));

            GameLogic.numberUi.addActor(parent);
        }
    }

    public static void addButtonParticle(int i, Group actor) {
        addParticle(i, actor, actor.getWidth() / 2, actor.getHeight() / 2, 1, 10);
    }

    /**
     * The group argument is not used; a fixed toast message is shown for 1.
     */
    public static void addBuySuccess(Group group) {
        GMessage.toast("购买成功", 1);
    }

    public static void addCritNumber(int num, float x, float y) {
        FreeGroup parent = buildNumber(FreeActor.createTextureActor(GameAssist.region(204)),
                GNumSprite.getNumSprite(GameAssist.region(206), num, 0, (byte) 0));
        parent.setOrigin(Align.center);
        // The origin is set to the centre after buildNumber has sized the group, so the 1.4 pulse
        // grows around the middle. The group then drifts 40 down in y before the final FreeActor
        // step.
        parent.addAction(Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.3f), Actions.scaleTo(1f, 1f, 0.3f), Actions.moveBy(0, -40, 0.3f), CustomActions.FreeActor()));
        parent.setPosition(x, y);
        GameLogic.numberUi.addActor(parent);
    }

    public static void addExpNumber(int num, float x, float y) {
        FreeGroup parent = buildNumber(FreeActor.createTextureActor(GameAssist.region(181)),
                GNumSprite.getNumSprite(GameAssist.region(180), "+" + num, "+", 0, (byte) 0));
        // The x position uses the group width from buildNumber, so the "+num" label is centred
        // horizontally on x.
        parent.setPosition(x - parent.getWidth() / 2, y);
        parent.addAction(Actions.sequence(Actions.delay(0.4f), Actions.moveBy(0, -50, 0.3f), CustomActions.FreeActor()));
        GameLogic.numberUi.addActor(parent);
    }

    /**
     * count is the number of coins, and 0 or a negative count adds none. type1 plays the same
     * direction role as type in addActivitys.
     */
    public static void addGold(int count, float x, float y, int type1) {//生成金币
        for (int ii = 0; ii < count; ii++) {
            {
                float newX = MathUtils.random(-30, 30) + x;
                float newY = MathUtils.random(-30, 30) + y;
                TextureActor tActor = FreeActor.createTextureActor(GameAssist.region(222));
                tActor.setPosition(newX, newY);

                Vector2 vector2S = new Vector2();
                vector2S.x = newX - (type1 * 55);
                vector2S.y = newY - 120;

                Vector2 vector2S1 = new Vector2();
                vector2S1.x = newX - (type1 * 100);
                vector2S1.y = newY;

                Vector2 vector2S2 = new Vector2();
                vector2S2.x = newX - (type1 * 110);
                vector2S2.y = newY - 80;

                Vector2 endVector2 = new Vector2();
                endVector2.x = newX - (type1 * 135);
                endVector2.y = newY;

                Bezier b1 = new Bezier(vector2S, vector2S1);
                Bezier b2 = new Bezier(vector2S2, endVector2);
                float time = MathUtils.random(0.5f, 0.8f);
                tActor.addAction(Actions.sequence(CHBezierToAction.action(b1, time, Interpolation.linear), CHBezierToAction.action(b2, time / 2, Interpolation.linear),
                        CustomActions.FreeActor()));
                GameLogic.numberUi.addActor(tActor);
            }
        }
    }

    public static void addHitNumber(int num, float x, float y, boolean isCrit) {
        // The number region depends on isCrit: 182 for normal hits, 183 for crits.
        GNumSprite number = GNumSprite.getNumSprite(GameAssist.region(!isCrit ? 182 : 183),
                String.valueOf(num), "-", 0, (byte) 4);
        number.setPosition(x, y);
        number.addAction(Actions.sequence(Actions.delay(0.4f), Actions.moveBy(0, -50, 0.3f), CustomActions.FreeActor()));
        GameLogic.numberUi.addActor(number);
    }

    /**
     * Uses getParticleSystem, so a missing system is created on demand and this call never fails
     * on a null system.
     */
    public static GameParticle addParticle(int id, Group group, float x, float y) {
        return getParticleSystem(id, 1, 1).create(group, x, y);
    }

    public static GameParticle addParticle(int id, Group group, float x, float y, int n, int interval) {
        return getParticleSystem(id, n, interval).create(group, x, y);
    }

    /**
     * Unlike the overloads above, this one looks the system up directly and can return null when
     * none is registered for id.
     */
    public static GameParticle addParticle(int id, Group particleUi, float x, float y, boolean isLoop) {
        return addParticle(GParticleSystem.getGParticleSystem(id),particleUi, x,  y,  isLoop);
    }

    public static GameParticle addParticle(GParticleSystem system,Group particleUi, float x, float y, boolean isLoop) {
        if (system != null) {
            // The loop flag is set on the system object itself before the particle is made. With a
            // null particleUi the particle is created without a parent group.
            system.setLoop(isLoop);
            return (GameParticle) (particleUi == null ? system.create(x, y) : system.create(particleUi, x, y));
        } else {
            Gdx.app.error("GDX", "GameLogic.addParticle() gs==null");
        }
        return null;
    }

    /**
     * Places the number to the right of the icon. The group width is the sum of both widths and
     * its height is the larger height. When the icon is shorter, it is raised so the two top edges
     * line up: with an icon height of 20 and a number height of 30, the icon sits at y 10 in a
     * group 30 high. When the icon is taller, the number stays at y 0.
     */
    private static FreeGroup buildNumber(TextureActor textureActor, GNumSprite numSprite) {
        float tH = textureActor.getHeight();
        float tW = textureActor.getWidth();
        numSprite.setPosition(tW, 0);

        float w = numSprite.getWidth();
        float h = numSprite.getHeight();
        if (tH < h) {
            textureActor.setY(h - tH);
        } else {
            h = tH;
        }
        w += tW;

        FreeGroup group = FreeGroup.group();
        group.setSize(w, h);
        group.addActor(textureActor);
        group.addActor(numSprite);
        return group;
    }

    /**
     * Resets the hit streak shown by initContinuous.
     */
    public static void clearObject() {
        continuous = 0;
    }

    public static NinePatchActor creatNinePatch(float width, float height) {
        // Wraps the region in a new TextureRegion, keeps 60-pixel borders on all four sides, and
        // places the patch at the origin with the requested size.
        return new NinePatchActor(NinePatchActor.creatNinePatch(new TextureRegion(GameAssist.region(226)), 60, 60, 60, 60), 0,
                0, width, height);
    }

    public static NinePatchActor creatNinePatchSmal(float width, float height) {
        // Same as creatNinePatch but with a different region and 30-pixel borders.
        return new NinePatchActor(NinePatchActor.creatNinePatch(new TextureRegion(GameAssist.region(227)), 30, 30, 30, 30), 0,
                0, width, height);
    }

    /**
     * Weighted pick over the chapter's activity weights. With weights {2, 0, 3, 5}, the total is
     * 10 and roll is between 1 and 10. A roll of 1 or 2 gives 0, 3 to 5 gives 2 because index 1
     * adds nothing, and 6 to 10 gives 3.
     */
    private static int getActivtiy() {
        int[] acti = A.getActivity(SelectInfo.rankToChapter(GameLogic.getRank()));
        int num = 0;
        for (int anActi : acti) {
            num += anActi;
        }
        if (num != 0) {
            int roll = MathUtils.random(1, num);
            int total = 0;
            for (int i = 0; i < acti.length; i++) {
                total += acti[i];
                if (total >= roll) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The listener only plays a sound, and getCloseButton also names its button "close", so a
     * lookup by that name cannot tell the two apart.
     */
    public static TextureButton getAllClose() {
        TextureButton button = new TextureButton(GameAssist.region(225), true, 1.1f);
        button.setName("close");
        button.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                MS.playBlack();
            }
        });
        return button;
    }

    /**
     * The three font getters below load lazily: the first call loads from GAssetsManager, and
     * every later call returns the cached static instance.
     */
    public static BitmapFont getBitmapAboutFont1() {
        if (aboutFont == null)
            aboutFont = GAssetsManager.getBitmapFont("font/about.fnt");
        return aboutFont;
    }

    public static BitmapFont getBitmapFont1() {
        if (bitmapFont == null)
            bitmapFont = GAssetsManager.getBitmapFont("font/font1.fnt");
        return bitmapFont;
    }

    public static BitmapFont getBitmapFontSkill() {
        if (bitmapFontSkill == null) {
            bitmapFontSkill = GAssetsManager.getBitmapFont("font/info.fnt");
        }
        return bitmapFontSkill;
    }

    public static Action getBoxAction(float x, float y) {
        // A three-point quadratic Bezier from (x+60, y-220) through (x+120, y-220) to (x+180, y),
        // run in 0.5 seconds alongside one full -360 degree turn. For x = 0 and y = 0 it ends at
        // (180, 0).
        return Actions.parallel(CHBezierToAction.action(new Bezier<Vector2>(new Vector2(x + 60, y - 220), new Vector2(x + 120, y - 220), new Vector2(x + 180, y)), 0.5f, Interpolation.linear),
                Actions.rotateBy(-360, 0.5f));
    }

    public static TouchButton getBuyButton() {
        TouchButton touchButton = new TouchButton(region(294), null);
        touchButton.setName("buy");
        // width * 2 / 4 is half the width, so the particle sits at the button's centre. It uses 41
        // with n = 1 and interval = 10.
        addParticle(41, touchButton, touchButton.getWidth() * 2 / 4, touchButton.getHeight() / 2, 1, 10);
        touchButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                MS.playBuyButton();
            }
        });
        return touchButton;
    }

    public static TouchButton getCancel() {
        TouchButton touchButton = new TouchButton(region(303), null);
        touchButton.setName("cancel");
        touchButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                MS.playButton();
            }
        });
        return touchButton;
    }

    public static TextureButton getCloseButton() {
        TextureButton button = new TextureButton(GameAssist.region(291), true, 1.1f);
        button.setName("close");
        button.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                MS.playBlack();
            }
        });
        return button;
    }

    // value is packed as RGBA8888
    public static Color getColor(int value) {
        // The unsigned shift >>> keeps the top byte in 0 to 255 even when the int is negative. For
        // example, 0xFF000080 gives r = 255, g = 0, b = 0, a = 128, which is about (1, 0, 0,
        // 0.502).
        int r = (value & 0xff000000) >>> 24;
        int g = (value & 0xff0000) >>> 16;
        int b = (value & 0x00ff00) >>> 8;
        int a = (value & 0x0000ff);

        return new Color((float) r / 255, (float) g / 255, (float) b / 255, (float) a / 255);
    }

    public static TouchButton getImmediatelyBuyButton() {
        TouchButton touchButton = new TouchButton(region(300), null);
        touchButton.setName("immediately buy");
        addParticle(41, touchButton, touchButton.getWidth() * 2 / 4, touchButton.getHeight() / 2, 1, 10);
        touchButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                MS.playBuyButton();
            }
        });
        return touchButton;
    }

    /**
     * The getParticle overloads below resolve the system through getParticleSystem, so they create
     * one when it is missing. They differ only in which create call they make and the capacity
     * values they pass.
     */
    public static GameParticle getParticle(int id, float x, float y) {
        return getParticleSystem(id, 1, 1).create(x, y);
    }

    public static GameParticle getParticle(int id, float x, float y, int initialCapacity, int max) {
        return getParticleSystem(id, initialCapacity, max).create(x, y);
    }

    public static GameParticle getParticle(int id, int initialCapacity, int max) {
        return getParticleSystem(id, initialCapacity, max).create();
    }

    public static GParticleSystem getParticleSystem(int id) {
        return getParticleSystem(id, 1, 1);
    }

    /**
     * initialCapacity and max only matter when no system exists yet for id; otherwise the one
     * returned by getGParticleSystem is used unchanged. The result is never null.
     */
    public static GParticleSystem getParticleSystem(int id, int initialCapacity, int max) {
        GParticleSystem system = GParticleSystem.getGParticleSystem(id);

        if (system == null) {
            system = new GParticleSystem(id, initialCapacity, max);
        }
        return system;
    }

    public static TouchButton getReceiveButton() {
        TouchButton touchButton = new TouchButton(region(301), null);
        touchButton.setName("receive");
        touchButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                MS.playButton();
            }
        });
        return touchButton;
    }

    public static TextureButton getSureButton() {
        TextureButton button = new TextureButton(GameAssist.region(293), true, 1.1f);
        button.setName("sure");
        button.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                MS.playBlack();
            }
        });
        return button;
    }

    public static void initContinuous() {
        // The x position is recomputed on every act call as 723 + Tools.setOffX, so the streak
        // display follows any change to that offset. The y value is fixed at 105.
        final Group parent = new Group() {
            @Override
            public void act(float delta) {
                super.act(delta);
                setX(723 + Tools.setOffX);
            }
        };
        final TextureActor textureActor = new TextureActor(GameAssist.region(203));
        textureActor.setPosition(44, 30);
        parent.addActor(textureActor);
        final GNumSprite numSprite = GNumSprite.getNumSprite(GameAssist.region(205), 47, -4, (byte) 6);
        numSprite.setPosition(60, 0);
        parent.addActor(numSprite);
        parent.setY(105);
        parent.setSize(120, 70);
        parent.setOrigin(Align.center);
        // The group starts hidden and is shown only by event code 0. GameLogic.numberUi must
        // already exist here. Each call adds another group and registers another event 3 handler.
        parent.setVisible(false);
        GameLogic.numberUi.addActor(parent);
        GEvent event = GEvent.event(3);
        event.setExecute(new GEvent.Execute<DefaultData>() {
            @Override
            public void execute(DefaultData defaultData) {
                // Codes other than 0 and 1 are ignored. Code 0 does not change the counter; it
                // only shows its current value.
                switch (defaultData.what) {
                    case 0: {

                        if (continuous >= 3) {
                            parent.setVisible(true);
                            numSprite.setNum(continuous);
                            // Clearing before adding makes a fast run of hits restart the
                            // 0.3-second pulse instead of stacking scale actions.
                            parent.clearActions();
                            parent.addAction(Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.2f), Actions.scaleTo(1, 1, 0.1f)));
                        }
                    }
                    break;
                    case 1: {
                        continuous = 0;
                        parent.setVisible(false);
                    }
                    break;
                }
            }
        });
        GEvents.addEvent(event);
    }

    public static void initColors() {
        // These names go into the global libGDX Colors table, so markup that uses them needs this
        // call to run first. Colours here come from GTools.getColor, not from this class's
        // getColor.
        Colors.put("SN", GTools.getColor(0xFDFF57FF));
        Colors.put("CD", GTools.getColor(0xEAAAFFFF));
        Colors.put("GD", GTools.getColor(0xFFFFFFFF));
        Colors.put("NL", GTools.getColor(0x6EFF27FF));
        Colors.put("JC", GTools.getColor(0x6EFF27FF));
    }

    public static TextureRegion region(int id) {
        return Tools.getImage(id);
    }

    public static Action shakeAction() {
        // Loops forever: it waits 2.5 seconds, then over 0.4 seconds rotates to 22 degrees and
        // moves by (0, -12) at the same time, both with damp3. Each cycle lasts 2.9 seconds.
        return Actions.repeat(-1, Actions.delay(2.5f, Actions.parallel(CustomActions.rotateTo(22f, 0.4f, CustomActions.damp3),
                CustomActions.goBy(0, -12, 0.4f, CustomActions.damp3))));
    }

    public static Action shakeAction2() {
        // A rotation-only variant with a 2-second wait, giving a 2.4-second cycle.
        return Actions.repeat(-1, Actions.delay(2f, CustomActions.rotateTo(22, 0.4f, CustomActions.damp3)));
    }

    public static void tip(int lv, int level, float x, float y) {

        FreeGroup group = FreeGroup.group();
        FreeActor actor = FreeActor.createTextureActor(region(240));
        group.addActor(actor);
        group.setSize(actor.getWidth(), actor.getHeight());
        group.setPosition(x, y, Align.center);
        {
            // The sprite starts at lv and gets Util.changeNumAction with lv, level and 0.5
            // seconds. Its width is fixed at 60, so it stays in its slot on the panel.
            GNumSprite sprite = GNumSprite.getNumSprite(region(242), lv, -4, (byte) 0);
            sprite.setWidth(60);
            sprite.setPosition(147, 11);
            sprite.addAction(Util.changeNumAction(sprite, lv, level, 0.5f));
            group.addActor(sprite);
        }
        group.addAction(upaAction());
        GameStage.addToLayer(GameLayer.top, group);
    }

    public static void tip(TextureRegion region) {
        // GMain.GW2 and 160 are the default centre for a tip; the String overload uses the same
        // point.
        tip(region, GMain.GW2, 160);
    }

    public static void tip(TextureRegion region, float x, float y) {
        FreeActor actor = FreeActor.createTextureActor(region);
        actor.setPosition(x, y, Align.center);
        actor.addAction(upaAction());
        GameStage.addToLayer(GameLayer.top, actor);
    }

    public static void tip(String name) {
        tip(name, GMain.GW2, 160);
    }

    public static void tip(String name, float x, float y) {

        FreeGroup group = FreeGroup.group();
        FreeActor actor = FreeActor.createTextureActor(region(244));
        group.addActor(actor);
        group.setSize(actor.getWidth(), actor.getHeight());
        group.setPosition(x, y, Align.center);
        {
            // The label covers the full panel width and half its height, raised by 15, with text
            // centred by Align.center.
            GTextActor textActor = new GTextActor(getBitmapFont1());
            textActor.setSize(actor.getWidth(), actor.getHeight() / 2);
            textActor.setAlignment(Align.center);

            textActor.setY(15);
            textActor.setText(name);
            group.addActor(textActor);
        }

        group.addAction(upaAction());
        GameStage.addToLayer(GameLayer.top, group);

    }

    /**
     * Shared tip motion: it moves 80 down in y over 0.5 seconds, fades to alpha 0 over 0.4
     * seconds, then runs FreeActor. The whole sequence takes 0.9 seconds before that last step.
     */
    private static Action upaAction() {
        return Actions.sequence(Actions.moveBy(0, -80, 0.5f, Interpolation.linear), Actions.alpha(0, 0.4f), CustomActions.FreeActor());
    }
}
