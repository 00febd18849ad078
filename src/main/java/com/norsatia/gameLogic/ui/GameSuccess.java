/*
 * Shows the results panel after a level is cleared. It gives the gold, X and exp rewards to the
 * wealth data and the current alien, and shows stars, reward numbers, the exp bar and condition
 * tags. It then saves everything. Callers set setInfo, setNumber and setComplete before initUI,
 * because initUI reads those fields. Tapping the confirm button either plays a ReceiveGroup
 * holding first-clear and fee rewards, or runs the end runnable directly. The runnable leaves for
 * the main screen, or once per static isLuck value shows a PassRankGroup first.
 */
package com.norsatia.gameLogic.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.exSprite.GNumSprite;
import com.norsatia.core.transitions.GTransitionFade;
import com.norsatia.core.util.GSound;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.act.event.DefaultData;
import com.norsatia.gameLogic.act.event.GEventData;
import com.norsatia.gameLogic.act.event.GEvents;
import com.norsatia.gameLogic.button.GProgressActor;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.button.TouchButton;
import com.norsatia.gameLogic.config.TaskConfig;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.data.AlienData;
import com.norsatia.gameLogic.data.EntityData;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.data.SelectInfo;
import com.norsatia.gameLogic.group.PassRankGroup;
import com.norsatia.gameLogic.group.PopUp;
import com.norsatia.gameLogic.group.Receive;
import com.norsatia.gameLogic.group.ReceiveGroup;
import com.norsatia.gameLogic.group.Teaching;
import com.norsatia.gameLogic.scene.GameLogic;
import com.norsatia.gameLogic.scene.MainScreen;

public class GameSuccess extends Group {
    private int exp;
    private int gold;
    private int cx;
    /**
     * Defaults used when setNumber is never called.
     */
    private int hp = 60;
    private int endtime = 120;
    private boolean cHp;

    private boolean cTime;

    /**
     * Shared by all instances: 0 means the PassRankGroup has not been shown, and the end runnable
     * sets it to 1. After that the runnable always leaves through gotoGame.
     */
    public static int isLuck = 0;

    public void setInfo(int exp, int gold, int cx) {
        this.exp = exp;
        this.gold = gold;
        this.cx = cx;
    }

    public void setNumber(int hp, int endtime) {
        this.hp = hp;
        this.endtime = endtime;
    }

    public void setComplete(boolean cHp, boolean cTime){
        this.cHp = cHp;
        this.cTime = cTime;
    }

    /**
     * Collects rewards only when firstPass holds and the task config has a task for this rank.
     * Each DefaultData becomes a Receive through PopUp.passRank(what, intValue) and is freed, then
     * the task's array is cleared. If none of this applies, the result is an empty array.
     */
    private Array<Receive> checkOnePass() {
        Array<Receive> receives = new Array<Receive>(3);
        if (firstPass()) {
            TaskConfig.Task task = EntityData.getTaskconfig(0).getTask(GameLogic.getRank());
            if (task != null) {
                Array<DefaultData> array = task.getData();
                if (array.size != 0) {
                    for (DefaultData d : array) {
                        receives.add(PopUp.passRank(d.what, d.intValue));
                        d.free();
                    }
                    array.clear();
                }
            }
        }
        return receives;
    }

    /**
     * Image 189 marks a met condition and 190 an unmet one.
     */
    private TextureActor createTag(boolean check){
        return new TextureActor(Tools.getImage(check ? 189 : 190));
    }

    public void initUI(){
        clear();
        setSize(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
        // The group shifts 50 left while the mask shifts 50 right, so the mask stays at the screen
        // origin while the other actors use the shifted coordinates.
        moveBy(-50,0);
        TextureActor blackMask = new TextureActor(Tools.getImage(320));     // 黑色遮罩
        blackMask.getColor().a = 0.7f;
        addActor(blackMask);
        blackMask.moveBy(50,0);
        GSound.playSound(9);

        AlienData alienData = GameData.getCurrentAlien();
        // Stats are read before addExp so the level-up popup can show the change. For example, hp
        // of 100 before and 130 after gives +30.
        int oldLevel  = alienData.getLevel();
        int oldHp  = alienData.getHp();
        int oldAttack  = alienData.getAttack();
        int oldDef  = alienData.getDefence();
        int oldFight  = alienData.getFighting();

        // The wealth gains the extra gold from GameLogic, but gold_num below shows only the base
        // gold.
        GameData.getWealth().addGold(gold + GameLogic.getExtraGold());
        GameData.getWealth().addConsumeX(cx);

        alienData.addExp(exp);

        boolean lvAdd = alienData.isUp();
        int newLevel = alienData.getLevel();
        int curExp = alienData.getExp();
        int maxExp = alienData.getNextExp();

        if (lvAdd){
            int newHp  = alienData.getHp();
            int newAttack  = alienData.getAttack();
            int newDef  = alienData.getDefence();
            int newFight  = alienData.getFighting();

            GameAlienUp gameAlienUp = GameAlienUp.getGameAlienUp();
            gameAlienUp.setInfo(oldLevel, newLevel, newHp - oldHp, newAttack - oldAttack, newDef - oldDef, oldFight, newFight);
            gameAlienUp.setPlay(false);
            gameAlienUp.initUI();

            GameStage.addToLayer(GameLayer.max,gameAlienUp);
        }

        float[][] starPos = {
                {395,42},
                {462,24},
                {557,41}
        };

        float[] pos1 = {436,92};
        float[] pos2 = {523,83};
        float[] pos3 = {610,92};
        // One star is earned for clearing, plus one per met condition. With cHp true and cTime
        // false, cNum is 2, so stars 0 and 1 appear, using images 185 and 186.
        int cNum = 1;
        if (cHp) cNum++;
        if (cTime) cNum++;

        TextureActor starBase = new TextureActor(Tools.getImage(194));
        starBase.setPosition(399,30);
        addActor(starBase);
        TextureActor bg = new TextureActor(Tools.getImage(196));
        bg.setName("success");
        bg.setPosition(365,26);
        addActor(bg);

        // Star i becomes visible after 0.5*i + 0.3 seconds: 0.3s, 0.8s and 1.3s for three stars.
        for (int i=0; i<cNum;i++){
            TextureActor star = new TextureActor(Tools.getImage(i+185));
            star.setName("star-"+i);
            star.setPosition(starPos[i][0], starPos[i][1]);
            star.setVisible(false);
            addActor(star);
            star.addAction(Actions.sequence(
                    Actions.delay(0.5f * i),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }),
                    Actions.delay(0.3f),
                    Actions.show()
            ));
        }

        GNumSprite gold_num = GNumSprite.getNumSprite(Tools.getImage(245), gold, "+", -4, (byte) 0);
        gold_num.setName("goldNum");
        gold_num.setPosition(505,192);
        addActor(gold_num);

        int active = GameLogic.getActivity();
        // Only activity values 0 to 3 count. Each one picks icon 174+active, adds one point to
        // that activity and sends event 5.
        if (active >= 0 && active <= 3){
            TextureActor activity_icon = new TextureActor(Tools.getImage(174 + active));
            activity_icon.setScale(0.5f);
            activity_icon.setPosition(611,187);
            addActor(activity_icon);
            GNumSprite activity_num = GNumSprite.getNumSprite(Tools.getImage(245),1, "+", -4, (byte) 0);
            activity_num.setPosition(639,190);
            addActor(activity_num);
            GameData.getActivityData().addActivity(active, 1);
            GEvents.notice(5, GEventData.eventData(DefaultData.class));
        }

        GNumSprite x_num = GNumSprite.getNumSprite(Tools.getImage(245), cx, "+", -4, (byte) 0);
        x_num.setName("XNun");
        x_num.setPosition(584,192);
        addActor(x_num);

        GNumSprite lv_num = GNumSprite.getNumSprite(Tools.getImage(191), newLevel, -4, (byte) 0);
        lv_num.setName("levlNum");
        lv_num.setPosition(450,213);
        addActor(lv_num);
        GProgressActor exp_progress = new GProgressActor(Tools.getImage(192), Tools.getImage(188));
        exp_progress.setMax(maxExp);
        exp_progress.setProgress(curExp);
        exp_progress.setName("expProgress");
        exp_progress.setPosition(474,216);
        addActor(exp_progress);
        GNumSprite exp_num = GNumSprite.getNumSprite(Tools.getImage(245), "+" + exp, "+", -4, (byte) 0);
        exp_num.setName("expNum");
        exp_num.setPosition(610,215);
        addActor(exp_num);

        GNumSprite hp_num = GNumSprite.getNumSprite(Tools.getImage(193), hp, -1, (byte) 0);
        hp_num.setName("hpNum");
        hp_num.setPosition(551,297);

        GNumSprite endtime_num = GNumSprite.getNumSprite(Tools.getImage(193), endtime, -1, (byte) 0);
        endtime_num.setName("timerNum");
        endtime_num.setPosition(566,307);

        TextureActor success_tag = createTag(true);
        success_tag.setPosition(555,265);
        success_tag.setName("successTag");
        addActor(success_tag);

        TextureActor hp_tag = createTag(cHp);
        hp_tag.setPosition(555,287);
        hp_tag.setName("hpTag");
        addActor(hp_tag);

        TextureActor time_tag = createTag(cTime);
        time_tag.setPosition(555, 308);
        time_tag.setName("timeTag");
        addActor(time_tag);

        TouchButton sure = new TouchButton(Tools.getImage(246), Tools.getImage(246));
        sure.setName("sure");
        sure.setPosition(466,362);
        addActor(sure);

        // Leaves for the main screen when PopUp.isD is false, when isLuck is already set, or when
        // GameData.delayTime is positive. Otherwise, the first time through, it adds a
        // PassRankGroup to this panel.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!PopUp.isD() || isLuck != 0 || GameData.delayTime > 0)
                    gotoGame();
                else {
                    if (isLuck == 0){
                        isLuck = 1;
                        PassRankGroup group = new PassRankGroup();
                        addActor(group);
                    }
                }
            }
        };
        // Rewards are gathered before SelectInfo.go below. The fee reward from PopUp.passRank() is
        // appended when PopUp.isPopFee holds.
        final Array<Receive> receives = checkOnePass();
        if (PopUp.isPopFee()) receives.add(PopUp.passRank());

        boolean isSimple = GameLogic.getRankType() == 1;
        if (firstPass()){
            // 通关
            SelectInfo.go(isSimple);
        }
        // Saves the star count for this rank under its simple or elite type, whether or not this
        // was a first pass.
        GameData.getSelectInfo().setStarNum(GameLogic.getRank(), isSimple, cNum);
        sure.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MS.playButton();
                // The ReceiveGroup goes on the parent and runs the end runnable when it finishes.
                // This panel removes itself only when the runnable will go straight to the game.
                // Otherwise it stays, because the runnable adds the PassRankGroup to it.
                if (receives.size > 0){
                    ReceiveGroup receiveGroup = ReceiveGroup.receiveGroup();
                    receiveGroup.setEndRunnable(runnable);
                    receiveGroup.initUI();
                    receiveGroup.setPosition(0,0);
                    receiveGroup.addReceive(receives);
                    getParent().addActor(receiveGroup);
                    receiveGroup.start();
                    if (!PopUp.isD() || isLuck != 0 || GameData.delayTime > 0)
                        remove();
                }else{
                    // With no rewards, the end runnable runs at once.
                    if (runnable != null)
                        runnable.run();
                }

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        int selectSimple = SelectInfo.getSelectSimpleIndex();
        int selectElite = SelectInfo.getSelectEliteIndex();
        // Trial steps advance when the simple or elite selection index reaches 2, 4 or 5,
        // depending on the current step. Step 2 also locks alien 2 and makes alien 0 current.
        switch (Teaching.getTryOut()){
            case 0:
                if (selectSimple == 2 || selectElite == 2){
                    Teaching.nextTryOut();
                }
                break;
            case 2:
                if (selectSimple == 4 || selectElite == 4){
                    GameData.getAlienData(2).lock();
                    GameData.setCurrentAlien(0);
                    Teaching.nextTryOut();
                }
                break;
            case 3:
                if (selectSimple == 5 || selectElite == 5){
                    Teaching.nextTryOut();
                }
                break;
        }

        // 检查教学
        Teaching.getTeaching().checkTeach(1, 8);
        Teaching.getTeaching().checkTeach(4, 19);
        Teaching.getTeaching().checkTeach(2, 9);
        Teaching.getTeaching().checkTeach(5, 20);

        // Saving comes last, after the gold, X, exp, activity, star and teaching changes above.
        GameData.writeFreeData();
        GameData.writeWealth();
        GameData.writeData();
    }

    /**
     * True when the rank just played equals the selection index for its type, with rank type 1
     * meaning simple.
     */
    private boolean firstPass(){
        return GameLogic.getRank() == SelectInfo.getSelectIndex(GameLogic.getRankType() == 1);
    }

    /**
     * Saves activity data and sets main screen mode 1, or 0 when the teaching group id is 3 or 6.
     * It then opens a new MainScreen with a fade of zero duration.
     */
    public static void gotoGame(){
        GameData.writeActivity();
        MainScreen.setMain(1);
        if (Teaching.getGroupId() == 3 || Teaching.getGroupId() == 6){
            MainScreen.setMain(0);
        }
        GMain.getGMain().setScreen(new MainScreen(), GTransitionFade.init(0f));
    }
}
