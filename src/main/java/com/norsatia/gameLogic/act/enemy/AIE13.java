package com.norsatia.gameLogic.act.enemy;

/**
 * AI model 13: all three attacks, AIDef's rules unchanged.
 */
public class AIE13 extends AIDef {
}
