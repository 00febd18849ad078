/*
 * Drives one pooled enemy's behaviour each frame: run(delta) counts down the attack interval,
 * then, from the distance to the target, it approaches, backs off, or stops and fires the next
 * attack in the configured cycle. Attacks come from AIConfig cycles walked by index and
 * childIndex, and changeConfig loads each attack's range, type, damage factor and interval. Spine
 * animation callbacks (complete, end, event) return runState to default, apply hits and handle
 * falling or death. Hits and sliding become knock-back states with a signed moveDir that
 * move(delta) applies to x, while the boss intro and exit run through the show and out states and
 * post GEvents notices.
 */
package com.norsatia.gameLogic.act.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.selrelio.Actors.GSimpleAction;
import com.selrelio.Particle.GParticleSystem;
import com.selrelio.Particle.GameParticle;
import com.esotericsoftware.spine.Event;
import com.norsatia.core.util.GSound;
import com.norsatia.gameLogic.act.event.DefaultData;
import com.norsatia.gameLogic.act.event.GEventData;
import com.norsatia.gameLogic.act.event.GEvents;
import com.norsatia.gameLogic.config.AIConfig;
import com.norsatia.gameLogic.config.StatusConfig;
import com.norsatia.gameLogic.scene.GameLogic;

/**
 * 敌人的AI
 */
public abstract class AIEnemy implements Pool.Poolable {
	protected static final int COT = 10;
	/**前进*/
	public static final int GO = 0;
	
	/**
	 * Status ids chosen by hit through roleConfig; changeState maps each to runState via
	 * getState(id + 100), so STOP_FLY (5) becomes state 105.
	 */
	public static final int STOP_DOWN = 11;
	/**击退*/
	public static final int STOP_FLY = 5;
	
	/**浮空*/
	public static final int STOP_FLOATING = 3;
	/**后退*/
	public static final int STOP_RECEDE = 21;
	
	/**
	 * Set through setEnemy before any frame runs; nearly every method dereferences it.
	 */
	protected Enemy enemy;
	protected AIConfig aiConfig;
	protected StatusConfig.RoleConfig roleConfig;
	protected RunState runState = RunState.run;
	protected float timer;
	/**攻击间隔的 距离*/
	protected int distance = 100;
	/**攻击伤害 系数*/
	protected float modulus = 1;
	/**攻击类型--0为近距离攻击*/
	protected int atkType = 0;
	/**移动的方向*/
	protected float moveDir = 1;
	/**
	 * goAttack is set once the interval timer expires; isAttack is set while an attack animation
	 * plays. Both are cleared only by atkReset when an ATK animation ends.
	 */
	protected boolean goAttack = false;
	protected boolean isAttack = false;
	/**循环索引*/
	protected int index = 0;
	/**
	 * Position inside the atkIds list of cycle number index.
	 */
	protected int childIndex = 0;
	/**攻击间隔时间*/
	protected float inteval = 2;
	
	/**攻击ID*/
	protected int attackId = 1;
	/**
	 * Counts seconds spent in the out state; see runState(float).
	 */
	private float showTimer = 0;
	
	/**
	 * Pool that owns this instance, or null once freed or if it never came from createAI.
	 */
	private Pool pool;
	public abstract boolean intercept();
	
	/**
	 * Called when an ATK animation ends, so the interval timer in run(delta) starts counting again
	 * only after the attack finishes.
	 */
	private void atkReset(){
		goAttack = false;
		isAttack = false;
		runState = RunState.defalut;
	}
	
	/**
	 * The cycle's own inteval applies only to its first attack; later attacks in the same cycle
	 * use their AttackValue inteval. Example: a cycle with inteval 3 and atkIds [4,7] gives
	 * interval 3 at childIndex 0 and value(7).inteval at childIndex 1. A childIndex past the list
	 * looks up attack id 0.
	 */
	private void changeConfig(){
		AIConfig.Cycle sp = aiConfig.cycles.get(index);
		inteval = sp.inteval;
		int count = sp.atkIds.size;
		int atkId = 0;
		if(childIndex < count){
			atkId = sp.atkIds.get(childIndex);
		}
		AIConfig.AttackValue value = aiConfig.valueMap.get(atkId);
		attackId = value.number;
		distance = value.distance;
		atkType = value.type;
		modulus = value.modulus;
		if(childIndex > 0){
			inteval = value.inteval;
		}
	}
	
	/**
	 * Each knock-back sets a negative or zero moveDir, so move(delta) pushes the enemy against its
	 * facing: -4 moves it at four times its speed. Ids without a case still change runState.
	 */
	private void changeState(int statusId){
		switch (statusId) {
		case STOP_FLY:{
			enemy.setAnimation(EnemyState.fall2, true);
			moveDir = -4;
		}break;
		case STOP_RECEDE:{
			enemy.setAnimation(EnemyState.hurt, true);
			moveDir = -2;
		}break;
		case STOP_FLOATING:{
			enemy.setAnimation(EnemyState.fall2, true);
			moveDir = 0;
			// Floating moves the enemy once, 30 units along its facing, instead of letting it
			// drift.
			enemy.moveBy(30*enemy.getDir(), 0);
		}break;
		case STOP_DOWN: {
			enemy.setAnimation(EnemyState.fall2, true);
			moveDir = -2;
		}break;
		default:
			break;
		}
		runState = RunState.getState(statusId+100);
	}
	/**
	 * Pools.get keeps at most 10 free instances per class; storing the pool lets free() return
	 * this instance to it.
	 */
	public static <T extends AIEnemy> AIEnemy createAI(Class<T> cls){
		Pool<T> pool = Pools.get(cls, 10);
		AIEnemy ai = pool.obtain();
		ai.setPool(pool);
		return ai;
	}
	private void hurt(GParticleSystem p) {
		GSound.playSound(7);
		showParticle(p);
	}
	
	/**
	 * The listed monster ids do nothing; any other id only logs an error. play2 and play3 follow
	 * the same pattern.
	 */
	private void play1(){
		switch (enemy.monsterId) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:{}break;
		default:
			Gdx.app.error("GDX", "AIEnemy.play1()" + enemy.monsterId);
			break;
		}
	}
	
	private void play2(){
		switch (enemy.monsterId) {
		case 3:
		case 5:
		case 6:
		case 8:
		case 9:
		case 11:
		case 12:
		case 13:{}break;
		default:
			Gdx.app.error("GDX", "AIEnemy.play2()" + enemy.monsterId);
			break;
		}
	}
	
	private void play3(){
		switch (enemy.monsterId) {
		case 3:
		case 5:
		case 8:
		case 11:
		case 12:
		case 13:{}break;
		default:
			Gdx.app.error("GDX", "AIEnemy.play3()" + enemy.monsterId);
			break;
		}
	}
	
	private void playSkillSound(int attackId){
		switch (attackId) {
		case 1:{play1();}break;
		case 2:{play2();}break;
		case 3:{play3();}break;
		default:
			break;
		}
	}
	
	private void showBossEnd(){
		idle();
		enemy.setCanHit(true);
		Gdx.app.error("GDX", "AIEnemy.runState() send GameEvent showBossEnd:" + runState + " " + moveDir);
		DefaultData data = GEventData.eventData(DefaultData.class);
		data.what = 4;
		GEvents.notice(0, data);
	}
	
	/**
	 * The world transform is refreshed first so the bone position is current. Bone coordinates are
	 * then offset by the actor position to place the particle in stage space.
	 */
	private void showParticle(GParticleSystem p){
		enemy.updateWorldTransform();
		float x = enemy.getBone().getWorldX();
		float y = enemy.getBone().getWorldY();
		GameParticle pe = p.create(null, x+enemy.getX(), y + enemy.getY());
		GameLogic.getEffectFS().addActor(pe);
	}
	
	public void attack() {
		switch (attackId) {
		case 1: {
			enemy.setAnimation(EnemyState.attack1, true);
		}
			break;
		case 2: {
			enemy.setAnimation(EnemyState.attack2, true);
		}
			break;
		case 3: {
			enemy.setAnimation(EnemyState.attack3, true);
		}
			break;
		default:
			break;
		}
		playSkillSound(attackId);
		Gdx.app.debug("GDX_DEBUG", "AIEnemy.attack() " + attackId + " " + atkType
				+ " " + distance + " " + inteval);
	}
	/**
	 * Retreats only when the enemy is not already backing off and enemy.alienRun() returns false.
	 */
	protected void back(){
		if(runState != RunState.back){
			if(!enemy.alienRun()){
				runState = RunState.back;
				moveDir = -2;
				idle();
				Gdx.app.debug("GDX_DEBUG", "AIDef.run() back");
			}
		}
	}
	/**
	 * Advances within the current cycle, then moves to the next cycle and wraps to 0 after the
	 * last one. Example with two cycles of two attacks each: (0,0)→(0,1)→(1,0)→(1,1)→(0,0). A
	 * cycle with no atkIds passes straight on, since childIndex 0 >= -1.
	 */
	protected void changeIndex() {
		Gdx.app.debug("GDX_DEBUG", "AIEnemy.changeIndex() before index:" + index
				+ " childIndex:" + childIndex + " attackId:" + attackId + " inteval:" + inteval);
		int childSize = getChildSize(index);
		int size = getSize();
		Gdx.app.debug("GDX_DEBUG", "AIEnemy.changeIndex()::: childSize:" + childSize
				+ " size:" + size);
		if (childIndex >= (childSize - 1)) {
			index++;
			if (index >= size) {
				index = 0;
			}
			childIndex = 0;
		} else {
			childIndex++;
		}
		changeConfig();
		
		Gdx.app.debug("GDX_DEBUG", "AIEnemy.changeIndex() after index:" + index
				+ " childIndex:" + childIndex + " attackId:" + attackId + " inteval:" + inteval);
	}
	
	/**
	 * The checks run in order: out/move are ignored, sliding and roleAlive just queue idle, and
	 * show finishes the boss intro. Other non-moving states fall back to default before the Fall
	 * check.
	 */
	protected void complete(int trackIndex, int trackTime) {
		if (runState == RunState.out || runState == RunState.move)return;
		
		if(runState == RunState.sliding || runState == RunState.roleAlive){
			enemy.addAnimation(EnemyState.idle, 0);
			return;
		}

		if(runState == RunState.show){
			showBossEnd();
			runState = RunState.defalut;
			return;
		}
		
		if (runState != RunState.run && runState != RunState.back ) {
			runState = RunState.defalut;
		}
		if(enemy.isContains("Fall")){
			Gdx.app.log("GDX", "AIEnemy.complete() Fall name:"+enemy.getName());
			if(enemy.isAlive()){
				enemy.addAnimation(EnemyState.up, 0);
				moveDir = 0;
				runState = RunState.up;
			}else{
				moveDir = 0;
				runState = RunState.die;
				// A dead enemy fades to transparent over one second, and only then is marked dead
				// via setDie.
				enemy.addAction(Actions.sequence(Actions.alpha(0, 1), GSimpleAction.simpleAction(new GSimpleAction.GActInterface() {
					@Override
					public boolean run(float delta, Actor actor) {
						enemy.setDie(true);
						return true;
					}
				})));
			}
		}
		Gdx.app.debug("GDX_DEBUG", "AIDef.complete() name:" + enemy.getName()
				+ " Animation Name:" + enemy.getCurrentName() + " run State:" + runState
				+ " goAttack:" + goAttack + " isAttack:" + isAttack);
	}
	
	protected void death(){
		enemy.setAnimation(EnemyState.fall2, true);
		moveDir = -4;
		runState = RunState.die;
		Gdx.app.debug("GDX_DEBUG", "AIEnemy.death()" +"----------------------");
	}
	
	protected void end(int trackIndex){
		if (runState == RunState.out || runState == RunState.move)return;
		
		if(enemy.isContains("ATK")){
			atkReset();
		}
		Gdx.app.debug("GDX_DEBUG", "AIEnemy.end() name:" + enemy.getCurrentName()
				+ " goAttack:" + goAttack + " isAttack:" + isAttack);
		Gdx.app.debug("GDX_DEBUG", "AIEnemy.end():runState="+runState+" moveDir="+moveDir);
	}
	protected void event(int trackIndex, Event event){
		// Spine event "PZ" carries the hit: the int is the hit count and the string is the hit
		// index. An unparsable string gives index 1.
		if (runState == RunState.out ||  runState == RunState.move)return;
		
		String name = event.getData().getName();
		int hitCount = event.getInt();
		String skill = event.getString();
		Gdx.app.debug("GDX", "AIEnemy.event() :" + runState+": skill="+skill+" index="+hitCount);
		if("PZ".equals(name)){
			int hitIndex = 1;
			try {
				hitIndex = Integer.parseInt(skill);
			} catch (Exception e) {
			}
			enemy.attackHit(hitIndex, hitCount,modulus);
		}
	}

	/**
	 * The pool reference is cleared after freeing, so a second call only runs reset() and does not
	 * put the instance in the pool twice.
	 */
	public void free() {
		if(pool != null){
			pool.free(this);
			pool = null;
		}else{
			reset();
		}
	}

	protected int getAttackId(int index, int childIndex) {
		return aiConfig.cycles.get(index).atkIds.get(childIndex);
	}

	protected int getChildSize(int index) {
		return aiConfig.cycles.get(index).atkIds.size;
	}
	
	protected float getChindInteval(int index, int ind){
		AIConfig.AttackValue value = aiConfig.valueMap.get(getAttackId(index, ind));
		return value.inteval;
	}

	protected float getInteval(int index) {
		return aiConfig.cycles.get(index).inteval;
	}

	protected int getSize() {
		return aiConfig.cycles.size;
	}

	/**
	 * A running enemy is not restarted each frame, and an attack in progress is never interrupted.
	 */
	protected void go() {

		if (runState != RunState.run) {
			if (!isAttack) {
				runState = RunState.run;
				moveDir = 1;
				run();
				Gdx.app.debug("GDX_DEBUG", "AIDef.run() go");
			}
		}
	}
	/**接受攻击*/
	protected void hit(int skillId, int hitIndex, int hitCount) {
		StatusConfig.InfoConfig info = roleConfig.getInfoConfig(skillId, hitIndex);
		int targetStatusId = 0;
		switch (runState) {
		case attack1:{
			targetStatusId = info.atk1;
		}break;
		case attack2:{
			targetStatusId = info.atk2;
		}break;
		case attack3:{
			targetStatusId = info.atk3;
		}break;
		default:{
			targetStatusId = info.run;
		}break;
			
		}
		changeState(targetStatusId);
	}
	
	public void idle(){
		enemy.setAnimation(EnemyState.idle, false);
	}
	protected void init(){
		
	}
	public void interruptAnimation(){}
	
	public boolean isState(RunState state){
		return runState == state;
	}
	/**
	 * Example: speed 50, delta 0.1, dir 1, moveDir -2 moves x by -10.
	 */
	protected void move(float delta){
		if(0 != moveDir && runState != RunState.sliding){
			enemy.setX(enemy.getSpeed() * delta * enemy.getDir() * moveDir + enemy.getX());
		}
	}
	
	public void outBoss(){
		Gdx.app.error("GDX", "AIEnemy.outBoss()");
		runState = RunState.out;
		moveDir = 1;
		enemy.setAnimation(EnemyState.run, true);
	}
	
	/**
	 * Stops movement and enters idle once, so addIdle is not queued every frame while waiting in
	 * range.
	 */
	protected void ready() {
		moveDir = 0;
		if (!isAttack) {
			if(runState != RunState.idle){
				enemy.addIdle();
				runState = RunState.idle;
				Gdx.app.debug("GDX_DEBUG", "AIDef.run() !isAttack &&!enemy.isState(EnemyState.idle)");
			}
		}
		
		// attack() plays the current attackId first. changeIndex() then loads the next attack, so
		// the distance and interval in effect afterwards belong to the next attack.
		if(goAttack && !isAttack && !enemy.alienGhosting()){
			isAttack = true;
			runState = RunState.getState(attackId);
			attack();
			changeIndex();
		}
	}

	@Override
	public void reset() {
		runState = RunState.run;
		aiConfig  = null;
		timer  = 0;
		distance  = 100;
		modulus  = 1;
		atkType  = 0;
		moveDir  = 1;
		goAttack  = false;
		isAttack  = false;
		index  = 0;
		childIndex  = 0;
		inteval  = 2;
		attackId  = 1;
		enemy = null;
		showTimer = 0;
	}

	public void run() {
		enemy.setAnimation(EnemyState.run, false);
	}
	/**
	 * Nothing happens without a target. A dead target parks the enemy in roleAlive until the
	 * target is alive again. The timer accumulates only while no attack is pending.
	 */
	protected void run(float delta) {
		if(enemy.alien == null)return;
		if(!enemy.alien.isAlive()){
			runState = RunState.roleAlive;
			moveDir = 0;
			return;
		}else{
			if(runState == RunState.roleAlive)runState = RunState.defalut;
		}
		if(!goAttack){
			timer += delta;
			if (timer > inteval) {
				timer = 0;
				goAttack = true;
			}
		}
		if(intercept())return;
		
		// only states up to "back" follow the target
		if(runState.id > RunState.back.id){
			return;
		}
		
		// Range check with a 10-unit margin. With distance 100: at 120 the enemy approaches; at
		// 105 it readies. At 95, a type 1 attacker that is not yet due to attack backs off
		// instead.
		float dis = Math.abs(enemy.getX() - enemy.alien.getX());
		if (dis <= distance + 10) {
			if(atkType==1&&!goAttack&&dis<distance){
				back();
			}
			else
				ready();
		} else {
			go();
		}
	}
	/**
	 * After 1.8 seconds in out the enemy stops, idles, and posts a notice with what = 3.
	 */
	public void runState(float delta){
		switch (runState) {
		case out:{
			showTimer+=delta;
			if(showTimer>1.8f){
				showTimer = 0;
				runState = RunState.move;
				moveDir = 0;
				enemy.setAnimation(EnemyState.idle, true);
				Gdx.app.error("GDX", "AIEnemy.runState() send GameEvent");
				DefaultData data = GEventData.eventData(DefaultData.class);
				data.what = 3;
				GEvents.notice(0, data);
			}
		}break;

		default:
			break;
		}
	}
	/**
	 * Zeroing the interval after loading the first attack makes goAttack fire on the first frame
	 * with a positive delta.
	 */
	public void setAiConfig(AIConfig aiConfig) {
		this.aiConfig = aiConfig;
		changeConfig();
		inteval = 0;
	}

	public void setEnemy(Enemy enemy) {
		this.enemy = enemy;
	}

	public void setPool(Pool pool){
		this.pool = pool;
	}
	
	public void setRoleConfig(StatusConfig.RoleConfig roleConfig) {
		this.roleConfig = roleConfig;
		
	}
	/**
	 * The intro plays attack1; when that animation completes, complete() calls showBossEnd, which
	 * makes the boss hittable and posts what = 4.
	 */
	public void showBoss(){
		Gdx.app.error("GDX", "AIEnemy.showBoss()");
		enemy.setAnimation(EnemyState.attack1, true);
		runState = RunState.show;
	}
	private int slidingCount;
	/**
	 * Each call counts one sliding hit toward the damage applied in slidingEnd.
	 */
	public void sliding() {
		slidingCount++;
		enemy.setAnimation(EnemyState.hurt, false);
	}

	public void slidingBegin() {
		slidingCount = 0;
		interruptAnimation();
		enemy.setAnimation(EnemyState.idle, true);
		runState = RunState.sliding;
		moveDir = 0;
		enemy.setSliding(true);
	}
	public void slidingEnd(){
		enemy.setSliding(false);
		if(slidingCount > 0){
			// Damage is 0.18 × target attack × hit count, varied by ±10%, then truncated. Example:
			// attack 100 and 3 hits give 54 before the random factor, so 48–59.
			int damage = (int)(0.18f * enemy.alien.getAlienData().getAttack() * slidingCount * (1+MathUtils.random(-0.1f, 0.1f)));
			if(damage < 0) damage = 0;
			enemy.hp(-damage);
			if(enemy.getHp() > 0){
				changeState(STOP_FLY);
				// Only bosses post their remaining hp, with what = 0.
				if(enemy.getEnemyType() == EnemyType.boss){
					DefaultData hpData = GEventData.eventData(DefaultData.class);
					hpData.what = 0;
					hpData.floatValue = enemy.getHp();
					GEvents.notice(0, hpData);
				}
			}else{
				enemy.death();
			}
		}else{
			runState = RunState.defalut;
		}
	}
}
