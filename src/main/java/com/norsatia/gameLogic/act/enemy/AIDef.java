package com.norsatia.gameLogic.act.enemy;

/**
 * The default AI: AIEnemy's rules as they are. Nothing intercepts the approach, retreat and
 * attack; the attack number is only kept within the model's attacks (getMaxAttack).
 */
public class AIDef extends AIEnemy {

    @Override
    public boolean intercept() {
        if (attackId > getMaxAttack()) {
            attackId = getMaxAttack();
        }
        return false;
    }

    /**
     * Highest attack number (ATK1-3) the model plays.
     */
    protected int getMaxAttack() {
        return 3;
    }
}
