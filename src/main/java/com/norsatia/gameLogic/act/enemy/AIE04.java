package com.norsatia.gameLogic.act.enemy;

/**
 * AI model 4: monster 4 has only its first attack (AIEnemy.play1 lists it, play2 and play3 do
 * not), so every attack of the cycle is ATK1.
 */
public class AIE04 extends AIDef {

    @Override
    protected int getMaxAttack() {
        return 1;
    }
}
