/*
 * A failure popup over a 0.7-alpha backdrop with three buttons. Each button replaces the screen
 * with a new MainScreen using a fade. The buttons first set static MainScreen values: skill-up
 * sets main 0 and pop 1, alien-up sets main 0 and pop 0, and confirm sets main 1. Because initUI
 * clears the group first, calling it again rebuilds the popup without duplicate actors.
 */
package com.norsatia.gameLogic.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.transitions.GTransitionFade;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.button.TextureButton;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.scene.MainScreen;

/**
 * 游戏失败，弹出提示框
 */
public class GameFailure extends Group {
    public void initUI() {
        // 首先将所有子对象移除
        clear();

        // 内容显示层大小
        setSize(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);

        TextureActor background = new TextureActor(Tools.getImage(320));
        background.getColor().a = 0.7f;
        addActor(background);

        // 失败图片
        TextureActor failureTxt = new TextureActor(Tools.getImage(195));
        failureTxt.setName("failure");
        failureTxt.setPosition(302, 40);
        addActor(failureTxt);

        // 提升技能按钮
        TextureButton skillUp = new TextureButton(Tools.getImage(144));
        skillUp.setName("skillUp");
        skillUp.setPosition(330, 264);
        addActor(skillUp);
        skillUp.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MS.playButton();
                // The static values are set before the new MainScreen is constructed and passed to
                // setScreen.
                MainScreen.setMain(0);
                MainScreen.setPop(1);
                GMain.getGMain().setScreen(new MainScreen(), GTransitionFade.init(0));
                return true;
            }
        });


        // 提升异星人按钮
        TextureButton reloUp = new TextureButton(Tools.getImage(143));
        reloUp.setName("reloUp");
        reloUp.setPosition(474, 264);
        addActor(reloUp);
        reloUp.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MS.playButton();
                MainScreen.setMain(0);
                MainScreen.setPop(0);
                GMain.getGMain().setScreen(new MainScreen(), GTransitionFade.init(0));
                return true;
            }
        });

        // 确定
        TextureButton sure = new TextureButton(Tools.getImage(246));
        sure.setName("sure");
        sure.setPosition(403, 343);
        addActor(sure);
        // The field is set when the object is constructed, before initUI can run, so it is never
        // null here.
        sure.addListener(listener);
    }

    /**
     * Confirm only sets main to 1 and leaves pop as it was, unlike the other two buttons.
     */
    private InputListener listener = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            MS.playButton();

            MainScreen.setMain(1);
            GMain.getGMain().setScreen(new MainScreen(), GTransitionFade.init(0));
            return true;
        }
    };
}
