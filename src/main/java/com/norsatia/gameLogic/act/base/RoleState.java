package com.norsatia.gameLogic.act.base;

/**
 * A state of a role: the Spine animation it plays and whether it loops.
 */
public interface RoleState {

    String getAnimationName();

    int getId();

    boolean getLoop();

    boolean isCurrentName(String name);
}
