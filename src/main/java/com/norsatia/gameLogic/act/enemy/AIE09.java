package com.norsatia.gameLogic.act.enemy;

/**
 * AI model 9: two attacks, so an ATK3 of the cycle is played as ATK2.
 */
public class AIE09 extends AIDef {

    @Override
    protected int getMaxAttack() {
        return 2;
    }
}
