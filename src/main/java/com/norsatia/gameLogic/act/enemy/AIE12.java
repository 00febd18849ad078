package com.norsatia.gameLogic.act.enemy;

/**
 * AI model 12: all three attacks, AIDef's rules unchanged.
 */
public class AIE12 extends AIDef {
}
