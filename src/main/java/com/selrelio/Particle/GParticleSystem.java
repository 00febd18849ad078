/*
 * Loads one particle effect from particle/id.p, flips it for a y-down view and keeps a pool of
 * copies. The constructor also registers the system under its id in a static map, where
 * getGParticleSystem finds it. create takes an effect from the pool, wraps it in a GameParticle
 * with the current loop setting, and adds it to a group when one is given.
 */
package com.selrelio.Particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

/**
 * 一种粒子特效（particle/id.p，图片在 particle/ 下）的效果池，按 id 登记。
 */
public class GParticleSystem {
	private static final IntMap<GParticleSystem> systems = new IntMap<GParticleSystem>();

	private final ParticleEffectPool pool;
	private boolean loop;

	/**
	 * @param initialCapacity 池的初始容量
	 * @param max 池里最多保留的空闲效果数
	 */
	public GParticleSystem(int id, int initialCapacity, int max) {
		ParticleEffect effect = new ParticleEffect();
		effect.load(Gdx.files.internal("particle/" + id + ".p"), Gdx.files.internal("particle"));
		// y 轴向下：运动方向和图片都上下翻转
		effect.flipY();
		Array<ParticleEmitter> emitters = effect.getEmitters();
		for (int i = 0; i < emitters.size; i++) {
			Array<Sprite> sprites = emitters.get(i).getSprites();
			for (int j = 0; j < sprites.size; j++) {
				sprites.get(j).flip(false, true);
			}
		}
		// The pool copies the prepared effect, so every pooled effect keeps the flips.
		pool = new ParticleEffectPool(effect, initialCapacity, max);
		// A second system with the same id replaces the first in the map.
		systems.put(id, this);
	}

	/** 没有创建过时返回 null */
	public static GParticleSystem getGParticleSystem(int id) {
		return systems.get(id);
	}

	/** 之后创建的特效是否循环 */
	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public GameParticle create() {
		return create(null, 0, 0);
	}

	public GameParticle create(float x, float y) {
		return create(null, x, y);
	}

	/** group 为 null 时不加到任何组 */
	public GameParticle create(Group group, float x, float y) {
		// Each call takes an effect from the pool, and the GameParticle constructor starts it at
		// once.
		GameParticle particle = new GameParticle(pool.obtain(), loop);
		particle.setPosition(x, y);
		if (group != null) {
			group.addActor(particle);
		}
		return particle;
	}
}
