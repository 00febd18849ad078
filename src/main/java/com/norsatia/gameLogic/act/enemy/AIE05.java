package com.norsatia.gameLogic.act.enemy;

/**
 * AI model 5: monster 5 has all three attacks (AIEnemy.play3 lists it), so it plays AIDef's
 * rules unchanged.
 */
public class AIE05 extends AIDef {
}
