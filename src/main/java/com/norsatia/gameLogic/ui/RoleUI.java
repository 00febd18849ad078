/*
 * Builds and drives a full-screen role panel. On the left are a ring of five role heads and a
 * sliding list of alien items; on the right are the level, the fighting value, four attribute
 * bars, four skill icons and the upgrade buttons. One shared instance comes from getRoleUI: initUI
 * records the role id, fetches the font and registers a RolePresenter, and create rebuilds all
 * child actors. Picking a role in either picker stores roleId, moves the other picker to match and
 * asks the presenter to transform that id, while onShowView writes an AlienData into the right
 * panel. The battle button starts a level through goGame using the rank from showGoBattle, or
 * sends a locked role through checkRole's unlock paths.
 */
package com.norsatia.gameLogic.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.exSprite.GNumSprite;
import com.norsatia.core.exSprite.GTextActor;
import com.norsatia.core.message.GMessage;
import com.norsatia.core.transitions.GTransitionFade;
import com.norsatia.core.util.NinePatchActor;
import com.norsatia.gameLogic.button.SProgressActor;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.button.TextureButton;
import com.norsatia.gameLogic.button.TouchButton;
import com.norsatia.gameLogic.constant.A;
import com.norsatia.gameLogic.constant.AttriEnum;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.data.AlienData;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.data.SelectInfo;
import com.norsatia.gameLogic.data.SkillData;
import com.norsatia.gameLogic.group.LoadingGroup;
import com.norsatia.gameLogic.group.PopUp;
import com.norsatia.gameLogic.group.Receive;
import com.norsatia.gameLogic.group.ReceiveGroup;
import com.norsatia.gameLogic.group.Teaching;
import com.norsatia.gameLogic.listener.ClickCallListener;
import com.norsatia.gameLogic.scene.GameAssist;
import com.norsatia.gameLogic.scene.GameLogic;
import com.norsatia.gameLogic.scene.GameScreen;
import com.norsatia.gameLogic.ui.components.AlienItem;
import com.norsatia.gameLogic.ui.components.SlideGrop;
import com.norsatia.gameLogic.ui.components.SlideRound;
import com.norsatia.gameLogic.ui.components.WealthGroup;
import com.norsatia.gameLogic.ui.mvp.Contract;
import com.norsatia.gameLogic.ui.mvp.RolePresenter;
import com.norsatia.gameLogic.ui.mvp.UIGroup;
import com.norsatia.tools.Util;

/**
 * Acts as the view for Contract.IRoleView; initUI passes this instance to the presenter's init.
 */
public class RoleUI extends UIGroup implements Contract.IRoleView {
    private TextureActor nameActor,duanwei;
    private Group panelRight;
    private GNumSprite lvNum, fightingNum;
    private TextureButton leftButton, rightButton;
    private TouchButton goBattle;
    /**
     * Index of the selected role, read by the click handlers and by unlockRun at the moment they
     * run, not when they were created. onShowView uses it as a column index into the max rows, so
     * it must stay within 0 to 4 there.
     */
    private int roleId = 0;
    private SlideRound<RoleHead> slideRound;
    private SlideGrop<AlienItem> slideGrop;
    /**
     * nums, pros, skillIcons and skillLvs are filled in loop order, so index i addresses the same
     * attribute or skill slot in each list; onShowView relies on that alignment.
     */
    private Array<AlienItem> alienItems = new Array<AlienItem>(5);
    private Array<GNumSprite> nums = new Array<GNumSprite>(4);
    private Array<SProgressActor> pros = new Array<SProgressActor>(4);
    private Array<TextureActor> skillIcons = new Array<TextureActor>(4);
    private Array<GTextActor> skillLvs = new Array<GTextActor>(4);
    public BitmapFont bitmapFont;
    private static RoleUI roleUI;
    /**
     * Set only by showGoBattle and read by goGame when a level starts.
     */
    private int rankType, rank;
    /**
     * Read at build time to show or hide goBattle, and read by initUI to decide whether teaching
     * checks run. hideGBattle and showGoBattle only change this field, so the button follows the
     * new value only on the next create.
     */
    private boolean visible = true;
    private RolePresenter presenter = new RolePresenter();

    /**
     * Returns a listener that tints the touched actor one colour on press and another on release,
     * then runs the runnable.
     */
    public static InputListener getListener(final Runnable runnable) {
        return new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.getListenerActor().setColor(new Color(0x00ffffff));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // touchUp is delivered for the pointer that touchDown claimed by returning true,
                // even when the release lands outside the actor, so runnable runs on any release.
                event.getListenerActor().setColor(new Color(0xff0000ff));
                runnable.run();
            }
        };
    }

    /**
     * Lazily creates the single instance; later calls return the same object, so roleId, visible,
     * rank and rankType carry over between openings.
     */
    public static RoleUI getRoleUI() {
        if (roleUI == null) {
            roleUI = new RoleUI();
        }
        return roleUI;
    }

    /**
     * Per-role ceilings with one column per roleId 0 to 4. max lists the rows in the same order
     * value() returns attributes (hp, attack, defence, crit), so max[i] pairs with value(data, i).
     */
    private final int[] hpMax = {24732, 27615, 32028, 37088, 40736};
    private final int[] attackMax = {2863, 3182, 3633, 4207, 4592};
    private final int[] defMax = {499, 564, 692, 821, 947};
    private final int[] critMax = {26, 26, 28, 28, 32};
    private final int[][] max = {hpMax, attackMax, defMax, critMax};

    private RoleUI() {
    }

    @Override
    public void close() {
        // Undoes the Util.pageAdd done in create, detaches the group from its parent, then lets
        // the base class finish closing.
        Util.pageRemove();
        remove();
        super.close();
    }

    @Override
    public void create() {
        // clear drops the actors of any earlier create, so reopening does not stack duplicates.
        // left must run before the final line because slideGrop is created there.
        clear();
        Util.pageAdd();
        setSize(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
        Image bg = new Image(Tools.getImage(321));
        addActor(bg);
        left();
        // right builds the skill-level labels with bitmapFont, which is assigned in initUI.
        right();
        other();
        slideGrop.setSelectedIndex(roleId);
    }

    public void hideGBattle() {
        visible = false;
    }

    public void initUI() {
        // Opens on the alien that GameData reports as current.
        initUI(GameData.getCurrentAlienId());
    }

    public void initUI(int id) {
        roleId = id;
        if (visible) {

        }
        bitmapFont = GameAssist.getBitmapFont1();
        // Registers the presenter with the group and binds it to this view; initUI runs both steps
        // on every call.
        addPresenters(presenter);
        presenter.init(this);

        // Teaching checks run only when the battle button is meant to be shown.
        if (visible) {
            Teaching.getTeaching().checkTeach(1, 3);
            Teaching.getTeaching().checkTeach(4, 16);
        }
    }

    @Override
    public void onShowView(AlienData alienData) {
        // Stores the displayed role as GameData's current alien, so a later no-argument initUI
        // opens on it.
        GameData.setCurrentAlien(roleId);
        Gdx.app.log("GDX_LOG", "RoleUI.onShowView()" + ".................................." +
                "");
        lvNum.setNum(alienData.getLevel() + "/" + AlienData.MAX_LEVEL);
        for (AlienItem item : alienItems) {
            item.refresh();
        }
        fightingNum.setNum(alienData.getFighting());
        nameActor.setRegion(Tools.getImage(A.getAlienNameResId(roleId)));
        // Chooses one image id per band of ten levels, starting at 88. Level 1 to 10 gives 88 and
        // level 11 to 20 gives 89; Java integer division also maps level 0 to 88.
        duanwei.setRegion(Tools.getImage((alienData.getLevel()-1)/10 + 88));

        ObjectMap<Integer, SkillData> skillDatas = alienData.getSkills();
        for (int i = 0; i < 4; i++) {
            int value = value(alienData, i);
            // Bar width is scaled against column 3 of each row. For roleId 0, hp gives 24732 /
            // 37088, about 0.67; for roleId 4 it gives 40736 / 37088, about 1.10, so that role's
            // bars draw wider than the base size.
            int valueMax = max[i][roleId];
            float sx = 1f * valueMax / max[i][3];
            GNumSprite gNumSprite = nums.get(i);

            //暴击 单位是%
            if (i == 3) {
                gNumSprite.setNum(value + "%");
                // Crit is shown with a percent sign and its bar scale is halved. For roleId 0 that
                // is 26 / 28 / 2, about 0.46.
                sx /= 2;
            } else {
                gNumSprite.setNum(value);
            }

            SProgressActor sProgressActor = pros.get(i);
            sProgressActor.setScaleX(sx);
            // The fill is relative to this role's own ceiling, while the scale set above is
            // relative to column 3.
            sProgressActor.setValue(value, valueMax);

            skillIcons.get(i).setRegion(Tools.getImage(A.getSkillResId(roleId, i)));
            // Skills are keyed 1 to 4 while the loop runs 0 to 3, hence i + 1.
            SkillData skillData = skillDatas.get(i + 1);
            skillLvs.get(i).setText(skillData.getLevel() + "级");
        }
    }

    @Override
    protected void refresh() {
        presenter.transform(roleId);
    }

    @Override
    public void show() {
        // Makes the group visible, then refreshes so the panel reflects the currently stored
        // roleId.
        setVisible(true);
        refresh();
    }

    /**
     * Records which level the battle button should start; goGame reads rank and rankType later.
     */
    public void showGoBattle(int rank, int rankType) {
        visible = true;
        this.rank = rank;
        this.rankType = rankType;
    }

    /**
     * An unlocked role goes straight to goGame. When PopUp.isA() holds, a locked role only gets a
     * tip image. Otherwise roleId 5 with at least 30000 gold is unlocked by deducting that gold
     * and running unlockRun, and any other case is handed to MainUI.ZhaoHuan together with
     * unlockRun.
     */
    private void checkRole() {
        if (GameData.getAlienData(roleId).isUnlock()) {
            goGame();
        } else if (PopUp.isA()) {
            GameAssist.tip(Tools.getImage(243));
        } else {
            if (roleId == 5 && GameData.getGold() >= 30000) {
                GameData.unlockAlien(roleId);
                WealthGroup.getWealthGroup().addGoldNum(-30000);
                unlockRun.run();
            } else {
                MainUI.ZhaoHuan(roleId, unlockRun);
            }
        }
    }

    /**
     * Passes rank and rankType to GameLogic and stores the chapter in the simple list when
     * rankType is 1, else in the elite list. It then names the level file, saves data and switches
     * to a new GameScreen.
     */
    private void goGame() {
        GameLogic.setRank(rank);
        GameLogic.setRankType(rankType);
        int chapter = SelectInfo.rankToChapter(rank);
        if (rankType == 1) {
            SelectInfo.setSelectSimpleChapter(chapter);
        } else {
            SelectInfo.setSelectEliteChapter(chapter);
        }

        int child = SelectInfo.rankToChild(rank);
        // Chapter and child are zero-based, so chapter 0 and child 2 give "act_1_3.xml".
        GameScreen.act = "act_" + (chapter + 1) + "_" + (child + 1) + ".xml";
        // Saves data before the screen switch replaces this UI.
        GameData.writeFreeData();
        GMain.getGMain().loadToScreen(new GameScreen(), GTransitionFade.init(0), new LoadingGroup());
        Gdx.app.error("GDX", "RoleUI.other()" + ".clicked()" + rank + " " + rankType + " " + GameScreen.act);
    }

    private void left() {
        slideGrop = new SlideGrop<AlienItem>();
        slideGrop.initUI();
        alienItems.clear();

        // Creates two alien items, initialized with indices 0 and 1, and hands them to the sliding
        // group.
        for (int i = 0; i < 2; i++) {
            AlienItem alienItem = new AlienItem();
            alienItem.initUI(i);
            alienItems.add(alienItem);
        }
        slideGrop.setPosition(16, 70);
        slideGrop.add(alienItems);

        Array<RoleHead> roleHeads = new Array<RoleHead>(5);
        // Creates five heads with ids 0 to 4 from consecutive image ids 223 to 227; the id is what
        // the click listener reads back as roleId.
        for (int i = 0; i < 5; i++) {
            TextureRegion region = Tools.getImage(223 + i);
            RoleHead roleHead = new RoleHead(region);
            roleHead.setId(i);
            roleHeads.add(roleHead);
        }
        slideRound = new SlideRound<RoleHead>(240, 80);
        slideRound.setSize(240, 80);
        slideRound.setPosition(45, 390);
        slideRound.add(roleHeads);
        slideRound.initUI();
        slideRound.setCallListener(new ClickCallListener<RoleHead>() {
            @Override
            public void clicked(RoleHead selected) {
                roleId = selected.getId();
                MS.playButton();
                // The sliding group is moved in a runnable posted to the render thread, so it runs
                // after the current input handling. It reads roleId when it executes, so a second
                // click before then decides which index is used.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        slideGrop.setSelectedIndex(roleId, false);
                    }
                });
                presenter.transform(roleId);

                Gdx.app.log("GDX_LOG", "RoleUI.left() slideRound() {...}.clicked()" + roleId);
            }
        });


        // Keeps the ring in step when the choice comes from the sliding group, then asks the
        // presenter to update for the new id.
        slideGrop.setCallListener(new ClickCallListener<AlienItem>() {
            @Override
            public void clicked(AlienItem selected) {
                roleId = selected.getId();
                slideRound.setIndex(roleId);
                presenter.transform(roleId);
                Gdx.app.log("GDX_LOG", "RoleUI.left() slideGrop() {...}.clicked()" + roleId);
            }
        });

        leftButton = new TextureButton(Tools.getImage(156), true, 1.1f);
        leftButton.setPosition(0, 250);
        rightButton = new TextureButton(Tools.getImage(157), true, 1.1f);
        // Places the right arrow at x = 297.
        rightButton.setPosition(484 - 187, 250);

        addActor(slideGrop);
        addActor(leftButton);
        addActor(rightButton);
        leftButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Ignores the second and later taps of a rapid multi-tap run, so a double tap
                // moves the group once.
                if (getTapCount() <= 1) {
                    // No move happens while the ring reports a click in progress.
                    if (!slideRound.isClick()) {
                        MS.playButton();
                        slideGrop.goRight();
                    }
                }
            }
        });
        rightButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (getTapCount() <= 1) {
                    if (!slideRound.isClick()) {
                        MS.playButton();
                        slideGrop.goLeft();
                    }
                }
            }
        });
    }

    private void other() {
        goBattle = new TouchButton(Tools.getImage(137),
                Tools.getImage(137));
        goBattle.setPosition(580, 390);
        // Shows or hides the battle button from the visible field as it stands at build time.
        goBattle.setVisible(visible);
        addActor(goBattle);
        goBattle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MS.playButton();
                // A locked role skips the gift path and goes straight to checkRole.
                if (!GameData.getAlienData(roleId).isUnlock()) {
                    checkRole();
                } else {
                    // When GMessage.getMultiPag() is non-zero and GameData.delayTime is 0, a gift
                    // animation runs first.
                    if (GMessage.getMultiPag() != 0 && GameData.delayTime == 0) {
                        ReceiveGroup.showGif(new Runnable() {
                            @Override
                            public void run() {
                                // After the gift animation's callback, checkRole waits a further
                                // 0.6 seconds, run as an action on this group.
                                addAction(Actions.delay(0.6f, Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkRole();
                                    }
                                })));
                            }
                        }, new Receive[]{PopUp.ChoiceGift()});
                    } else {
                        checkRole();
                    }
                }
            }
        });
    }

    /**
     * Builds the right panel, a 500 by 340 group placed at (335, 70). Its children are positioned
     * in the group's local coordinates.
     */
    private void right() {
        panelRight = new Group();
        panelRight.setSize(500, 340);
        panelRight.setPosition(335, 70);

        NinePatchActor patchActor = GameAssist.creatNinePatch(panelRight.getWidth(), panelRight.getHeight());
        panelRight.addActor(patchActor);

        // Rank image and name image reflect roleId at build time; onShowView replaces both regions
        // when data arrives.
        duanwei = new TextureActor(Tools.getImage((GameData.getAlienData(roleId).getLevel()-1)/10 + 88));
        duanwei.setPosition(200.5f, 32, Align.center);
        duanwei.setName("duanwei");
        panelRight.addActor(duanwei);

        nameActor = new TextureActor(Tools.getImage(A.getAlienNameResId(roleId)));
        nameActor.setOrigin(nameActor.getWidth() / 2, nameActor.getHeight() / 2);
        nameActor.setScale(0.65f);
        nameActor.setPosition(280.5f, 32, Align.center);
        nameActor.setName("name");
        panelRight.addActor(nameActor);

        TextureActor lvAndfBg = new TextureActor(Tools.getImage(128));
        lvAndfBg.setPosition(20.f, 51);
        lvAndfBg.setName("lvAndfBg");
        panelRight.addActor(lvAndfBg);

        // The initial text "44/60" is replaced by onShowView with the real level over
        // AlienData.MAX_LEVEL.
        lvNum = GNumSprite.getNumSprite(Tools.getImage(129),
                "44/60", "/", -4, (byte) 0);
        lvNum.setName("lvNum");
        lvNum.setPosition(127, 65);
        panelRight.addActor(lvNum);

        fightingNum = GNumSprite.getNumSprite(Tools.getImage(130),
                1234, -2, (byte) 0);
        fightingNum.setName("fightingNum");
        fightingNum.setPosition(384, 65);
        panelRight.addActor(fightingNum);


        NinePatchActor ninePatchSmal = GameAssist.creatNinePatchSmal(435, 130);
        ninePatchSmal.setPosition(30, 94);
        ninePatchSmal.setName("shadowPatch");
        panelRight.addActor(ninePatchSmal);


        TextureActor propText = new TextureActor(Tools.getImage(131));
        propText.setPosition(43, 108);
        propText.setName("leftActor");
        panelRight.addActor(propText);

        TextureActor line = new TextureActor(Tools.getImage(111));
        line.setName("line");
        line.setPosition(240, 170 + 54, Align.center);
        panelRight.addActor(line);

        // Clearing first keeps the lists at exactly four entries each, so list index i matches
        // attribute index i after every rebuild.
        nums.clear();
        pros.clear();
        skillIcons.clear();
        skillLvs.clear();
        for (int i = 0; i < 4; i++) {
            AttriEnum attri = AttriEnum.get(i);

            GNumSprite seleNum = GNumSprite.getNumSprite(Tools.getImage(98), 1234, "%", -3, (byte) 0);
            seleNum.setName(attri.getAttriName() + "num");
            // Rows are 26 pixels apart: row 0 at y 115 and row 3 at y 193; each bar sits 5 pixels
            // lower than its number.
            seleNum.setPosition(120, 26 * i + 89 + 26);
            nums.add(seleNum);
            panelRight.addActor(seleNum);

            SProgressActor sProgressActor = new SProgressActor(
                    Tools.getImage(134),
                    Tools.getImage(133));
            sProgressActor.setPosition(160, 26 * i + 84 + 26);
            // The starting scales 1.0, 0.9, 0.8 and 0.7 and the value 50 of 100 are replaced by
            // onShowView.
            sProgressActor.setScaleX(1 - i * 0.1f);
            sProgressActor.setValue(50, 100);
            sProgressActor.setName(attri.getAttriName() + "progress");
            pros.add(sProgressActor);
            panelRight.addActor(sProgressActor);


            TextureActor skillIcon = new TextureActor(
                    Tools.getImage(A.getSkillResId(roleId, i)));
            skillIcon.setName("skillIcon" + i);
            skillIcon.setPosition(68 + i * 65, 263, Align.center);
            skillIcons.add(skillIcon);
            panelRight.addActor(skillIcon);

            GTextActor skillLv = new GTextActor(bitmapFont);
            skillLv.setColor(Color.WHITE);
            skillLv.setAlignment(Align.center);
            skillLv.setText("1级");
            skillLv.setSize(50, 18);
            skillLv.setName("skill txt " + i);
            skillLv.setPosition(42 + i * 66, 290);
            skillLvs.add(skillLv);
            panelRight.addActor(skillLv);
        }

        TouchButton upButton = new TouchButton(Tools.getImage(143),
                Tools.getImage(143));
        upButton.setName("升级");
        upButton.setPosition(330, 109);
        panelRight.addActor(upButton);

        TouchButton oneKeyUpButton = new TouchButton(
                Tools.getImage(136),
                Tools.getImage(136));
        oneKeyUpButton.setName("一键升级");
        oneKeyUpButton.setPosition(335, 158);
        panelRight.addActor(oneKeyUpButton);

        GTextActor hintText = new GTextActor(bitmapFont, "(花费10元)", true);
        hintText.setPosition(353, 205, Align.center);
        hintText.setColor(Color.WHITE);
        hintText.setName("提示文字");
        hintText.setScale(0.8f);
        hintText.setSize(90, 20);
        panelRight.addActor(hintText);

        TouchButton skillUpButton = new TouchButton(
                Tools.getImage(135),
                Tools.getImage(135));
        skillUpButton.setName("技能升级");
        skillUpButton.setPosition(334, 239);
        panelRight.addActor(skillUpButton);


        // The three upgrade buttons pass roleId as it is at click time and apply the same
        // single-tap rule as the arrows.
        upButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (getTapCount() <= 1) {
                    MS.playButton();
                    presenter.up(roleId);
                }
            }
        });
        oneKeyUpButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (getTapCount() <= 1) {
                    MS.playButton();
                    presenter.oneKeyUp(roleId);
                }
            }
        });

        skillUpButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (getTapCount() <= 1) {
                    MS.playButton();
                    presenter.skillUp(roleId);
                }
            }
        });

        //加 X
        TextureButton allClose = GameAssist.getAllClose();
        allClose.setPosition(415, 13);
        panelRight.addActor(allClose);
        // The close cross sits inside the right panel but closes the whole group.
        allClose.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                close();
            }
        });

        addActor(panelRight);
    }

    private void tryAlien() {
        GameData.setCurrentAlien(2);
        roleId = 2;
    }


    /**
     * Maps index 0 to hp, 1 to attack, 2 to defence and 3 to crit, matching the row order of max.
     * Any other index returns 0.
     */
    private int value(AlienData data, int i) {
        int value = 0;
        switch (i) {
            case 0:
                value = data.getHp();
                break;
            case 1:
                value = data.getAttack();
                break;
            case 2:
                value = data.getDefence();
                break;
            case 3:
                value = data.getCrit();
                break;
        }
        return value;
    }

    @Override
    public void visible(boolean v) {
        setVisible(v);
    }

    private final String UP = "级";
    /**
     * Marks the alien item at roleId as unlocked. Because roleId is read at run time, a role
     * change made before the callback fires changes which item is affected.
     */
    private Runnable unlockRun = new Runnable() {
        @Override
        public void run() {
            alienItems.get(roleId).unlock();
            Gdx.app.log("GDX_LOG", "RoleUI.unlockRun.run()" + roleId);
        }
    };

    /**
     * A head image carrying the role index it stands for; the id defaults to 0 until setId is
     * called, as left does for each head.
     */
    public class RoleHead extends TextureActor {
        int id;

        public RoleHead() {
        }

        public RoleHead(TextureRegion region) {
            super(region);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
