/*
 * A scene actor that plays one pooled particle effect and moves the effect to the actor's position
 * on each act.
 */
package com.selrelio.Particle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 舞台里的一个粒子特效，效果来自 GParticleSystem 的池。
 * 不循环的播完后自己移除并归还到池；循环的播完后重新开始。
 */
public class GameParticle extends Actor {
	private PooledEffect effect;
	private boolean loop;

	GameParticle(PooledEffect effect, boolean loop) {
		this.effect = effect;
		this.loop = loop;
		effect.start();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (effect == null) {
			return;
		}
		// The position is copied before update, so new particles start where the actor is now.
		effect.setPosition(getX(), getY());
		effect.update(delta);
		if (effect.isComplete()) {
			if (loop) {
				effect.start();
			} else {
				// After free, effect is null, so later act and draw calls do nothing.
				free();
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (effect != null) {
			effect.draw(batch);
		}
	}

	/** 移出舞台并把效果还给池 */
	public void free() {
		remove();
		if (effect != null) {
			// Setting the field to null keeps a second free from returning the same effect to the
			// pool.
			effect.free();
			effect = null;
		}
	}
}
