/*
 * Wraps a Spine skeleton and its animation state in a scene2d actor. act advances the state,
 * applies it to the bones and recomputes world transforms. draw recomputes the transforms again,
 * so a position or scale changed after act still shows, then renders with the actor color and
 * parent alpha.
 */
package com.norsatia.core.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.selrelio.AssetManger.GAssetsManager;

/**
 * Spine 骨骼动画演员。骨骼数据按名字取自 GAssetsManager（没排队加载的当场读
 * spine/&lt;name&gt;.json/.atlas）。舞台 y 向下，骨骼以 scaleY -1 绘制，脚下（根骨骼）在演员位置；
 * 演员的缩放即骨骼的缩放。
 */
public class SpineActor extends Actor {
	/**
	 * One renderer is shared by every SpineActor.
	 */
	private static final SkeletonRenderer renderer = new SkeletonRenderer();

	private final Skeleton skeleton;
	private final AnimationState animationState;

	public SpineActor(String name) {
		SkeletonData data = GAssetsManager.getSkeletonData(name);
		skeleton = new Skeleton(data);
		animationState = new AnimationState(new AnimationStateData(data));
		// Compute world transforms at once, so a draw before the first act has valid bone
		// positions.
		updateWorldTransform();
	}

	public AnimationState.TrackEntry setAnimation(int trackIndex, String name, boolean loop) {
		return animationState.setAnimation(trackIndex, name, loop);
	}

	public void addStateListener(AnimationStateListener listener) {
		animationState.addListener(listener);
	}

	/** 骨骼放到演员位置并缩放，再更新世界变换。 */
	public void updateWorldTransform() {
		skeleton.setPosition(getX(), getY());
		// The negative Y scale flips the skeleton upright on the y-down stage.
		skeleton.setScale(getScaleX(), -getScaleY());
		skeleton.updateWorldTransform();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		animationState.update(delta);
		// The animation must be applied before updateWorldTransform, which turns the newly posed
		// local bone values into world positions.
		animationState.apply(skeleton);
		updateWorldTransform();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		updateWorldTransform();
		Color color = getColor();
		skeleton.getColor().set(color.r, color.g, color.b, color.a * parentAlpha);
		renderer.draw(batch, skeleton);
	}
}
