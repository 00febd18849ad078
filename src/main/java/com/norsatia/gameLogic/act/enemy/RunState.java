package com.norsatia.gameLogic.act.enemy;

/**
 * AI states. id orders them: states up to back follow the alien, the others (attacks, hit
 * reactions, boss entrance...) do not. code is what getState looks up: 1-3 the attack numbers,
 * 100 + a hit-reaction id of AIEnemy (GO 0, STOP_FLOATING 3, STOP_FLY 5, STOP_DOWN 11,
 * STOP_RECEDE 21).
 */
public enum RunState {
    defalut(0, -1),
    idle(1, -1),
    run(2, -1),
    back(3, -1),

    attack1(10, 1),
    attack2(11, 2),
    attack3(12, 3),

    /** 浮空 */
    floating(20, 103),
    /** 击退 */
    fly(21, 105),
    /** 击倒 */
    down(22, 111),
    /** 后退 */
    recede(23, 121),
    up(24, -1),
    die(25, -1),

    sliding(30, -1),
    roleAlive(31, -1),

    /** Boss entrance: running in, standing, showing itself. */
    out(40, -1),
    move(41, -1),
    show(42, -1),
    ;

    final int id;

    private final int code;

    private RunState(int id, int code) {
        this.id = id;
        this.code = code;
    }

    /**
     * The state of an attack number or of 100 + a hit reaction; GO (100) and unknown codes go on
     * as defalut, following the alien.
     */
    public static RunState getState(int code) {
        for (RunState state : values()) {
            if (state.code == code) {
                return state;
            }
        }
        return defalut;
    }
}
