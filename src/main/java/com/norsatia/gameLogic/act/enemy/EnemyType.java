package com.norsatia.gameLogic.act.enemy;

/**
 * Enemy kinds, as MonsterValue's type and the act map's exp / gold / X kinds count them.
 */
public enum EnemyType {
    small(0),
    medium(1),
    boss(2),
    ;

    private final int typeId;

    private EnemyType(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * Unknown ids are small.
     */
    public static EnemyType get(int typeId) {
        for (EnemyType type : values()) {
            if (type.typeId == typeId) {
                return type;
            }
        }
        return small;
    }
}
