/*
 * Builds the battle's on-screen controls and HUD bars, and passes touches to the GameControl given
 * to the constructor. The constructor places the buttons and adds a listener for event 0. That
 * listener fills the boss fields, and draw reads them to paint the boss bar. act keeps the group
 * under the camera through Tools.setOffX and dims skills from the alien's cooldowns. It also
 * watches GameAssist.continuous to end a hit streak. The pause button calls GameLogic.setPause and
 * GameControl.buttonPause together, and its panel undoes both.
 */
package com.norsatia.gameLogic.scene;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.transitions.GTransitionFade;
import com.norsatia.gameLogic.act.alien.Alien;
import com.norsatia.gameLogic.act.enemy.Enemy;
import com.norsatia.gameLogic.act.enemy.Progress;
import com.norsatia.gameLogic.act.event.DefaultData;
import com.norsatia.gameLogic.act.event.GEvent;
import com.norsatia.gameLogic.act.event.GEventData;
import com.norsatia.gameLogic.act.event.GEvents;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.button.TextureButton;
import com.norsatia.gameLogic.constant.MS;

/**
 * Battle controls: the touch controls as the keyboard's (GameScreen.gKeyDown / gKeyUp): move left and
 * right (a double tap within 200 ms moves fast), attack, skills 1-4 dimmed while cooling down,
 * and pause; the alien's hp bar, the boss's hp bar (event 0), and the end of a hit streak after
 * 2 s without a hit (event 3, what 1).
 */
public class GameUI extends Group {

    /** A hit streak ends after this long without a hit. */
    private static final float CONTINUOUS_TIME = 2;

    private final GameControl control;
    /**
     * Alien hp bar built from images 215 and 216; it is drawn only while GameLogic has an alien.
     */
    private final Progress hpBar;
    private final Progress bossBar;
    /**
     * Set only by event 0, what 4. act clears it once bossHp drops to zero or below.
     */
    private boolean bossShow;
    private float bossHp;
    private float bossMax;
    private final TextureActor pauseActor;
    private final Array<Actor> skills = new Array<Actor>(4);
    private Group pausePanel;
    /**
     * timer, count and lastDir are shared by both move buttons, so a left tap followed by a right
     * tap is never treated as a double tap.
     */
    private long timer;
    private int count;
    private int lastDir;
    /**
     * Last seen value of GameAssist.continuous; continuousTimer counts the seconds it has stayed
     * unchanged.
     */
    private int continuous;
    private float continuousTimer;

    public GameUI(GameControl gameControl) {
        this.control = gameControl;
        setSize(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
        setVisible(false);
        hpBar = new Progress(Tools.getImage(215), Tools.getImage(216));
        bossBar = new Progress(Tools.getImage(219), Tools.getImage(220));

        addMove("left", 207, 20, 370, -1);
        addMove("right", 208, 130, 370, 1);
        TextureActor attack = button("attack", 209, 720, 350);
        attack.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Attack and skill touches go to GameControl only while control.isControl() is
                // false. The touch is claimed in either case.
                if (!control.isControl()) {
                    control.attack();
                }
                return true;
            }
        });
        // Entry i is the position of skill i + 1, which uses image 210 + i.
        float[][] skillPos = { { 640, 390 }, { 630, 300 }, { 690, 240 }, { 770, 220 } };
        for (int i = 0; i < 4; i++) {
            // The skill number 1-4 is captured for the listener; act reads the same numbering
            // through getSkillTime(i + 1).
            final int skill = i + 1;
            TextureActor actor = button("skill" + skill, 210 + i, skillPos[i][0], skillPos[i][1]);
            actor.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (!control.isControl()) {
                        control.skill(skill);
                    }
                    return true;
                }
            });
            skills.add(actor);
        }
        pauseActor = button("pause", 214, 780, 10);
        pauseActor.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MS.playButton();
                pause();
                return true;
            }
        });

        // Event 0 is also posted by GameLogic.run (what 0). GameLogic.clear removes event 0, so
        // this listener ends with the battle.
        GEvent event = GEvent.event(0);
        event.setExecute(new GEvent.Execute<DefaultData>() {
            @Override
            public void execute(DefaultData data) {
                switch (data.what) {
                    case 0:
                        bossHp = data.floatValue;
                        break;
                    case 3:
                        GameLogic.comeBoss();
                        break;
                    // The boss is ready, so the bar shows with its current hp and max. bossReady
                    // runs even when there is no boss, so the buttons still resume.
                    case 4: {
                        Enemy boss = GameLogic.getBoss();
                        if (boss != null) {
                            bossShow = true;
                            bossHp = boss.getHp();
                            bossMax = boss.getMaxHp();
                        }
                        GameLogic.bossReady();
                    }
                    break;
                }
            }
        });
        GEvents.addEvent(event);
    }

    private TextureActor button(String name, int image, float x, float y) {
        TextureActor actor = new TextureActor(Tools.getImage(image));
        actor.setName(name);
        actor.setPosition(x, y);
        addActor(actor);
        return actor;
    }

    private void addMove(String name, int image, float x, float y, final int dir) {
        button(name, image, x, y).addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning false here means no touchUp follows, so stopMove is not called for a
                // touch made while the buttons are paused.
                if (GameControl.isButtonPause()) {
                    return false;
                }
                // as the keyboard: the second tap of one direction within 200 ms moves fast
                if (TimeUtils.millis() - timer > 200 || count >= 2) {
                    count = 0;
                    timer = TimeUtils.millis();
                }
                count++;
                if (count == 2 && lastDir == dir) {
                    control.moveFast(dir);
                } else {
                    control.moveSlow(dir);
                }
                // Recorded after the check, so the next tap compares against this tap's direction.
                lastDir = dir;
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Any touch-up on either move button stops the alien, whatever direction it was
                // moving.
                control.stopMove();
            }
        });
    }

    /** Pause: the battle stands still under a panel to go on or to leave for the main screen. */
    private void pause() {
        GameLogic.setPause(true);
        GameControl.buttonPause();
        // A new panel is made on each pause; the resume listener removes the one stored in this
        // field.
        pausePanel = new Group();
        pausePanel.setSize(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
        TextureActor mask = new TextureActor(Tools.getImage(320));
        mask.getColor().a = 0.6f;
        pausePanel.addActor(mask);
        TextureButton resume = GameAssist.getSureButton();
        resume.setName("resume");
        resume.setPosition(GMain.GW2 - resume.getWidth() - 20, GMain.GH2 - resume.getHeight() / 2);
        resume.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                pausePanel.remove();
                GameLogic.setPause(false);
                GameControl.buttonResume();
                return true;
            }
        });
        pausePanel.addActor(resume);
        TextureButton quit = GameAssist.getCloseButton();
        quit.setName("quit");
        quit.setPosition(444, GMain.GH2 - quit.getHeight() / 2);
        quit.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Leaves for MainScreen with setMain(1) and a fade transition.
                MainScreen.setMain(1);
                GMain.getGMain().setScreen(new MainScreen(), GTransitionFade.init(0));
                return true;
            }
        });
        pausePanel.addActor(quit);
        addActor(pausePanel);
    }

    /** Hides the pause button while something else holds the battle (the drop box). */
    public void pauseButton(boolean pause) {
        pauseActor.setVisible(!pause);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Keeps the controls fixed on screen while the camera scrolls, using the same offset as
        // GameLogic's end panels.
        setX(Tools.setOffX);
        Alien alien = GameLogic.getAlien();
        if (alien != null) {
            for (int i = 0; i < skills.size; i++) {
                // A skill shows at 40% alpha while the alien's cooldown for it is above zero.
                skills.get(i).getColor().a = alien.getSkillTime(i + 1) > 0 ? 0.4f : 1;
            }
        }
        // Any change in the streak, up or reset, restarts the idle timer.
        if (GameAssist.continuous != continuous) {
            continuous = GameAssist.continuous;
            continuousTimer = 0;
        } else if (continuous > 0) {
            continuousTimer += delta;
            // Once 2 s pass with the streak unchanged and above zero, event 3 (what 1) is posted.
            // It is posted again on every frame until GameAssist.continuous changes.
            if (continuousTimer > CONTINUOUS_TIME) {
                DefaultData data = GEventData.eventData(DefaultData.class);
                data.what = 1;
                GEvents.notice(3, data);
            }
        }
        // bossHp starts at 0 and is set by event 0 (what 0), so the bar hides when the boss's hp
        // reaches zero.
        if (bossHp <= 0) {
            bossShow = false;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Alien alien = GameLogic.getAlien();
        if (alien != null) {
            // The bar's x follows the group's camera-following x, so it stays fixed on screen.
            hpBar.setPosition(getX() + 150, 30);
            hpBar.setValue(alien.getHp(), alien.getMaxHp());
            hpBar.draw(batch, parentAlpha);
        }
        if (bossShow) {
            bossBar.setPosition(getX() + GMain.GW2, 70);
            bossBar.setValue(bossHp, bossMax);
            bossBar.draw(batch, parentAlpha);
        }
        // Drawn after the bars, so the buttons appear on top of them.
        super.draw(batch, parentAlpha);
    }
}
