package com.norsatia.gameLogic.act.enemy;

/**
 * AI model 3: all three attacks, AIDef's rules unchanged.
 */
public class AIE03 extends AIDef {
}
