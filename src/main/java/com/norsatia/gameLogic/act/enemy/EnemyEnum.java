/*
 * Declares the single pooled role type for enemies: the name "enemy", a pool of at most 10,
 * subtype 0, and the Enemy class. Each constant passes itself to GPool.get during enum
 * initialisation, and it reports RoleEnum.ENMEY as its main type.
 */
package com.norsatia.gameLogic.act.enemy;

import com.norsatia.gameLogic.act.base.GPool;
import com.norsatia.gameLogic.act.base.RoleEnum;
import com.norsatia.gameLogic.act.base.RoleType;

public enum EnemyEnum implements RoleType {

    enemy("enemy", 10, 0, Enemy.class),

    ;

    public static final int T_ENEMY = 0;

    String name;

    int max;    // 池中的最大数量

    int subType;

    Class classType;

    <T> EnemyEnum(String name, int max, int subType, Class<T> classType) {
        this.name = name;
        this.max = max;
        this.subType = subType;
        this.classType = classType;
        GPool.get(this);
    }

    @Override
    public Class getClassType() {
        return classType;
    }

    @Override
    public RoleEnum getMainType() {
        return RoleEnum.ENMEY;
    }

    @Override
    public int getPoolMaxSize() {
        return max;
    }

    @Override
    public int getSubType() {
        return subType;
    }

}
