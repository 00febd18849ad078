package com.norsatia.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.selrelio.tools.Tools;
import com.sg.client.entity.MonsterValue;
import com.sg.client.entity.RankResult;
import com.norsatia.core.util.GSound;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.core.xml.OutEnemy;
import com.norsatia.gameLogic.act.alien.Alien;
import com.norsatia.gameLogic.act.base.GPool;
import com.norsatia.gameLogic.act.enemy.Enemy;
import com.norsatia.gameLogic.act.enemy.EnemyEnum;
import com.norsatia.gameLogic.act.enemy.EnemyType;
import com.norsatia.gameLogic.act.event.DefaultData;
import com.norsatia.gameLogic.act.event.GEventData;
import com.norsatia.gameLogic.act.event.GEvents;
import com.norsatia.gameLogic.constant.GRunnable;
import com.norsatia.gameLogic.data.EntityData;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.group.ComeBoss;
import com.norsatia.gameLogic.group.OutShow;
import com.norsatia.gameLogic.group.SlidingGroup;
import com.norsatia.gameLogic.group.StoryGroup;
import com.norsatia.gameLogic.group.Teaching;
import com.norsatia.gameLogic.ui.GameFailure;
import com.norsatia.gameLogic.ui.GameSuccess;

import java.util.Comparator;

/**
 * Game logic: the roles of a battle (the alien and the enemies of the act map's waves), hits, the
 * exp / gold / X they give, the kill streak, the boss's entrance and death, the swipe skill,
 * pause, and the battle's end in GameSuccess or GameFailure. One battle at a time, so the state
 * is static; a GameLogic is made by GameScreen for each battle and clear() ends it.
 */
public class GameLogic {

    /** Number layer: hit, exp and gold numbers, at map coordinates */
    public static Group numberUi;

    /** The wave out is the act map's last. */
    public static boolean lastWave;

    /** 敌人所在行的间距 */
    private static final int LANE = 12;

    /** A swipe counts once the finger moved this far. */
    private static final float SLIDE_LENGTH = 40;

    private static Group roleGroup;
    private static Group effectFS;
    private static Alien alien;
    private static final Array<Enemy> enemys = new Array<Enemy>();
    private static final Array<Enemy> slidingEnemys = new Array<Enemy>();
    private static Enemy boss;
    private static ComeBoss comeBoss;
    private static float bossHp;
    private static int rank;
    private static int rankType = 1;
    private static boolean pause;
    private static boolean bossDeath;
    private static boolean start;
    private static boolean over;
    private static int deathEnemyNum;
    private static int activity = -1;
    private static int exp;
    private static int gold;
    private static int cx;
    private static int bestContinuous;
    private static float time;
    private static final Rectangle rect = new Rectangle();

    public GameLogic() {
        clear();
        bossDeath = false;
        start = false;
        deathEnemyNum = 0;
        activity = -1;
        exp = gold = cx = bestContinuous = 0;
        time = 0;
        roleGroup = new PauseGroup() {
            @Override
            public void act(float delta) {
                super.act(delta);
                // nearer roles (larger y) are drawn later
                getChildren().sort(ROLE_ORDER);
            }
        };
        effectFS = new PauseGroup();
        numberUi = new Group();
        GameStage.addToLayer(GameLayer.sprite, roleGroup);
        GameStage.addToLayer(GameLayer.sprite, effectFS);
        GameStage.addToLayer(GameLayer.ui, numberUi);
        showStory("start", null);
    }

    private static final Comparator<Actor> ROLE_ORDER = new Comparator<Actor>() {
        @Override
        public int compare(Actor a, Actor b) {
            return Float.compare(a.getY(), b.getY());
        }
    };

    /** A group whose actors stand still while the battle is paused. */
    private static class PauseGroup extends Group {
        @Override
        public void act(float delta) {
            if (!pause) {
                super.act(delta);
            }
        }
    }

    /**
     * Shows the rank's story for the action (StoryConfig) with the battle paused, then runs then.
     * Without a story, then runs at once.
     */
    private static void showStory(String action, final Runnable then) {
        StoryGroup story = StoryGroup.getStoryGroup();
        if (!story.have(rank, action, rankType == 1)) {
            if (then != null) {
                then.run();
            }
            return;
        }
        setPause(true);
        story.setEndRunnable(new Runnable() {
            @Override
            public void run() {
                setPause(false);
                if (then != null) {
                    then.run();
                }
            }
        });
        story.initUI();
        GameStage.addToLayer(GameLayer.max, story);
    }

    public static Alien createAlien(int id) {
        Alien alien = new Alien(id);
        alien.init();
        return alien;
    }

    public static void addAlien(Alien role) {
        alien = role;
        roleGroup.addActor(role);
    }

    public static Alien getAlien() {
        return alien;
    }

    /**
     * Brings out a wave: each enemy from its MonsterValue, stronger by the wave's number and by
     * the rank's hpAddK (RankResult, simple or elite line). A boss runs in (outBoss); the others
     * can be hit at once.
     */
    public static void outEnemy(OutEnemy out) {
        GameControl control = GameControl.getControl();
        RankResult result = EntityData.getRankToId(rank);
        float k = result == null ? 1 : rankType == 1 ? result.getSimpleK() : result.getEliteK();
        for (OutEnemy.Item item : out.enemys) {
            MonsterValue value = EntityData.getEnemyToId(item.monster);
            Enemy enemy = GPool.obtain(EnemyEnum.enemy);
            enemy.setSkeleton(String.valueOf(value.getMonsterId()));
            enemy.init();
            enemy.setPosition(item.x, control.getGround() - item.location * LANE);
            enemy.setMonsterValue(value, out.id + 1, k);
            enemy.setLocation(item.location);
            enemy.setExp(control.getEnemyExp(enemy.getEnemyType().getTypeId()));
            enemy.setAlien(alien);
            roleGroup.addActor(enemy);
            enemys.add(enemy);
            if (enemy.getEnemyType() == EnemyType.boss) {
                boss = enemy;
                bossHp = enemy.getHp();
                enemy.outBoss();
            } else {
                enemy.out();
            }
        }
        Teaching.getTeaching().checkTeach(1, 5);
        Teaching.getTeaching().checkTeach(4, 17);
        if (out.nextId == -1) {
            Teaching.getTeaching().checkTeach(1, 7);
        }
    }

    public static Array<Enemy> getEnemys() {
        return enemys;
    }

    public static Enemy getBoss() {
        return boss;
    }

    /** Hit test: the attack box overlaps the body box. */
    public static boolean hit(Rectangle defRect, float x, float y, float width, float height) {
        return defRect.overlaps(rect.set(x, y, width, height));
    }

    /**
     * The boss stood still after running in (event 0, what 3): the alien stops, the boss story
     * if any, the hero's entrance show (OutShow), then ComeBoss lets the boss show itself.
     */
    public static void comeBoss() {
        GameControl.buttonPause();
        alien.stopMove();
        showStory("boss", new Runnable() {
            @Override
            public void run() {
                OutShow show = new OutShow();
                show.initUI(GameData.getCurrentAlienId());
                show.setPosition(Tools.setOffX, 0);
                show.setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        comeBoss = new ComeBoss();
                        GameStage.addToLayer(GameLayer.top, comeBoss);
                        comeBoss.initUI(0);
                    }
                });
                GameStage.addToLayer(GameLayer.top, show);
            }
        });
    }

    public static void showBoss() {
        if (boss != null) {
            boss.showBoss();
        }
    }

    /** The boss has shown itself (event 0, what 4): the fight goes on. */
    public static void bossReady() {
        if (comeBoss != null) {
            comeBoss.remove();
            comeBoss = null;
        }
        GameControl.buttonResume();
    }

    public static boolean isBossDeath() {
        return bossDeath;
    }

    /**
     * Swipe skill: every enemy that can be hit stops for the swipe; SlidingGroup listens for swipes
     * and at its end each takes the damage of the swipes (AIEnemy.slidingEnd).
     */
    public static void showSliding() {
        slidingEnemys.clear();
        for (Enemy enemy : enemys) {
            if (enemy.isAlive() && enemy.isCanHit()) {
                enemy.slidingBegin();
                slidingEnemys.add(enemy);
            }
        }
        GameControl.buttonPause();
        SlidingGroup group = new SlidingGroup();
        group.initUI();
        group.setRun(new GRunnable<Boolean>() {
            @Override
            public void start(Boolean t) {
            }

            @Override
            public void end(Boolean sliding) {
                // An enemy killed during the swipe stays down.
                for (Enemy enemy : slidingEnemys) {
                    if (enemy.isAlive()) {
                        enemy.slidingEnd();
                    }
                }
                slidingEnemys.clear();
                GameControl.buttonResume();
            }
        });
        GameStage.addToLayer(GameLayer.top, group);
    }

    /**
     * One stroke of a swipe from (ax, ay) to (x, y): long enough, it cuts every enemy of the swipe.
     */
    public static boolean sliding(float ax, float ay, float x, float y) {
        if (Vector2.dst(ax, ay, x, y) < SLIDE_LENGTH) {
            return false;
        }
        for (Enemy enemy : slidingEnemys) {
            enemy.sliding();
        }
        GSound.playSound(7);
        return true;
    }

    public static void addExp(int enemyType) {
        exp += GameControl.getControl().getEnemyExp(enemyType);
    }

    public static void addX(int enemyType) {
        cx += GameControl.getControl().getEnemyX(enemyType);
    }

    /**
     * @return the gold this kind of enemy gives
     */
    public static int addGold(int enemyType) {
        int value = GameControl.getControl().getEnemyGold(enemyType);
        gold += value;
        return value;
    }

    /** Extra gold: one for each hit of the best hit streak. */
    public static int getExtraGold() {
        return bestContinuous;
    }

    public static int getDeathEnemyNum() {
        return deathEnemyNum;
    }

    public static void setDeathEnemyNum(int num) {
        deathEnemyNum = num;
    }

    public static boolean isStart() {
        return start;
    }

    public static void setIsStart(boolean isStart) {
        start = isStart;
    }

    public static Group getEffectFS() {
        return effectFS;
    }

    /** The activity item that dropped (0-3), -1 for none. */
    public static void setActivity(int id) {
        activity = id;
    }

    public static int getActivity() {
        return activity;
    }

    public static boolean isGamePause() {
        return pause;
    }

    /** Paused, the roles and effects stand still and the alien stops walking. */
    public static void setPause(boolean isPause) {
        pause = isPause;
        if (isPause && alien != null) {
            alien.stopMove();
        }
    }

    public static int getRank() {
        return rank;
    }

    public static void setRank(int id) {
        rank = id;
    }

    /** 1 the simple line, else the elite line. */
    public static int getRankType() {
        return rankType;
    }

    public static void setRankType(int type) {
        rankType = type;
    }

    /**
     * Every frame: the time, the best hit streak, the enemies gone after their death fade back to
     * the pool, the boss's hp to the HUD (event 0, what 0), then the end: the alien dead is lost,
     * the last wave beaten is won.
     */
    public void run(float delta) {
        if (pause || over || alien == null) {
            return;
        }
        time += delta;
        bestContinuous = Math.max(bestContinuous, GameAssist.continuous);
        for (int i = enemys.size - 1; i >= 0; i--) {
            Enemy enemy = enemys.get(i);
            if (enemy.isDie()) {
                enemys.removeIndex(i);
                slidingEnemys.removeValue(enemy, true);
                if (enemy == boss) {
                    boss = null;
                }
                enemy.free();
                Teaching.getTeaching().checkTeach(1, 6);
            }
        }
        if (boss != null) {
            if (!boss.isAlive()) {
                bossDeath = true;
            }
            if (boss.getHp() != bossHp) {
                bossHp = boss.getHp();
                DefaultData data = GEventData.eventData(DefaultData.class);
                data.what = 0;
                data.floatValue = bossHp;
                GEvents.notice(0, data);
            }
        }
        if (!alien.isAlive()) {
            over = true;
            GameControl.buttonPause();
            numberUi.addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    failure();
                }
            })));
        } else if (lastWave && enemys.size == 0) {
            over = true;
            GameControl.buttonPause();
            alien.stopMove();
            numberUi.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    showStory("end", new Runnable() {
                        @Override
                        public void run() {
                            success();
                        }
                    });
                }
            })));
        }
    }

    /**
     * Victory: rewards of the kills, the hp star (hp percent left at least the map's endHp) and the
     * time star (within the map's endTime seconds).
     */
    private static void success() {
        GameControl control = GameControl.getControl();
        int hpPercent = (int) (alien.getHp() * 100 / alien.getMaxHp());
        GameSuccess success = new GameSuccess();
        success.setInfo(exp, gold, cx);
        success.setNumber(hpPercent, (int) time);
        success.setComplete(hpPercent >= control.getEndHp(), time <= control.getEndTime());
        success.initUI();
        panel(success);
        Gdx.app.log("GDX", "GameLogic.success() exp " + exp + " gold " + gold + " x " + cx + " time " + time);
    }

    private static void failure() {
        GSound.playSound(6);
        GameFailure failure = new GameFailure();
        failure.initUI();
        panel(failure);
    }

    /**
     * An end panel in a group on the top layer that follows the camera (Tools.setOffX), so what the
     * panel adds to its parent (GameSuccess's reward panel) shows too.
     */
    private static void panel(Actor actor) {
        Group group = new Group() {
            @Override
            public void act(float delta) {
                super.act(delta);
                setX(Tools.setOffX);
            }
        };
        group.setX(Tools.setOffX);
        group.addActor(actor);
        GameStage.addToLayer(GameLayer.top, group);
    }

    /**
     * Ends the battle: the enemies go back to the pool and the battle's event listeners go.
     */
    public static void clear() {
        for (Enemy enemy : enemys) {
            enemy.free();
        }
        enemys.clear();
        slidingEnemys.clear();
        alien = null;
        boss = null;
        comeBoss = null;
        lastWave = false;
        pause = false;
        over = false;
        GEvents.removeEvent(0);
        GEvents.removeEvent(3);
    }
}
