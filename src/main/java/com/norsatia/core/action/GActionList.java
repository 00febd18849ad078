/*
 * Turns a text command into a libGDX action. parseAction takes a name in order[0] and
 * comma-separated arguments in order[1], and stores the split arguments in a shared static array
 * that the typed getters index into. Because that array is static, the getters see the arguments
 * of the most recent parseAction call.
 */
package com.norsatia.core.action;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.norsatia.core.util.GTools;

/**
 * 自制Action的结构生成
 */
public class GActionList {
	private static String[] curOrder;

	//平滑函数列表
	public static Interpolation[] list= {null,
		Interpolation.linear,
		Interpolation.fade,
		
		Interpolation.pow2,
		Interpolation.pow2In,
		Interpolation.pow2Out,
		
		Interpolation.pow3,
		Interpolation.pow3In,
		Interpolation.pow3Out,
		
		Interpolation.pow4,
		Interpolation.pow4In,
		Interpolation.pow4Out,
		
		Interpolation.pow5,
		Interpolation.pow5In,
		Interpolation.pow5Out,
		
		Interpolation.sine,
		Interpolation.sineIn,
		Interpolation.sineOut,
		
		Interpolation.exp10,
		Interpolation.exp10In,
		Interpolation.exp10Out,
		
		Interpolation.exp5,
		Interpolation.exp5In,
		Interpolation.exp5Out,
		
		Interpolation.circle,
		Interpolation.circleIn,
		Interpolation.circleOut,
		
		Interpolation.elastic,
		Interpolation.elasticIn,
		Interpolation.elasticOut,
		
		Interpolation.swing,
		Interpolation.swingIn,
		Interpolation.swingOut,
		
		Interpolation.bounce,
		Interpolation.bounceIn,
		Interpolation.bounceOut
	};


	/**
	 * "0" gives true and "1" gives false; any other text goes to Boolean.parseBoolean, which is
	 * true only for "true" in any letter case.
	 */
	public static boolean getBool(int index){
		String string=curOrder[index];
		return string.equals("0")?true:string.equals("1")?false:
			Boolean.parseBoolean(string);
	}

	/**
	 * A negative number gives white and zero or more gives red; non-numeric text throws
	 * NumberFormatException.
	 */
	public static Color getColor(int index){
		int a=Integer.parseInt(curOrder[index]);
		return a<0?Color.WHITE:Color.RED;
	}
	
	private static float getFloat(int index){
		return Float.parseFloat(curOrder[index]);
	}
	
	public static int getInt(int index){
		return Integer.parseInt(curOrder[index]);
	}

	private static Interpolation getInterpolation(int index){
		int interpolationID=Integer.parseInt(curOrder[index]);
		// Indexes list, where 0 is null, 1 is linear and 2 is fade; a negative ID also gives null,
		// and an ID past the end throws.
		return interpolationID<0?null:list[interpolationID];
	}

	public static String getString(int index){
		return curOrder[index];
	}

	public static Touchable getTouchable(int index){
		Touchable e=Touchable.enabled,
				d=Touchable.disabled,
				c=Touchable.childrenOnly;
		int i = Integer.parseInt(curOrder[index]);
		// 0 gives enabled, 1 disabled and 2 childrenOnly, and any negative value gives disabled.
		return i<0?Touchable.disabled:new Touchable[]{e,d,c}[i];
	}
	
	public static Action parseAction(String[] order){
		TemporalAction action=null;
		String mark = order[0];
		curOrder=GTools.splitString(order[1], ",");

		// E.g. {"moveTo", "100,50,0.5,2"} yields Actions.moveTo(100, 50, 0.5, fade); a name other
		// than these four returns null.
		if(mark.equals("sizeTo")){
			action= Actions.sizeTo(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
		}else if(mark.equals("sizeBy")){
			action= Actions.sizeBy(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
		}else if(mark.equals("moveTo")){
			action= Actions.moveTo(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
		}else if(mark.equals("moveBy")){
			action= Actions.moveBy(getFloat(0), getFloat(1), getFloat(2), getInterpolation(3));
		}
		
		return action;
	}
}
