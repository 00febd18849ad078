package com.norsatia.gameLogic.act.enemy;

/**
 * AI model 10: only the first attack, so every attack of the cycle is ATK1.
 */
public class AIE10 extends AIDef {

    @Override
    protected int getMaxAttack() {
        return 1;
    }
}
