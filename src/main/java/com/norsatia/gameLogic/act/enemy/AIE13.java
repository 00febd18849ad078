package com.norsatia.gameLogic.act.enemy;

/**
 * AI model 13: monster 13 has all three attacks (AIEnemy.play3 lists it), so it plays AIDef's
 * rules unchanged.
 */
public class AIE13 extends AIDef {
}
