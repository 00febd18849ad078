package com.norsatia.core.xml;

import com.badlogic.gdx.utils.Array;

/**
 * A wave of enemies: it comes out when the alien walks past startX; until it is beaten the alien stays
 * within leftX..rightX. nextId is the next wave, -1 after the last. drop: a box falls when this
 * wave is beaten.
 */
public class OutEnemy {

    public int id;

    public int nextId = -1;

    public float startX;

    public float leftX;

    public float rightX;

    public boolean drop;

    public final Array<Item> enemys = new Array<Item>();

    /**
     * One enemy of the wave: its MonsterValue id, where it stands (x, and the lane location, 0 on
     * the ground line, each more a step further back).
     */
    public static class Item {

        public int monster;

        public float x;

        public int location;
    }
}
