/*
 * Lists the Spine crossfade times that Enemy.setupState applies: 0.3 seconds from idle to run and
 * 0.3 seconds back. Any other pair of enemy animations gets no entry here.
 */
package com.norsatia.gameLogic.act.enemy;

import com.norsatia.gameLogic.act.base.MixState;
import com.norsatia.gameLogic.act.base.RoleState;

public enum EnemyMixState implements MixState {


    ir(EnemyState.idle, EnemyState.run, 0.3f),



    ri(EnemyState.run, EnemyState.idle, 0.3f),



    ;

    private RoleState from;
    private RoleState to;
    private float mix;

    private EnemyMixState(RoleState from, RoleState to, float mix) {
        this.from = from;
        this.to = to;
        this.mix = mix;
    }

    @Override
    public RoleState getFrom() {
        return from;
    }

    @Override
    public float getMix() {
        return mix;
    }

    @Override
    public RoleState getTo() {
        return to;
    }
}
