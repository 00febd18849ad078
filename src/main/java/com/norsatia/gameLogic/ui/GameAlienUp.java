/*
 * A singleton level-up popup that shows the old and new level, the HP, attack and defence gains,
 * and the change in fighting power. Callers first pass in the figures through setInfo, then call
 * initUI, which builds the actors and starts count-up animations for the gains. Each call to
 * getGameAlienUp turns the sound flag back on, so setPlay(false) has to come after getGameAlienUp
 * to mute that showing. The confirm button removes the popup and then closes it.
 */
package com.norsatia.gameLogic.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.action.CustomActions;
import com.norsatia.core.exSprite.GNumSprite;
import com.norsatia.core.util.GSound;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.button.TouchButton;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.group.Teaching;
import com.norsatia.gameLogic.group.UIFill;
import com.norsatia.tools.Util;

/**
 * 异星人升级
 */
public class GameAlienUp extends UIFill {
    private static GameAlienUp gameAlienUp;

    private int addHp;
    private int addAttack;
    private int addDefence;
    private int level;
    private int oldLevel;
    /**
     * Decides whether initUI plays sound 8. getGameAlienUp resets it to true and setPlay can
     * change it.
     */
    private boolean play;
    private int oldFighting;
    private int newFighting;

    private GameAlienUp() {
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Resets x to Tools.setOffX on every frame, so any horizontal move made elsewhere is
        // undone on the next act.
        setX(Tools.setOffX);
    }

    private void close() {
        // 移除页面
        Util.pageRemove();

        // During teaching step group 4, child 14, confirming also closes ExpUp and RoleUI and
        // shows the main UI again.
        if (Teaching.getGroupId() == 4 && Teaching.getChildId() == 14) {
            ExpUp.getExpUp().close();
            RoleUI.getRoleUI().close();

            // 返回主界面
            MainUI.getMainUI().setVisible(true);
        }
    }

    public static GameAlienUp getGameAlienUp() {
        if (gameAlienUp == null) gameAlienUp = new GameAlienUp();
        // Runs on every call, not only on creation, so the sound is on by default for each new
        // showing.
        gameAlienUp.play = true;
        return gameAlienUp;
    }

    @Override
    public void initUI() {
        super.initUI();
        // The content is moved 50 down and the background 50 up, so the background stays where it
        // was on screen while the content shifts.
        setPosition(0, 50);
        bgActor.getColor().a = 1;
        bgActor.setY(bgActor.getY() - 50);

        // 添加页面
        Util.pageAdd();

        // 底色板子
        TextureActor actor = new TextureActor(Tools.getImage(228));
        actor.setName("bgPlank");
        // Centred on GW2 and then moved 70 to the right. For example, an image 400 wide has its
        // left edge at GW2 - 200 + 70.
        actor.setPosition(70 + (GMain.GW2 - actor.getWidth() / 2), 20);
        addActor(actor);

        // 等级数字
        GNumSprite oldLevelSprite = GNumSprite.getNumSprite(Tools.getImage(231), oldLevel, -3, (byte) 0);
        oldLevelSprite.setName("oldLevel");
        oldLevelSprite.setPosition(392, 116);
        addActor(oldLevelSprite);

        // 等级数字
        GNumSprite newLevelSprite = GNumSprite.getNumSprite(Tools.getImage(231), level, -3, (byte) 0);
        newLevelSprite.setName("newLevel");
        newLevelSprite.setPosition(516, 116);
        addActor(newLevelSprite);


        int[] adds = new int[]{addHp, addAttack, addDefence};
        for (int i = 0; i < 3; ++i) {
            GNumSprite addSprite = GNumSprite.getNumSprite(Tools.getImage(245), "+0", "+", -3, (byte) 0);
            // The rows for HP, attack and defence sit at y 154, 174 and 194.
            addSprite.setPosition(493, i * 20 + 173 - 19);
            Gdx.app.error("GDX", "GameAlienUp.initUI():::" + adds[i]);
            addActor(addSprite);
            // Each row starts at "+0" and counts up to its gain over 0.6 s, keeping the "+"
            // prefix.
            addSprite.addAction(Util.changeNumAction(addSprite, 0, adds[i], 0.6f, "+"));
        }

        // 战斗力
        GNumSprite newFightingSprite = GNumSprite.getNumSprite(Tools.getImage(231), newFighting, -3, (byte) 0);
        // The width is measured while the sprite shows newFighting, the final value, and only then
        // is it set back to oldFighting for the count-up animation.
        float newFightingWidth = newFightingSprite.getWidth();
        newFightingSprite.setNum(oldFighting);
        newFightingSprite.setPosition(472, 228);
        addActor(newFightingSprite);
        newFightingSprite.addAction(Util.changeNumAction(newFightingSprite, oldFighting, newFighting, 0.8f));

        // 上升箭头
        TextureActor upArrow = new TextureActor(Tools.getImage(229));
        upArrow.setName("arrow");
        // Places the arrow at the measured width plus 477. For example, a width of 80 puts it at x
        // 557.
        upArrow.setPosition(newFightingWidth + 517 + 30 - 70, 229);
        addActor(upArrow);
        // A repeat count of -1 loops forever, so the arrow keeps moving 6 down over 0.8 s.
        upArrow.addAction(Actions.repeat(-1, CustomActions.goTo(upArrow.getX(), upArrow.getY() - 6, 0.8f, CustomActions.linear)));

        // 确定按钮
        TouchButton sure = new TouchButton(Tools.getImage(246), null);
        sure.setName("sure");
        sure.setPosition(345, 370);
        addActor(sure);
        sure.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MS.playButton();
                // close does not detach the popup itself, so the popup is removed here first.
                GameAlienUp.this.remove();
                GameAlienUp.this.close();
            }
        });

        if (play) GSound.playSound(8);
    }

    public void setInfo(int oldLevel, int level, int addHp, int addAttack, int addDefence, int oldFighting, int newFighting) {

        this.oldLevel = oldLevel;
        this.level = level;
        this.addHp = addHp;
        this.addAttack = addAttack;
        this.addDefence = addDefence;
        this.oldFighting = oldFighting;
        this.newFighting = newFighting;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
