/*
 * Main role kinds; ENMEY is the only kind the enum declares.
 */
package com.norsatia.gameLogic.act.base;

/**
 * 角色大类
 */
public enum RoleEnum {
    ENMEY,
}
