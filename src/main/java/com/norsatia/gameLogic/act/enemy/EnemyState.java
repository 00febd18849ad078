/*
 * Maps each enemy state to its Spine animation name and a loop flag; Enemy.setupState registers
 * every constant. Only idle and run loop, while attacks, falls, get-up and hurts play once.
 */
package com.norsatia.gameLogic.act.enemy;

import com.badlogic.gdx.Gdx;
import com.norsatia.gameLogic.act.base.RoleState;

public enum EnemyState implements RoleState {

    attack1("ATK1", false),
    attack2("ATK2", false),
    attack3("ATK3", false),


    fall("Fall", false),
    fall2("Fall2", false),
    up("GetUp", false),


    //基本状态
    idle("Stand", true),
    run("Run", true),


    //击打状态
    hurt("Hit", false),
    hurt2("Hit2", false),
    ;

    @Override
    public String getAnimationName() {
        return animationName;
    }

    /**
     * The field initialiser runs before the constructor body, which then replaces the value with
     * the given name, so idle reports "Stand".
     */
    String animationName = name();

    boolean loop;

    private EnemyState(String stateName, boolean loop) {
        this.loop = loop;
        Gdx.app.debug("GDX", "EnemyState state name is " + name() + " stateName is " + animationName);
        animationName = stateName;
    }

    @Override
    public int getId() {
        // Every state returns the same id, 0.
        return 0;
    }

    @Override
    public boolean getLoop() {
        return loop;
    }

    @Override
    public boolean isCurrentName(String name) {
        // Matching is exact and case-sensitive against the Spine name, for example "Run".
        return animationName.equals(name);
    }
}
