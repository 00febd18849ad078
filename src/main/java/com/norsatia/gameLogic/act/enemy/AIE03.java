package com.norsatia.gameLogic.act.enemy;

/**
 * AI model 3: monster 3 has all three attacks (AIEnemy.play3 lists it), so it plays AIDef's
 * rules unchanged.
 */
public class AIE03 extends AIDef {
}
