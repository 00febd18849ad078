/*
 * Moves an actor along a Bezier curve as a timed, pooled action, optionally turning it to face its
 * direction of travel. The static obtain methods draw an instance from a libGDX Pool. begin makes
 * the curve start at the actor's current position, update samples the curve each frame, and reset
 * drops the curve before the instance is reused.
 */
package com.norsatia.core.action;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class CHBezierToAction extends TemporalAction{
	private Vector2 lastPos;//上一个点
	private Bezier<Vector2> bezier; 
	private boolean rotate;
	protected float x, y;
	private Vector2 out = new Vector2();
	
	public CHBezierToAction() {

	}

	public static CHBezierToAction action (Bezier<Vector2> bezier, float duration , Interpolation interpolation){
		CHBezierToAction action = obtain(bezier, duration);
		action.setInterpolation(interpolation);
		return action;
	}
	
	public static CHBezierToAction obtain (Bezier<Vector2> bezier, float duration) {
		Pool<CHBezierToAction> pool = Pools.get(CHBezierToAction.class);
		CHBezierToAction action = pool.obtain();
		action.setDuration(duration);
		action.setBezier(bezier);
		action.setPool(pool);
		return action;
	}
	
	public static CHBezierToAction obtain (float[][] points, float duration) {
		Pool<CHBezierToAction> pool = Pools.get(CHBezierToAction.class);
		CHBezierToAction action = pool.obtain();
		action.setDuration(duration);
		Vector2[] p = new Vector2[points.length];
		for(int i = 0; i < p.length; i++){
			// Each row supplies x then y, so it needs at least two values.
			p[i] = new Vector2(points[i][0], points[i][1]);
		}
		action.setBezier(new Bezier<Vector2>(p));
		action.setPool(pool);
		return action;
	}

	@Override
	protected void begin() {
		x = actor.getX();
		y = actor.getY();
		// Prepending the actor's position makes the curve start where the actor stands; it changes
		// the passed Bezier itself, adding one point per begin.
		bezier.points.insert(0, new Vector2(x,y));
		lastPos = bezier.points.get(0);
	}

	@Override
	protected void end() {
		lastPos = null;
	}

	public boolean isRotate() {
		return rotate;
	}

	@Override
	public void reset () {
		super.reset();
		lastPos = null;
		bezier = null;
	}

	public void setBezier(Bezier<Vector2> b) {
		bezier=b;
	}

	public void setRotate(boolean r) {
		rotate=r;
	}

	@Override
	protected void update(float percent) {
		bezier.valueAt(out,percent);
		target.setPosition(out.x, out.y);
		// Copied before out.sub alters out in place, so lastPos keeps the point, not the
		// difference.
		Vector2 current = out.cpy();
		if (rotate) {
			// Degrees of the step from the previous sample, e.g. a step of (1,1) gives 45.
			target.setRotation(out.sub(lastPos).angle());
		}
		lastPos = current;
	}
	
}
