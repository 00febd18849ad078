package com.norsatia.gameLogic.act.alien;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.SkeletonBounds;
import com.norsatia.core.util.GSound;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.act.base.Role;
import com.norsatia.gameLogic.act.enemy.Enemy;
import com.norsatia.gameLogic.act.event.DefaultData;
import com.norsatia.gameLogic.act.event.GEventData;
import com.norsatia.gameLogic.act.event.GEvents;
import com.norsatia.gameLogic.config.StatusConfig;
import com.norsatia.gameLogic.constant.A;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.data.AlienData;
import com.norsatia.gameLogic.data.EntityData;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.scene.GameAssist;
import com.norsatia.gameLogic.scene.GameLogic;

/**
 * The alien: the player's hero, built from its AlienData. It walks (run) or dashes (ghosting) while a
 * direction is held, fights with a three-hit combo and skills 1-4, and is hit by enemies through
 * enemyHitAlien. Its attacks land on the enemies inside the skeleton's bounding box at each "PZ"
 * event (string: hit index, int: hit count).
 */
public class Alien extends Role {

    /** Combo interval: the next attack of the combo must come within this time */
    private static final float COMBO_TIME = 0.6f;
    /** 残影时长 */
    private static final float FAST_TIME = 0.5f;
    /** 攻击前冲时长 */
    private static final float ATK_MOVE_TIME = 0.12f;
    /** 受击后退时长 */
    private static final float BACK_TIME = 0.15f;
    /** A dash stops at a hittable enemy this close ahead. */
    private static final float FAST_REACH = 100;
    /** Skill cool-downs, by skill id */
    private static final float[] SKILL_CD = { 0, 4, 6, 8, 15 };

    private final int alienId;
    private AlienData alienData;
    private AlienState state = AlienState.idle;
    private boolean moving;
    private int comboIndex;
    private float comboTimer;
    private float fastTimer;
    private float atkMoveTimer;
    private float backTimer;
    private final float[] skillTime = new float[SKILL_CD.length];
    private SkeletonBounds bounds;

    private final AnimationState.AnimationStateAdapter listener = new AnimationState.AnimationStateAdapter() {
        @Override
        public void complete(TrackEntry entry) {
            if (!alive || !state.isCurrentName(entry.getAnimation().getName())) {
                return;
            }
            switch (state) {
                case attack1:
                case attack2:
                case attack3:
                    comboIndex = comboIndex();
                    comboTimer = COMBO_TIME;
                    stand();
                    break;
                case fall:
                    setState(AlienState.up);
                    break;
                case skill1:
                case skill2:
                case skill3:
                case skill4:
                case hurt:
                case up:
                    stand();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void event(TrackEntry entry, Event event) {
            if (!alive || state.getId() < 0 || !"PZ".equals(event.getData().getName())) {
                return;
            }
            if (state.getId() == 0) {
                // the plain combo is one skill of three hits: ATK1-3 hit as its hits 1-3
                attackHit(0, comboIndex(), 3);
                return;
            }
            int index = 1;
            try {
                index = Integer.parseInt(event.getString());
            } catch (Exception e) {
            }
            attackHit(state.getId(), index, event.getInt());
        }
    };

    public Alien(int alienId) {
        this.alienId = alienId;
        alienData = GameData.getAlienData(alienId);
        setSkeleton(A.alienAnimationName(alienId));
    }

    @Override
    public void init() {
        super.init();
        setHp(alienData.getHp());
        setAttack(alienData.getAttack());
        setDefence(alienData.getDefence());
        setSpeed(alienData.getSpeed());
        setDefRect(new Rectangle(0, 0, 100, 200));
        canHit = true;
        bounds = new SkeletonBounds();
        addStateListener(listener);
        shadow();
        state = AlienState.idle;
        setAnimation(AlienState.idle, true);
    }

    @Override
    public void setupState() {
        for (AlienState s : AlienState.values()) {
            setupState(s);
        }
    }

    private void setState(AlienState s) {
        if (state == s && s.getLoop()) {
            return;
        }
        state = s;
        setAnimation(s, true);
    }

    /** 1-3: the step of the combo being played. */
    private int comboIndex() {
        return state.ordinal() - AlienState.attack1.ordinal() + 1;
    }

    /** Back to standing, or running while a direction is held. */
    private void stand() {
        setState(moving ? AlienState.run : AlienState.idle);
    }

    private boolean canAct() {
        return alive && !isControl() && !isAtkOrSkill();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        for (int i = 0; i < skillTime.length; i++) {
            skillTime[i] = Math.max(0, skillTime[i] - delta);
        }
        comboTimer -= delta;
        atkMoveTimer -= delta;
        backTimer -= delta;
        if (state == AlienState.ghosting) {
            fastTimer -= delta;
            if (fastTimer <= 0 || blocked()) {
                stand();
            }
        }
    }

    private boolean blocked() {
        Array<Enemy> enemys = GameLogic.getEnemys();
        for (int i = 0; i < enemys.size; i++) {
            if (!fastCheck(enemys.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * An enemy that cannot be hit, is behind, or is still far lets the dash go on.
     */
    @Override
    public boolean fastCheck(Enemy enemy) {
        float dx = enemy.getX() - getX();
        return enemy.fastCheck(enemy) || dx * dir < 0 || Math.abs(dx) > FAST_REACH;
    }

    /** Turns to the held direction while free to move. */
    public void runDir(int dirKey) {
        if (!alive || isControl() || isAtkOrSkill()) {
            return;
        }
        setFlipX(dirKey == -1);
        if (moving && state == AlienState.idle) {
            setState(AlienState.run);
        }
    }

    public void moveSlow() {
        moving = true;
        if (alive && state == AlienState.idle) {
            setState(AlienState.run);
        }
    }

    public void moveFast() {
        moving = true;
        if (canAct()) {
            setState(AlienState.ghosting);
            fastTimer = FAST_TIME;
        }
    }

    public void stopMove() {
        moving = false;
        if (state == AlienState.run || state == AlienState.ghosting) {
            setState(AlienState.idle);
        }
    }

    /**
     * Plays the next attack of the combo when it comes in time, else the first.
     */
    public void attack() {
        if (!canAct()) {
            return;
        }
        int next = comboTimer > 0 && comboIndex < 3 ? comboIndex + 1 : 1;
        comboTimer = 0;
        setState(next == 1 ? AlienState.attack1 : next == 2 ? AlienState.attack2 : AlienState.attack3);
        atkMoveTimer = ATK_MOVE_TIME;
        playSound(0);
    }

    /**
     * Skills 1-4, each after its cool-down; skill 4 is the swipe over every enemy.
     */
    public void sendSkill(int skill) {
        if (skill < 1 || skill >= SKILL_CD.length || !canAct() || skillTime[skill] > 0) {
            return;
        }
        skillTime[skill] = SKILL_CD[skill];
        setState(AlienState.values()[AlienState.skill1.ordinal() + skill - 1]);
        playSound(skill);
        if (skill == 4) {
            GameLogic.showSliding();
        }
    }

    private void playSound(int index) {
        int[] sounds = MS.getRoleSound(alienId);
        if (index < sounds.length) {
            GSound.playSound(sounds[index]);
        }
    }

    /**
     * Hits every hittable enemy inside the bounding box of the pose. A pose without a box hits
     * nothing. A hit counts in the streak and may shake the screen (ShakeConfig).
     */
    private void attackHit(int skillId, int hitIndex, int hitCount) {
        updateWorldTransform();
        bounds.update(skeleton, true);
        float w = bounds.getWidth();
        if (w <= 0) {
            return;
        }
        boolean hit = false;
        Array<Enemy> enemys = GameLogic.getEnemys();
        for (int i = 0; i < enemys.size; i++) {
            Enemy enemy = enemys.get(i);
            if (enemy.isCanHit() && GameLogic.hit(enemy.getDefRect(), bounds.getMinX(), bounds.getMinY(), w, bounds.getHeight())) {
                enemy.alienHitEnemy(skillId, hitIndex, hitCount);
                hit = true;
            }
        }
        if (hit) {
            GSound.playSound(7);
            GameAssist.continuous++;
            notice(0);
            StatusConfig.RoleConfig shake = EntityData.getShakeConfig(alienId);
            StatusConfig.InfoConfig info = shake == null ? null : shake.getInfoConfig(skillId, hitIndex);
            if (info != null) {
                shake(info.run, info.atk1 / 1000f);
            }
        }
    }

    private static void notice(int what) {
        DefaultData data = GEventData.eventData(DefaultData.class);
        data.what = what;
        GEvents.notice(3, data);
    }

    private void shake(float offset, float time) {
        Actor layer = GameStage.getLayer(GameLayer.sprite);
        layer.addAction(Actions.sequence(Actions.moveBy(0, offset, time / 4), Actions.moveBy(0, -2 * offset, time / 2),
                Actions.moveBy(0, offset, time / 4)));
    }

    /**
     * Hit by an enemy: attack times the attack's modulus less defence, then the runes' hurt reduction.
     * The last hit of a multi-hit attack knocks down; others make a hurt and a short step back
     * away from the enemy at x. The hit streak ends.
     */
    public void enemyHitAlien(float attack, float modulus, int enemyId, int attackIndex, int attackCount, float x) {
        if (!alive) {
            return;
        }
        float hurt = Math.max(1, attack * modulus - defence);
        hurt *= (1 - alienData.getHurtReduce() / 100f) * MathUtils.random(0.97f, 1.03f);
        int allHit = Math.max(1, (int) Math.ceil(hurt));
        hp(-allHit);
        GameAssist.addHitNumber(-allHit, getX(), showHeight(), false);
        GSound.playSound(7);
        notice(1);
        setFlipX(x < getX());
        comboTimer = 0;
        atkMoveTimer = 0;
        if (hp <= 0) {
            death();
            return;
        }
        setState(attackIndex >= attackCount && attackCount > 1 ? AlienState.fall : AlienState.hurt);
        backTimer = BACK_TIME;
    }

    @Override
    public void death() {
        alive = false;
        canHit = false;
        moving = false;
        setState(AlienState.fall);
    }

    public void revive() {
        hp = maxHp;
        alive = true;
        canHit = true;
        setState(AlienState.up);
    }

    @Override
    public boolean idle() {
        setState(AlienState.idle);
        return true;
    }

    @Override
    public boolean run() {
        setState(AlienState.run);
        return true;
    }

    public boolean isCrit() {
        return MathUtils.random(1, 100) <= alienData.getCrit();
    }

    /** y above the head, where numbers pop up. */
    public float showHeight() {
        return getY() - 200 * getScaleY();
    }

    public int getCameraSpeed() {
        int s = (int) speed;
        if (state == AlienState.ghosting) {
            return s * 2;
        }
        return isBack() || isAtkMover() ? s / 2 : s;
    }

    /** 1 along the facing, -1 against it (stepping back). */
    public int getMoveDir() {
        return isBack() ? -1 : 1;
    }

    public boolean isBack() {
        return backTimer > 0 && isControl();
    }

    public boolean isAtkMover() {
        return atkMoveTimer > 0 && isAtkOrSkill();
    }

    public boolean isMoveing() {
        return moving && (state == AlienState.run || state == AlienState.ghosting);
    }

    /** Controlled: hurt, knocked down or getting up. */
    public boolean isControl() {
        return state == AlienState.hurt || state == AlienState.fall || state == AlienState.up;
    }

    public boolean isAtkOrSkill() {
        return state.getId() >= 0;
    }

    public boolean isFast() {
        return state == AlienState.ghosting;
    }

    public boolean isState(AlienState s) {
        return state == s;
    }

    /** Seconds left of the skill's cool-down. */
    public float getSkillTime(int skill) {
        return skillTime[skill];
    }

    public AlienData getAlienData() {
        return alienData;
    }
}
