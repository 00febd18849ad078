package com.norsatia.gameLogic.act.base;

/**
 * Pool descriptor of a kind of role: its class, its main kind and the pool's size.
 */
public interface RoleType {

    Class getClassType();

    RoleEnum getMainType();

    int getPoolMaxSize();

    int getSubType();
}
