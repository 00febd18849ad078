package com.norsatia.gameLogic.act.base;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ReflectionPool;

/**
 * Role pools: one pool per RoleType, keeping at most getPoolMaxSize() free roles.
 */
public final class GPool {

    private static final ObjectMap<RoleType, ReflectionPool<Role>> pools = new ObjectMap<RoleType, ReflectionPool<Role>>();

    private GPool() {
    }

    /**
     * The pool of the type, made on the first call (RoleType enums call this when they load).
     */
    @SuppressWarnings("unchecked")
    public static ReflectionPool<Role> get(RoleType type) {
        ReflectionPool<Role> pool = pools.get(type);
        if (pool == null) {
            pool = new ReflectionPool<Role>(type.getClassType(), 4, type.getPoolMaxSize());
            pools.put(type, pool);
        }
        return pool;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Role> T obtain(RoleType type) {
        Role role = get(type).obtain();
        role.setType(type);
        return (T) role;
    }

    /**
     * Resets the role (Poolable) and keeps it for the next obtain of its type.
     */
    public static void free(Role role) {
        get(role.getType()).free(role);
    }
}
