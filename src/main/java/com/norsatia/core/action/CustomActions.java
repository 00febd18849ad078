/*
 * Collects custom interpolation curves and pooled scene2d actions, each with a static factory that
 * obtains it through Actions.action, sets its targets, duration and interpolation, and returns it.
 * Each movement action reads the actor's position, rotation or scale in begin, then in update
 * places the actor from the percent it receives. The paths are straight lines, a parabolic hop, a
 * circular arc, spirals toward or away from a point, or following another actor. Two actions drive
 * the whole view instead of one actor: one shifts it through GameControl and one zooms GameStage.
 */
package com.norsatia.core.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RelativeTemporalAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.norsatia.core.animation.Releasable;
import com.norsatia.core.exSprite.TimeAction;
import com.norsatia.core.util.GameStage;
import com.norsatia.gameLogic.scene.GameControl;

public class CustomActions {
	public static final Interpolation
		linear = new Interpolation(){
			@Override
			public float apply(float a) {
				return a<0.5f?a*2f:(1f-a)*2f;
			}
		};
		
	public static final Parabola parabola = new Parabola(2);
		
	public static Damp
		damp1=new Damp(1),
		damp2=new Damp(2),
		damp3=new Damp(3),
		damp4=new Damp(4);
	
	static class Parabola extends Interpolation.PowOut{

		public Parabola(int p) {
			super(p);
		}
		
		/**
		 * Evaluating PowOut(2) at twice the input gives 1-(2a-1)^2: 0 at both ends, 1 at the
		 * middle and 0.75 at a=0.25.
		 */
		@Override
		public float apply(float a) {
			return super.apply(2*a);
		}
	}
	
	public static class Damp extends Interpolation{
		private float time;
		
		public Damp(float t){
			this.time=t;
		}
		
		@Override
		public float apply(float a) {
			// Equals (1-a)^2 times a sine that runs time full cycles over [0,1], so the swing
			// fades to 0 at the end; damp1 at a=0.25 gives 0.5625.
			return (float) ((1-pow2Out.apply(a))*Math.sin(2*Math.PI*time*a));
		}
	}
	
	public static class FreeActorAction extends Action{
		private boolean complete;
		
		@Override
		public boolean act(float delta) {
			// complete makes the free or removal happen once, even if act runs again before the
			// action is detached.
			if(complete){
				return true;
			}
			complete=true;
			// Releasable actors are handed back through free; all others are removed from their
			// parent.
			if(actor instanceof Releasable){
				((Releasable) actor).free();
			}else{
				actor.remove();
			}
			return true;
		}
		
		@Override
		public void reset() {
			super.reset();
			// Cleared so a pooled instance acts again after reuse.
			complete=false;
		}
	}
	
	public static FreeActorAction FreeActor(){
		return Actions.action(FreeActorAction.class);
	}
	
	public static class ParabolaMoveAction extends TemporalAction{
		private float a,b,acmeH,
					startX, startY, endX, endY;
		
		@Override
		protected void begin() {
			startX = actor.getX();
			startY = actor.getY();
			endY=startY;
			// Solves y = a*x^2 + b*x through the start, through the end at the same height (hd is
			// 0 because endY equals startY), and through a vertex of height acmeH at half the
			// width. Since w-w2 equals w2, this reduces to a = -acmeH/w2^2 and b = 2*acmeH/w2.
			// E.g. endX 100 from x 0 with h 50 gives a = 0.02, b = -2 and y = -50 at x = 50. An
			// endX equal to the start x makes w zero and both coefficients NaN.
			float w = endX-startX, hd = endY-startY, w2 = w / 2;
			this.a=(hd*w2-w*acmeH)/(w*w*w2-w*w2*w2);
			b=(acmeH-a*w2*w2)/w2;
		}
		
		@Override
		protected void end() {
			actor.setPosition(endX, endY);
		}
		
		@Override
		protected void update(float percent) {
			// Only x is blended; y is derived from the horizontal distance covered, so the
			// interpolation changes the timing along the arc but not its path.
			float amountX=((endX - startX))*percent;
			actor.setPosition(startX+amountX, startY+a*amountX*amountX+b*amountX);
		}
		
		public void setAcme(float h){
			// Stored negated, so the vertex sits at startY - h.
			this.acmeH=-h;
		}
		
		public void setPosition(float x){
			this.endX=x;
		}
	}
	
	public static ParabolaMoveAction PMove(float x, float h, float duration, Interpolation interpolation){
		ParabolaMoveAction action = Actions.action(ParabolaMoveAction.class);
		action.setPosition(x);
		action.setAcme(h);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	public static class ARCMoveAction extends TimeAction{
		private float endDegrees;
		private float endX,endY,ox,oy;
		private float startDegrees,startX,startY;
		private float radius;//半径
		
		@Override
		protected void begin() {
			startX = actor.getX();
			startY = actor.getY();

			float CX=endX,CY=endY;
			//中垂线方向
			float SX=startX,SY=startY;
			float amountX = CX-SX;
			float amountY = CY-SY;
			
			// Finds the centre of the circle on which the chord from start to end spans
			// endDegrees. It lies on the chord's perpendicular bisector at distance L =
			// (chord/2)/tan(endDegrees/2), along the left normal (-ly, lx). E.g. start (0,0), end
			// (100,0) and 90 degrees give L = 50, centre (50,50), a start angle of -135 and a
			// radius of about 70.7; the sweep ends at -45, which is (100,0).
			float l = (float) Math.sqrt(amountX*amountX+amountY*amountY);
			float lx=amountX,ly=amountY;
			// For a zero-length move the unit direction stays zero, so with a nonzero angle L is
			// 0, the centre is the start point and the radius is 0.
			if(l!=0){
				lx=amountX/l;
				ly=amountY/l;
			}
			
			//线段长度
			float d=l/2;
			//线段中垂线
			float L=(float) (d/Math.tan(Math.toRadians(endDegrees/2)));
			//圆心
			float OX=(CX+SX)/2-ly*L,OY=(CY+SY)/2+lx*L;
			this.ox=OX;
			this.oy=OY;
			this.startDegrees=MathUtils.radiansToDegrees*MathUtils.atan2(startY-oy,startX-ox);
			
			//半径
			this.radius=(float) Math.sqrt(Math.pow(startX - ox, 2) + Math.pow(startY - oy, 2));
		}
		
		@Override
		protected void update(float percent) {
			if(percent==1f){
				actor.setPosition(endX, endY);//考虑到角度的小数可能造成达不到目的位置而特加一判断
				return;
			}
			
			float angle=startDegrees+endDegrees*percent;
			float x=ox+radius*MathUtils.cosDeg(angle);
			float y=oy+radius*MathUtils.sinDeg(angle);
			
			actor.setPosition(x, y);
		}
		
		public void setPosition(float x, float y){
			endX=x;endY=y;
		}
	}
	
	public static ARCMoveAction arcMove(float x, float y, float degree, float duration, Interpolation interpolation){
		ARCMoveAction action = Actions.action(ARCMoveAction.class);
		action.setPosition(x, y);
		action.endDegrees=(degree);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
	
	
	
	public static class GoByAction extends TimeAction{
		private float amountX, amountY;
		private float endX,endY,startX,startY;
		
		@Override
		protected void begin() {
			// The target is fixed at begin from the position at that moment, so restarting the
			// action moves by the same amounts again from wherever the actor is.
			startX = actor.getX();
			startY = actor.getY();
			endX = startX+amountX;
			endY = startY+amountY;
		}

		public float getAmountX () {
			return amountX;
		}

		public float getAmountY () {
			return amountY;
		}

		public void setAmount (float x, float y) {
			amountX = x;
			amountY = y;
		}

		public void setAmountX (float x) {
			amountX = x;
		}

		public void setAmountY (float y) {
			amountY = y;
		}

		@Override
		protected void update (float percent) {
			actor.setPosition(startX +(endX-startX)*percent, startY+ (endY-startY)*percent);
		}
	}
	
	public static GoByAction goBy (float x, float y, float duration) {
		return goBy(x, y, duration, null);
	}

	public static GoByAction goBy (float x, float y, float duration, Interpolation interpolation) {
		GoByAction action = Actions.action(GoByAction.class);
		action.setAmount(x, y);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
	
	public static class GoToAction extends TimeAction{
		private float endX,endY,startX,startY;
		
		@Override
		protected void begin() {
			startX=actor.getX();
			startY=actor.getY();
		}

		public float getX () {
			return endX;
		}

		public float getY () {
			return endY;
		}

		public void setPosition (float x, float y) {
			endX = x;
			endY = y;
		}

		public void setX (float x) {
			endX = x;
		}

		public void setY (float y) {
			endY = y;
		}

		@Override
		protected void update (float percent) {
			actor.setPosition(startX +(endX-startX)*percent, startY +(endY-startY)*percent);
		}
	}
	
	public static GoToAction goTo (float x, float y, float duration) {
		return goTo(x, y, duration, null);
	}

	public static GoToAction goTo (float x, float y, float duration, Interpolation interpolation) {
		GoToAction action = Actions.action(GoToAction.class);
		action.setPosition(x, y);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
	
	public static class InvertedSpinAction extends TimeAction{
		private float endX,endY,degree,endDegree,startDegree,startX,startY,radius,startRadius;
		
		@Override
		protected void begin() {
			startX = actor.getX();
			startY = actor.getY();
			
			// The start angle is the bearing from start to end minus the sweep, so after turning
			// endDegree the direction points at the end point and the radius has grown to the full
			// distance. E.g. start (0,0), end (100,0) and 90 degrees: halfway the actor is at
			// radius 50 and angle -45, about (35.4,-35.4), and it finishes at (100,0).
			startDegree=MathUtils.radiansToDegrees*MathUtils.atan2(endY-startY,endX-startX)-endDegree;
			//半径
			startRadius=(float) Math.sqrt(Math.pow(startX - endX, 2) + Math.pow(startY - endY, 2));;
		}


		public void setPosition(float x, float y, float d) {
			endX=x;
			endY=y;
			endDegree=d;
		}

		@Override
		protected void update(float percent) {
			radius=startRadius*percent;
			degree=startDegree+endDegree*percent;
			
			float x=startX+radius*MathUtils.cosDeg(degree);
			float y=startY+radius*MathUtils.sinDeg(degree);
			
			actor.setPosition(x, y);
		}
	}
	
	public static InvertedSpinAction invertedSpin(float x, float y, float degree, float duration, Interpolation interpolation){
		InvertedSpinAction action = Actions.action(InvertedSpinAction.class);
		action.setPosition(x, y, degree);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
	
	public static class LocalAction extends TimeAction{
		private Actor end;
		private float startX,startY;
		
		@Override
		protected void begin() {
			startX=actor.getX();
			startY=actor.getY();
		}
		
		@Override
		protected void update(float percent) {
			// end's position is read on every update, so the actor tracks the other actor if it
			// moves. Both positions are used as plain x and y values with no coordinate
			// conversion.
			actor.setPosition(startX+(end.getX()-startX)*percent, startY+(end.getY()-startY)*percent);
		}
		
		public void setPosition(Actor actor){
			this.end=actor;
		}
	}
	
	public static LocalAction local(Actor e, float duration, Interpolation interpolation){
		LocalAction action = Actions.action(LocalAction.class);
		action.setPosition(e);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	public static class RotateToAction extends TimeAction {
		private float end, start;

		@Override
		protected void begin () {
			start = actor.getRotation();
		}

		public float getRotation () {
			return end;
		}

		public void setRotation (float rotation) {
			this.end = rotation;
		}

		@Override
		protected void update (float percent) {
			// Plain linear blend with no wrapping: going from 350 to 10 turns back through 340
			// degrees, not forward through 20.
			actor.setRotation(start + (end - start) * percent);
		}
	}
	
	public static RotateToAction rotateTo (float rotation, float duration, Interpolation interpolation) {
		RotateToAction action = Actions.action(RotateToAction.class);
		action.setRotation(rotation);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
	
	public static class ScaleToAction extends TimeAction {
		private float endX, endY;
		private float startX, startY;

		@Override
		protected void begin () {
			startX = actor.getScaleX();
			startY = actor.getScaleY();
		}

		public float getX () {
			return endX;
		}

		public float getY () {
			return endY;
		}

		public void setScale (float scale) {
			endX = scale;
			endY = scale;
		}

		public void setScale (float x, float y) {
			endX = x;
			endY = y;
		}

		public void setX (float x) {
			endX = x;
		}

		public void setY (float y) {
			endY = y;
		}

		@Override
		protected void update (float percent) {
			actor.setScale(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
		}

	}
	
	public static ScaleToAction scaleTo (float x, float y, float duration, Interpolation interpolation) {
		ScaleToAction action = Actions.action(ScaleToAction.class);
		action.setScale(x, y);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
	
	public static class SpeedSpinAction extends TimeAction{
		private float endX,endY,degree,endDegree,startDegree,startX,startY,offset=50f;
		private float startRadius,radius,omega,speed;
		
		@Override
		protected void begin() {
			startX=actor.getX();
			startY=actor.getY();
			startDegree=MathUtils.radiansToDegrees*MathUtils.atan2(startY-endY,startX-endX);
			//半径
			startRadius=(float) Math.sqrt(Math.pow(startX - endX, 2) + Math.pow(startY - endY, 2));;
			
			// Spirals inward toward a ring of radius offset (50) around the end point. Duration is
			// the radial distance to cover divided by speed, and the sweep is omega times that
			// duration. E.g. a start 250 away with speed 100 and omega 90 covers 200, so duration
			// is 2 and the sweep is 180 degrees. A start within 50 of the point gives zero
			// duration and zero sweep.
			float diRadius=startRadius-offset;
			diRadius=Math.max(0, diRadius);
			// Replaces any duration set earlier; speedSpin sets none.
			setDuration(diRadius/speed);
			endDegree=diRadius*omega/speed;;
		}

		public void setPosition(float x, float y) {
			endX=x;
			endY=y;
		}

		@Override
		protected void update(float percent) {
			// The radius shrinks linearly from startRadius to offset, so the actor stops 50 units
			// from the point, not on it.
			radius=offset+(1-percent)*(startRadius-offset);
			degree=startDegree+endDegree*percent;
			//角度
			float x=endX+radius*MathUtils.cosDeg(degree);
			float y=endY+radius*MathUtils.sinDeg(degree);
			actor.setPosition(x, y);
		}
	}
	
	public static SpeedSpinAction speedSpin(float x, float y, float omega, float speed, Interpolation interpolation){
		SpeedSpinAction action = Actions.action(SpeedSpinAction.class);
		action.setPosition(x, y);
		action.speed=speed;
		action.omega=omega;;
		action.setInterpolation(interpolation);
		return action;
	}
	
	public static class SpinAction extends TimeAction{
		private float endX,endY,degree,endDegree,startDegree,startX,startY,radius,startRadius;
		
		@Override
		protected void begin() {
			startX=actor.getX();
			startY=actor.getY();
			startDegree=MathUtils.radiansToDegrees*MathUtils.atan2(startY-endY,startX-endX);
			//半径
			startRadius=(float) Math.sqrt(Math.pow(startX - endX, 2) + Math.pow(startY - endY, 2));;
		}

		public void setPosition(float x, float y, float d) {
			endX=x;
			endY=y;
			endDegree=d;
		}

		@Override
		protected void update(float percent) {
			// The radius falls linearly to 0 while the angle turns by endDegree around the end
			// point, so the actor spirals in and finishes exactly on it.
			radius=startRadius*(1-percent);
			degree=startDegree+endDegree*percent;
			//角度
			float x=endX+radius*MathUtils.cosDeg(degree);
			float y=endY+radius*MathUtils.sinDeg(degree);
			actor.setPosition(x, y);
		}
	}
	
	public static SpinAction spin(float x, float y, float degree, float duration, Interpolation interpolation){
		SpinAction action = Actions.action(SpinAction.class);
		action.setPosition(x, y, degree);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	public static class StageMoveByAction extends RelativeTemporalAction {
		private float amountX, amountY;

		public float getAmountX() {
			return amountX;
		}

		public float getAmountY() {
			return amountY;
		}

		public void setAmount(float x, float y) {
			amountX = x;
			amountY = y;
		}

		public void setAmountX(float x) {
			amountX = x;
		}

		public void setAmountY(float y) {
			amountY = y;
		}

		@Override
		protected void updateRelative(float percentDelta) {
			// percentDelta is the change in percent since the previous update, so the shifts add
			// up to amountX over the run.
			GameControl.getControl().translate(amountX * percentDelta);
		}
	}

	/** Moves the game view horizontally by a relative amount; y is stored but not applied. */
	public static StageMoveByAction stageMoveBy(float x, float y) {
		// A duration of 0 applies the whole shift on the first act.
		return stageMoveBy(x, y, 0, null);
	}

	/** Moves the game view horizontally by a relative amount over time; y is stored but not applied. */
	public static StageMoveByAction stageMoveBy(float x, float y, float duration) {
		return stageMoveBy(x, y, duration, null);
	}

	/** Moves the game view horizontally by a relative amount over time; y is stored but not applied.
	 * @param interpolation May be null. */
	public static StageMoveByAction stageMoveBy(float x, float y, float duration, Interpolation interpolation) {
		StageMoveByAction action = Actions.action(StageMoveByAction.class);
		action.setAmount(x, y);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
	
	public static class StageScaleToAction extends TimeAction{
		private float start,end;//开始的缩放比例，结束的缩放比例
		
		@Override
		protected void begin() {
			// 得到初始的缩放比例
			start=GameStage.getZoom();
		}

		public float getEnd(){
			return end;
		}

		public void setToScale(float a){
			end=a;
		}

		@Override
		protected void update(float percent){
			// 当前缩放等于(开始的缩放 + (结束的缩放 - 开始的缩放)*比例)
			GameStage.setZoom(start + (end - start) * percent);
		}
	}
	
	/** Zooms the stage to the given scale over time. */
	public static StageScaleToAction stageScale(float x, float duration, Interpolation interpolation){
		StageScaleToAction action = Actions.action(StageScaleToAction.class);
		action.setToScale(x);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
}
