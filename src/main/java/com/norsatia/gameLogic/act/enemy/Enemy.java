/*
 * Controls one pooled enemy actor that fights the player's alien. setMonsterValue turns a
 * MonsterValue row and the wave into hp, attack, defence, scale and an AIEnemy controller. After
 * that, act hands every frame to the controller, and the Spine listener forwards animation
 * completions, ends and events to it. Damage comes in through alienHitEnemy, which either reports
 * the hit to the AI or runs death for rewards, gold drops and the kill streak. init must run
 * before the enemy draws or attacks, because reset nulls the bounds and health bar that init
 * builds.
 */
package com.norsatia.gameLogic.act.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.selrelio.tools.Tools;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.SkeletonBounds;
import com.sg.client.entity.MonsterValue;
import com.norsatia.GMain;
import com.norsatia.core.util.GSound;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.act.alien.Alien;
import com.norsatia.gameLogic.act.alien.AlienState;
import com.norsatia.gameLogic.act.base.Role;
import com.norsatia.gameLogic.config.AIConfig;
import com.norsatia.gameLogic.data.AlienData;
import com.norsatia.gameLogic.data.EntityData;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.data.SkillData;
import com.norsatia.gameLogic.scene.GameAssist;
import com.norsatia.gameLogic.scene.GameLogic;

public class Enemy extends Role {

    /**
     * Shared by every instance; getEnemyIndex returns the current value and then increments it, so
     * the first call gives 0 and the next gives 1. reset does not touch it.
     */
    private static int enemyCount = 0;

    public static int getEnemyIndex() {
        synchronized (Enemy.class) {
            return enemyCount++;
        }
    }

    protected Alien alien;

    /**
     * Stays -1 until setMonsterValue copies the monster's id; it is passed to the alien on each
     * hit.
     */
    protected int enemyId = -1;

    protected int monsterId;

    protected MonsterValue monsterValue;

    protected float addHp;

    protected float addAttack;

    protected float addDefence;

    private int exp;

    private EnemyType enemyType;

    /**
     * -1 means no location assigned; reset restores it.
     */
    private int location = -1;

    protected TextureRegion haloRegion;

    private Progress hpProgress;

    /**
     * Subtracted from the actor's y to place the health bar and the floating damage numbers. It is
     * 250 until setMonsterValue sets it to the monster's hpHeight times its scale, for example 200
     * * 1.5 = 300.
     */
    private int hpHeight = 250;

    private AIEnemy aiEnemy;

    /**
     * While true, draw hides the health bar; it is set through the package-private setSliding.
     */
    private boolean isSliding;

    protected SkeletonBounds bounds;

    public Enemy() {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (!isSliding) {
            // The bar is skipped for bosses and once hp falls to 0 or below. This needs enemyType,
            // which setMonsterValue fills in.
            if (hp > 0 && enemyType.getTypeId() != EnemyType.boss.getTypeId()) {
                Color c = getColor();
                // Tints the batch with the actor colour times the parent alpha, so the bar fades
                // together with the enemy.
                batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
                hpProgress.setPosition(getX(), getY() - hpHeight);
                // Passing both current and max hp on every frame lets the bar follow changes to
                // either.
                hpProgress.setValue(hp, maxHp);
                hpProgress.draw(batch, parentAlpha);
            }
        }
    }

    @Override
    protected void drawBefore(Batch batch, float parentAlpha) {
        super.drawBefore(batch, parentAlpha);
        if (haloRegion != null) {
            float w = haloRegion.getRegionWidth();
            float h = haloRegion.getRegionHeight();
            // Centres the halo on the actor's position. Only monster types 1 and 2 get a halo.
            batch.draw(haloRegion, getX() - w / 2, getY() - h / 2);
        }
    }

    @Override
    public void init() {
        super.init();
        // The listener calls aiEnemy, which exists only after setMonsterValue, so that call must
        // come before any animation completes or fires an event.
        addStateListener(listener);
        // Each init takes a fresh id from the shared counter, so a reused pooled object never
        // keeps its old id.
        id = getEnemyIndex();
        bounds = new SkeletonBounds();
        hpProgress = new Progress(Tools.getImage(201), Tools.getImage(202));
    }

    /**
     * Uses the skeleton's current bounding-box attachments as the attack area. If that area
     * overlaps the alien's defence rectangle, the hit is reported to the alien with this enemy's
     * attack, the modulus, the enemy id, the hit index and count, and this enemy's x.
     */
    protected void attackHit(int attackIndex, int attackCount, float modulus) {
        if (die || alien == null) {
            return;
        }
        updateBounds();
        float x = this.bounds.getMinX();
        float y = this.bounds.getMinY();
        float width = this.bounds.getWidth();
        float height = this.bounds.getHeight();
        Gdx.app.log("GDX", "Enemy.attackHit() attack: x:" + x + " y:" + y + " width=" + width + " height=" + height);
        // With no visible bounding box the computed area is empty and its width is not positive,
        // so this frame of the attack does nothing.
        if (width <= 0) {
            return;
        }
        Gdx.app.log("GDX", "Enemy.attackHit() defrect:" + alien.getDefRect());
        if (GameLogic.hit(alien.getDefRect(), x, y, width, height)) {
            Gdx.app.debug("GDX", "Enemy.attackHit() hit ");
            alien.enemyHitAlien(this.attack, modulus, this.enemyId, attackIndex, attackCount, this.getX());
            Gdx.app.log("GDX_LOG", "Enemy.attackHit()----------------------------------------------------------------");
        }
    }

    public void alienHitEnemy(int skillId, int hitIndex, int hitCount) {
        // Split 1 means the full damage lands in a single number.
        alienHitEnemy(skillId, hitIndex, hitCount, 1);
    }

    public void alienHitEnemy(int skillId, int hitIndex, int hitCount, int split) {
        // Hits are ignored before out() enables them, after die() disables them, and while no
        // alien is set.
        if (!canHit || alien == null) {
            return;
        }
        AlienData alienData = alien.getAlienData();
        int alienAttack = alienData.getAttack();
        SkillData skill = alienData.getSkill(skillId);
        // The skill's base attack is stored as a percentage, so 150 becomes a multiplier of 1.5.
        float baseAttack = skill.getBaseAttack() / 100.0f;
        int damage = skill.getDamage();
        int hurtCount = skill.getHurtCount();
        float specific1 = skill.getSpecific1();
        // the last hit of a combo uses the second multiplier
        float specific = hitIndex == hitCount ? skill.getSpecific2() : specific1;
        float random = MathUtils.random(0.97f, 1.03f);
        // Example: attack 100, base 1.5, damage 20, defence 50, hurtCount 2, specific 1 and random
        // 1 give (150 + 20 - 50) / 2 = 60.
        float hurt = specific * ((alienAttack * baseAttack + damage - defence) / hurtCount) * random;
        // With split 2 the 60 becomes 30. Math.ceil rounds fractions up, so 29.1 also becomes 30.
        int allHit = (int) Math.ceil(split > 1 ? hurt / split : hurt);
        // Defence above the attack would otherwise give zero or negative damage; every hit still
        // removes at least 1 hp.
        if (allHit < 1) {
            allHit = 1;
        }
        boolean crit = alien.isCrit();
        if (crit) {
            // Doubling comes after the minimum, so a crit always removes at least 2 hp.
            allHit *= 2;
        }
        Gdx.app.log("GDX_log", "Enemy.alienHitEnemy() id " + getId() + " mid" + getMonsterId() + " eid" + getEnemyId()
                + " allHit " + allHit + " crit " + crit);
        hp(-allHit);
        // Scatters the number 10 to 30 units around the health-bar height.
        int offsetY = MathUtils.random(10, 30) - hpHeight;
        if (crit) {
            GameAssist.addCritNumber(allHit, getX(), getY() + offsetY);
        } else {
            GameAssist.addHitNumber(-allHit, getX(), offsetY + getY(), true);
        }
        // A survivor reports the hit to the AI; an enemy at 0 or below goes through death instead.
        if (hp > 0) {
            aiEnemy.hit(skillId, hitIndex, hitCount);
        } else {
            death();
        }
    }

    /**
     * Turns to face the alien: dirAlien is 1 when the alien is to the right. The call does nothing
     * if the enemy already faces that way or the alien is dead.
     */
    protected void flip() {
        if (alien == null || !alien.isAlive()) {
            return;
        }
        int dirAlien = (getX() < alien.getX()) ? 1 : -1;
        if (dirAlien == dir) {
            return;
        }
        setFlipX(dirAlien == -1);
    }

    @Override
    public void setupState() {
        // Registers every EnemyState, then applies the crossfade times from EnemyMixState between
        // those animations.
        for (EnemyState state : EnemyState.values()) {
            setupState(state);
        }
        for (EnemyMixState state : EnemyMixState.values()) {
            setMix(state.getFrom().getAnimationName(), state.getTo().getAnimationName(), state.getMix());
        }
    }

    @Override
    public boolean idle() {
        aiEnemy.idle();
        return true
                ;
    }

    private AnimationState.AnimationStateAdapter listener = new AnimationState.AnimationStateAdapter() {
        @Override
        public void complete(AnimationState.TrackEntry entry) {
            // Re-facing before the AI sees the completion means its next choice uses the alien's
            // current side. The track time is in seconds and is truncated, so 1.8 is passed as 1.
            flip();
            aiEnemy.complete(entry.getTrackIndex(), (int) entry.getTrackTime());
        }

        @Override
        public void end(AnimationState.TrackEntry entry) {
            aiEnemy.end(entry.getTrackIndex());
        }

        @Override
        public void event(AnimationState.TrackEntry entry, Event event) {
            aiEnemy.event(entry.getTrackIndex(), event);
        }
    };

    protected boolean alienRun(){
        if(alien == null){
            return false;
        }
        // Counts ghosting as running too; alienGhosting checks ghosting alone.
        return alien.isState(AlienState.run) || alien.isState(AlienState.ghosting);
    }

    protected boolean alienGhosting(){
        if(alien == null){
            return false;
        }
        return alien.isState(AlienState.ghosting);
    }

    @Override
    public boolean fastCheck(Enemy enemy) {
        // Reports true while this enemy cannot be hit; the argument is not used.
        return canHit == false;
    }

    @Override
    public void setFlipX(boolean flipX) {
        super.setFlipX(flipX);
        // Keeps dir in step with the flip: -1 when flipped, 1 otherwise. flip() compares against
        // dir, and death passes it to the gold drops.
        dir = flipX ? -1 : 1;
    }

    public int getMonsterId() {
        return monsterId;
    }

    public int getEnemyId() {
        return enemyId;
    }

    public void setAlien(Alien alien) {
        this.alien = alien;
        // Faces the new target immediately.
        flip();
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setEnemyType(EnemyType enemyType) {
        this.enemyType = enemyType;
    }

    public EnemyType getEnemyType() {
        return enemyType;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    /**
     * Stats come from the wave through getFunA, and hpAddK multiplies hp, attack and defence
     * alike. The defence rectangle is fixed at 100 by 200. This also replaces any enemyType set
     * earlier with the one from the monster type.
     */
    public void setMonsterValue(MonsterValue monsterValue, int waveId, float hpAddK) {
        this.monsterValue = monsterValue;
        setName(monsterValue.getName());
        setScale(monsterValue.getScale());
        this.enemyId = monsterValue.getId();
        this.monsterId = monsterValue.getMonsterId();
        setHp(getFunA(monsterValue.getHpA(), monsterValue.getHpB(), waveId) * hpAddK);
        setAttack(getFunA(monsterValue.getAttackA(), monsterValue.getAttackB(), waveId) * hpAddK);
        setDefence(getFunA(monsterValue.getDefenceA(), monsterValue.getDefenceB(), waveId) * hpAddK);
        setSpeed(monsterValue.getSpeed());
        enemyType = EnemyType.get(monsterValue.getType());
        hpHeight = (int) (monsterValue.getHpHeight() * monsterValue.getScale());
        setDefRect(new Rectangle(0, 0, 100, 200));

        AIConfig aiConfig = EntityData.getAiConfig(monsterValue.getAi());
        Gdx.app.log("GDX", "Enemy.setMonsterValue() monster ai is " + monsterValue.getAi());
        Gdx.app.log("GDX_LOG", "Enemy.setMonsterValue() AiConfig ai is " + aiConfig.model);
        // The AI is configured in this order: init, then the owner, then its config, then the role
        // status for the current alien.
        aiEnemy = AIEnemy.createAI(getClazz(aiConfig.model));

        aiEnemy.init();
        aiEnemy.setEnemy(this);
        aiEnemy.setAiConfig(aiConfig);
        aiEnemy.setRoleConfig(EntityData.getStatusConfig(aiConfig.status, GameData.getCurrentAlienId()));
        wscale *= monsterValue.getScale();
        System.err.println("enemy ::" + monsterId);
        shadow();
        // Only types 1 and 2 get a halo; any other type leaves haloRegion as it was.
        switch (monsterValue.getType()) {
            case 1:
                haloRegion = Tools.getImage(217);
                break;
            case 2:
                haloRegion = Tools.getImage(218);
                break;
        }
    }

    /**
     * Maps the AI model number to a controller class. Models 3 and 8 share AIE03, 5 and 6 share
     * AIE05, and any number not listed falls back to AIDef.
     */
    private <T extends AIEnemy> Class<T> getClazz(int ai) {
        Class clazz = AIDef.class;
        switch (ai) {
            case 3:
                clazz = AIE03.class;
                break;
            case 4:
                clazz = AIE04.class;
                break;
            case 5:
                clazz = AIE05.class;
                break;
            case 6:
                clazz = AIE05.class;
                break;
            case 8:
                clazz = AIE03.class;
                break;
            case 9:
                clazz = AIE09.class;
                break;
            case 10:
                clazz = AIE10.class;
                break;
            case 12:
                clazz = AIE12.class;
                break;
            case 13:
                clazz = AIE13.class;
                break;
        }
        return clazz;
    }

    /**
     * Adds flat bonuses to the values already set, going through the setters rather than the
     * fields.
     */
    public void addExtra(float addHp, float addAttack, float addDefence) {
        setHp(this.hp + addHp);
        setAttack(this.attack + addAttack);
        setDefence(this.defence + addDefence);
    }

    /**
     * Returns the object to its pool defaults. The AI is freed before the reference is dropped.
     * hpProgress and bounds become null, so init must run again before reuse.
     */
    @Override
    public void reset() {
        super.reset();
        exp = 0;
        isSliding = false;
        alien = null;
        monsterValue = null;
        if (aiEnemy != null) {
            aiEnemy.free();
        }
        aiEnemy = null;
        enemyType = null;
        location = -1;
        hpHeight = 250;
        hpProgress = null;
        bounds = null;
        haloRegion = null;
        enemyId = -1;
    }

    @Override
    public void death() {
        int enemyTypeId = this.enemyType.getTypeId();
        // The experience number appears at the alien's position, not the enemy's.
        GameAssist.addExpNumber(exp, alien.getX(), alien.showHeight());
        GameLogic.addExp(enemyTypeId);

        GameLogic.addX(enemyTypeId);
        int goldNum = GameLogic.addGold(enemyTypeId);
        int goldGrid;

        // A boss drops a fixed 5 gold pickups plus activity items. Other enemies drop one pickup
        // per started 10 gold: 25 gives (25 + 9) / 10 = 3, 10 gives 1 and 0 gives 0.
        if (enemyTypeId == EnemyType.boss.getTypeId()) {
            GameAssist.addGold(5, this.getX(), this.getY(), dir);
            GameAssist.addActivitys(this.getX(), this.getY(), dir);
        } else {
            goldGrid = (goldNum + 9) / 10;
            GameAssist.addGold(goldGrid, this.getX(), this.getY(), dir);
        }
        die();
        playDieSound();
        // A kill streak window opens only when the count is 0 and no window is active, and it
        // closes 3 seconds later. Example: the first kill opens it and counts 1, and kills 2 to 5
        // inside the window trigger the particle at 5. The first kill after it closes resets the
        // count to 0, and the kill after that opens a new window.
        if (GameLogic.getDeathEnemyNum() == 0) {
            if (!GameLogic.isStart()) {
                GameLogic.setIsStart(true);
                GameStage.getLayer(GameLayer.top).getStage().addAction(Actions.delay(3, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        GameLogic.setIsStart(false);
                    }
                })));
            }
        }
        if (GameLogic.isStart()) {
            GameLogic.setDeathEnemyNum(GameLogic.getDeathEnemyNum() + 1);
            if (GameLogic.getDeathEnemyNum() % 5 == 0) {
                // Places the particle at the screen centre, offset by the view origin.
                GameAssist.addParticle(0, GameStage.getLayer(GameLayer.top), Tools.setOffX + GMain.GW2, Tools.setOffY + GMain.GH2);
            }
        } else {
            GameLogic.setDeathEnemyNum(0);
        }
    }

    public void die() {
        // Setting hp to -1 makes every hp > 0 check fail, and clearing canHit blocks further hits.
        this.hp = -1;
        this.canHit = false;
        this.alive = false;
        aiEnemy.death();
    }

    public void stop() {
        // Writes the AI run state directly, without going through any AI method.
        aiEnemy.runState = RunState.idle;
    }

    public void slidingEnd() {
        aiEnemy.slidingEnd();
    }

    public void sliding() {
        aiEnemy.sliding();
    }

    public void slidingBegin() {
        aiEnemy.slidingBegin();
    }

    public void out() {
        // Until this runs, alienHitEnemy ignores incoming hits.
        this.canHit = true;
    }

    public void outBoss() {
        aiEnemy.outBoss();
    }

    public void showBoss() {
        aiEnemy.showBoss();
    }

    public boolean addIdle() {
        // Passes the current track-0 time, or 0 when track 0 is empty, along with the idle state.
        AnimationState.TrackEntry trackEntry = animationState.getCurrent(0);
        float loopTime = 0f;
        if (trackEntry != null) {
            loopTime = trackEntry.getTrackTime();
        }
        addAnimation(EnemyState.idle, loopTime);
        return true;
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        // The bar is null between reset and init, so it is scaled only when it exists.
        if (hpProgress != null) {
            hpProgress.setScaleXY(scale);
        }
    }

    void setSliding(boolean isSliding) {
        this.isSliding = isSliding;
    }

    protected void updateBounds() {
        // The world transform must be current before bounds are read; true also recomputes the
        // bounding box that attackHit uses.
        this.updateWorldTransform();
        this.bounds.update(this.getSkeleton(), true);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Dead enemies and enemies not yet configured skip the AI entirely.
        if (die || aiEnemy == null) {
            return;
        }

        // Each frame runs the AI's state step, movement and run logic, in that order.
        aiEnemy.runState(delta);
        aiEnemy.move(delta);
        aiEnemy.run(delta);
        // Runs after the AI, so at the screen edges it overrides the facing toward the alien and
        // turns the enemy back toward the play area.
        if (this.getX() < Tools.setOffX) {
            setFlipX(false);
        } else if (this.getX() > Tools.setOffX + GMain.GAME_WIDTH) {
            setFlipX(true);
        }
    }

    private void playDieSound() {
        GSound.playSound(10);
    }


    @Override
    public boolean run() {
        aiEnemy.run();
        return true;
    }

}
