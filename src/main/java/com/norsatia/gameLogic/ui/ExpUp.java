/*
 * A singleton experience-upgrade window that shows an alien's level, an experience bar and three
 * book slots, and passes book clicks to the presenter. initUI must run before create: it stores
 * roleId, binds the presenter to this view and registers it, and create reads roleId for the
 * animation and for the first book query. create builds the actors, and the callbacks upLevel,
 * upExp, onShowBook and up then write into them. The callbacks need create to have run first. A
 * level-up opens the GameAlienUp popup and then runs the optional upRunnable.
 */
package com.norsatia.gameLogic.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.exSprite.GNumSprite;
import com.norsatia.core.spine.SpineActor;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.core.util.NinePatchActor;
import com.norsatia.gameLogic.button.SProgressActor;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.button.TextureButton;
import com.norsatia.gameLogic.button.TouchButton;
import com.norsatia.gameLogic.constant.A;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.data.AlienData;
import com.norsatia.gameLogic.data.ExpBook;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.group.PopUp;
import com.norsatia.gameLogic.group.ReceiveGroup;
import com.norsatia.gameLogic.scene.GameAssist;
import com.norsatia.gameLogic.ui.mvp.BookPersenter;
import com.norsatia.gameLogic.ui.mvp.Contract;
import com.norsatia.gameLogic.ui.mvp.UIGroup;
import com.norsatia.tools.Util;

/**
 * 经验提升窗口
 */
public class ExpUp extends UIGroup implements Contract.IBookView {
    /**
     * Created lazily by getExpUp and reused afterwards; create clears and rebuilds its children
     * each time.
     */
    private static ExpUp expUp;

    private Group panel;

    private SProgressActor progressActor;
    private GNumSprite lvNumSprite;
    private GNumSprite expNumSprite;

    /**
     * Parallel per-slot lists for slots 0 to 2. create fills them in slot order and onShowBook
     * reads them by the same index.
     */
    private Array<GNumSprite> bookNums;
    private Array<TextureActor> tips;


    /**
     * Receives the slot clicks through use(roleId, index) and reports back through the
     * Contract.IBookView methods below.
     */
    private BookPersenter presenter = new BookPersenter();

    /**
     * Optional hook that up runs after showing the level-up popup. It stays null until
     * setUpRunnable is called.
     */
    private Runnable upRunnable;

    private final String LINE = "/";


    /**
     * Stays 0 until initUI sets it. create, the button clicks and initBook all read it.
     */
    private int roleId = 0;

    private ExpUp() {
        bookNums = new Array<GNumSprite>(3);
        tips = new Array<TextureActor>(3);
    }

    public static ExpUp getExpUp() {
        if (expUp == null) expUp = new ExpUp();
        return expUp;
    }

    /**
     * 购买钻石
     */
    @Override
    public void buyDiamond(int need) {
        // When PopUp.isA() is true, only a text tip is shown. Otherwise a sound plays and the gift
        // chosen by PopUp.ChoiceGift is opened.
        if (PopUp.isA()) {
            GameAssist.tip("钻石不足", GMain.GW2, 160);
        } else {
            MS.playMoneyBuzhu();
            ReceiveGroup.showGifMax(PopUp.ChoiceGift());
        }
    }

    @Override
    public void close() {
        // 移除页面
        if (getParent() != null) Util.pageRemove();

        remove();
        super.close();
    }

    @Override
    public void create() {
        // 首先将所有子对象移除
        clear();

        Util.pageAdd();

        // 内容显示层大小
        setSize(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);

        TextureActor background = new TextureActor(Tools.getImage(320));
        background.getColor().a = 0.7f;
        addActor(background);

        // 内容层
        panel = new Group();
        panel.setSize(660, 430);
        panel.setPosition(94, 50);
        addActor(panel);

        // 板子
        NinePatchActor ninePatch = GameAssist.creatNinePatch(660, 430);
        panel.addActor(ninePatch);

        // 左边的背景
        TextureActor leftBgActor = new TextureActor(Tools.getImage(116));
        leftBgActor.setName("leftBg");
        leftBgActor.setPosition(35, 53);
        panel.addActor(leftBgActor);

        // 异星人模拟
        SpineActor roleActor = new SpineActor(A.roleAnimationName(roleId));
        roleActor.setAnimation(0, "Stand", true);
        roleActor.setScale(1.5f);
        roleActor.setSize(100, 100);
        roleActor.setPosition(175, 324);
        // Role 2 gets its own anchor, 15 left and 74 lower than the default (175, 324).
        if (roleId == 2) roleActor.setPosition(160, 250);
        panel.addActor(roleActor);

        // 等级文字
        TextureActor lvTxtActor = new TextureActor(Tools.getImage(117));
        lvTxtActor.setName("lvTxt");
        lvTxtActor.setPosition(302, 55);
        panel.addActor(lvTxtActor);

        // 等级数字
        lvNumSprite = GNumSprite.getNumSprite(Tools.getImage(129), "47/60", LINE, -2, (byte) 0);
        lvNumSprite.setWidth(lvNumSprite.getWidth());
        lvNumSprite.setName("lvNumSprite");
        lvNumSprite.setPosition(380, 70);
        panel.addActor(lvNumSprite);

        // 经验条
        progressActor = new SProgressActor(Tools.getImage(118), Tools.getImage(119));
        progressActor.setValue(50, 100);
        progressActor.setPosition(445, 70);
        panel.addActor(progressActor);

        // 经验
        expNumSprite = GNumSprite.getNumSprite(Tools.getImage(122), "120/360", LINE, -2, (byte) 0);
        expNumSprite.setWidth(expNumSprite.getWidth());
        expNumSprite.setName("expNumSprite");
        expNumSprite.setPosition(516, 70);
        panel.addActor(expNumSprite);

        // 右边背景
        TextureActor bookBgActor = new TextureActor(Tools.getImage(120));
        bookBgActor.setName("bookBg");
        bookBgActor.setPosition(302, 96);
        panel.addActor(bookBgActor);

        // 清空缓存
        bookNums.clear();
        tips.clear();

        for (int i = 0; i < 3; ++i) {
            // The listener cannot capture the changing loop variable, so each slot keeps its own
            // final copy, giving 0, 1 or 2.
            final int index = i;
            GNumSprite numSprite = GNumSprite.getNumSprite(Tools.getImage(121), 25, -1, (byte) 0);
            // Counts sit 86 apart at y 163, 249 and 335, while the buttons below sit 92 apart at y
            // 115, 207 and 299.
            numSprite.setPosition(470, i * 86 + 163);
            numSprite.setName("num" + i);
            numSprite.setWidth(numSprite.getWidth());
            panel.addActor(numSprite);
            bookNums.add(numSprite);

            // 点击按钮
            TextureActor tipActor = new TextureActor(Tools.getImage(123));
            tipActor.setPosition(70, 3);
            tips.add(tipActor);
            // Only the third slot's tip shakes, and onShowBook also keeps that tip visible even
            // when its count is zero.
            if (i == 2) {
                tipActor.setOrigin(3);
                tipActor.addAction(GameAssist.shakeAction2());
            }
            TouchButton bookButton = new TouchButton(Tools.getImage(114), null);
            bookButton.setName("button" + i);
            bookButton.setPosition(525, i * 92 + 115);
            bookButton.addActor(tipActor);
            panel.addActor(bookButton);
            bookButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    MS.playButton();
                    presenter.use(roleId, index);
                }
            });
        }

        // 全部关闭按钮
        TextureButton allClose = GameAssist.getAllClose();
        allClose.setPosition(575, 13);
        panel.addActor(allClose);
        allClose.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Reacts only to a single tap, so a double tap does not call close a second time.
                if (getTapCount() <= 1) {
                    close();
                }
            }
        });

        // Asks the presenter for the current books, which come back through onShowBook and the
        // other view callbacks.
        presenter.initBook(roleId);
    }

    public void initUI() {
        initUI(GameData.getCurrentAlienId());
    }

    public void initUI(int roleId) {
        this.roleId = roleId;
        // Binds the presenter to this view before registering it, so its callbacks have a target.
        presenter.init(this);
        addPresenters(presenter);
    }

    @Override
    public void show() {

    }

    @Override
    protected void refresh() {

    }


    @Override
    public void visible(boolean visible) {

    }

    @Override
    public void upLevel(int level) {
        // The text is the level, then "/", then the cap, for example level 12 gives "12/" followed
        // by AlienData.MAX_LEVEL.
        lvNumSprite.setNum(level + LINE + AlienData.MAX_LEVEL);
    }

    @Override
    public void up(int oldLevel, int level, int addHp, int addAttack, int addDefence, int oldFighting, int newFighting) {
        // setInfo must come before initUI, because initUI reads the stored values when it builds
        // the popup actors.
        GameAlienUp gameAlienUp = GameAlienUp.getGameAlienUp();
        gameAlienUp.setInfo(oldLevel, level, addHp, addAttack, addDefence, oldFighting, newFighting);
        gameAlienUp.initUI();
        GameStage.addToLayer(GameLayer.top, gameAlienUp);

        if (upRunnable != null) upRunnable.run();
    }

    @Override
    public void upExp(int exp, int maxExp) {
        // For upExp(120, 360) the bar shows 120 of 360 and the text reads "120/360".
        progressActor.setValue(exp, maxExp);
        expNumSprite.setNum(exp + LINE + maxExp);
    }

    @Override
    public void onShowBook(int index, ExpBook book) {
        int num = book.getNumber();
        bookNums.get(index).setNum(num);
        // A count of 3 in slot 0 shows the tip and a count of 0 hides it, but slot 2 always shows
        // it.
        tips.get(index).setVisible((num > 0 || index == 2));
    }

    public void setUpRunnable(Runnable upRunnable) {
        this.upRunnable = upRunnable;
    }
}
