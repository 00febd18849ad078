package com.norsatia.gameLogic.act.base;

/**
 * Cross-fade time in seconds from one state's animation to another's.
 */
public interface MixState {

    RoleState getFrom();

    RoleState getTo();

    float getMix();
}
