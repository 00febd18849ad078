package com.norsatia.gameLogic.act.alien;

import com.norsatia.gameLogic.act.base.RoleState;

/**
 * The alien's states: Spine animation name and loop flag. getId is the skill the state fights with
 * (0 the plain combo, 1-4 the skills), -1 for the rest.
 */
public enum AlienState implements RoleState {

    //基本状态
    idle("Stand", true, -1),
    run("Run", true, -1),
    /** Ghosting: the fast move of a double tap */
    ghosting("Dash", true, -1),

    //连击
    attack1("ATK1", false, 0),
    attack2("ATK2", false, 0),
    attack3("ATK3", false, 0),

    //技能
    skill1("Skill1", false, 1),
    skill2("Skill2", false, 2),
    skill3("Skill3", false, 3),
    skill4("Skill4", false, 4),

    //受击
    hurt("Hit", false, -1),
    fall("Fall", false, -1),
    up("GetUp", false, -1),
    ;

    private final String animationName;

    private final boolean loop;

    private final int skillId;

    private AlienState(String animationName, boolean loop, int skillId) {
        this.animationName = animationName;
        this.loop = loop;
        this.skillId = skillId;
    }

    @Override
    public String getAnimationName() {
        return animationName;
    }

    @Override
    public int getId() {
        return skillId;
    }

    @Override
    public boolean getLoop() {
        return loop;
    }

    @Override
    public boolean isCurrentName(String name) {
        return animationName.equals(name);
    }
}
