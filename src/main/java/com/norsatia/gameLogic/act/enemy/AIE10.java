package com.norsatia.gameLogic.act.enemy;

/**
 * AI model 10: monster 10 has only its first attack (AIEnemy.play1 lists it, play2 and play3 do
 * not), so every attack of the cycle is ATK1.
 */
public class AIE10 extends AIDef {

    @Override
    protected int getMaxAttack() {
        return 1;
    }
}
