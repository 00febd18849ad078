package com.norsatia.gameLogic.act.enemy;

/**
 * AI model 12: monster 12 has all three attacks (AIEnemy.play3 lists it), so it plays AIDef's
 * rules unchanged.
 */
public class AIE12 extends AIDef {
}
