package com.norsatia.gameLogic.act.base;

/**
 * 角色的一个状态: the Spine animation it plays and whether it loops.
 */
public interface RoleState {

    String getAnimationName();

    int getId();

    boolean getLoop();

    boolean isCurrentName(String name);
}
