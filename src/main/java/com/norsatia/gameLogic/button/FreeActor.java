/*
 * Pooled image actor: freeActor takes one from a per-class pool holding at most 100 free actors
 * and remembers that pool. free clears the actor's actions and listeners, detaches it and returns
 * it to that pool. reset puts every visual property back to its default before the actor is
 * reused.
 */
package com.norsatia.gameLogic.button;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.norsatia.core.animation.Releasable;

/**
 * 自由图片，释放后回收到所属类的池中（CustomActions.FreeActor 动作调用 free）
 */
public class FreeActor extends TextureActor implements Pool.Poolable, Releasable {
	private Pool<FreeActor> pool;

	@SuppressWarnings("unchecked")
	public static <T extends FreeActor> T freeActor(Class<T> type) {
		Pool<T> pool = Pools.get(type, 100);
		T actor = pool.obtain();
		((FreeActor) actor).pool = (Pool<FreeActor>) pool;
		return actor;
	}

	public static FreeActor createTextureActor(TextureRegion region) {
		FreeActor actor = freeActor(FreeActor.class);
		actor.setRegion(region);
		return actor;
	}

	@Override
	public void free() {
		// 动作和监听先清除，池中的对象不再带着旧的回调
		clear();
		remove();
		// pool is nulled before p.free, so a second free call only resets the actor instead of
		// pooling it twice; an actor built without freeActor has no pool and is only reset.
		if (pool != null) {
			Pool<FreeActor> p = pool;
			pool = null;
			p.free(this);
		} else {
			reset();
		}
	}

	@Override
	public void reset() {
		clear();
		setRegion(null);
		setBounds(0, 0, 0, 0);
		setOrigin(0, 0);
		setScale(1f);
		setRotation(0);
		setColor(1, 1, 1, 1);
		setVisible(true);
		setTouchable(Touchable.enabled);
		setName(null);
	}
}
