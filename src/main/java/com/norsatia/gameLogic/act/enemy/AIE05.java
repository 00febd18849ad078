package com.norsatia.gameLogic.act.enemy;

/**
 * AI model 5: all three attacks, AIDef's rules unchanged.
 */
public class AIE05 extends AIDef {
}
