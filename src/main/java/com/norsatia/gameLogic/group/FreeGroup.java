/*
 * Group that is taken from and returned to a libGDX pool. freeGroup obtains an instance from the
 * pool for its class and remembers that pool. free releases every Releasable child, detaches the
 * group from its parent, and hands it back to the pool, which resets it. A group that was not
 * obtained from a pool is reset directly instead.
 */
package com.norsatia.gameLogic.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.SnapshotArray;
import com.norsatia.core.animation.Releasable;

/**
 * 自由组，释放后回收
 */
public class FreeGroup extends Group implements Pool.Poolable, Releasable {

    private Pool pool;

    @SuppressWarnings("unchecked")
    public static <T extends FreeGroup> T freeGroup(Class<T> type) {
        // Pools.get keeps at most 15 idle instances per class; the pool discards any extra groups
        // that are freed.
        Pool<T> pool = Pools.get(type, 15);
        T group = pool.obtain();
        group.setPool(pool);
        return group;
    }

    public static FreeGroup group() {
        return freeGroup(FreeGroup.class);
    }

    @Override
    public void free() {
        SnapshotArray<Actor> children = getChildren();
        Actor[] actors = children.begin();
        // Walks the children from last to first between begin and end, so children that detach
        // themselves while being freed do not disturb the loop.
        for (int i = children.size - 1; i >= 0; i--) {
            Actor actor = actors[i];
            if (actor instanceof Releasable) {
                ((Releasable) actor).free();
            }
        }
        children.end();
        clear();
        remove();

        // The pool reference is cleared after returning the group, so a second free on the same
        // instance only resets it.
        if (pool != null) {
            pool.free(this);
            pool = null;
        } else {
            reset();
        }
        Gdx.app.log("GDX_LOG", "FreeGroup.free()" + toString() + " " + hashCode());
    }

    public Pool getPool() {
        return pool;
    }

    @Override
    public void reset() {
        setPosition(0, 0);
        setScale(1f);
        setColor(1, 1, 1, 1);
        setSize(0, 0);
        setOrigin(0, 0);
        setRotation(0);
        setDebug(false);
        setVisible(true);
    }

    public void setPool(Pool pool) {
        this.pool = pool;
    }
}
