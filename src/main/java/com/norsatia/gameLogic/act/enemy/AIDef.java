package com.norsatia.gameLogic.act.enemy;

/**
 * 默认AI: AIEnemy's rules as they are. Nothing intercepts the approach, retreat and attack; the
 * attack number is only kept within the attacks the model's monster has (getMaxAttack).
 */
public class AIDef extends AIEnemy {

    @Override
    public boolean intercept() {
        if (atackId > getMaxAttack()) {
            atackId = getMaxAttack();
        }
        return false;
    }

    /**
     * Highest attack number (ATK1-3) of the model's monster.
     */
    protected int getMaxAttack() {
        return 3;
    }
}
