/*
 * Looks up the Lotuseed class by name at runtime and calls its static onEvent with the id,
 * printing any failure.
 */
package com.norsatia.gameLogic.scene;

import java.lang.reflect.Method;

public class LotuseedUtil {
	public static void setLotuseed(String id) {
		try {
			Method method = Class.forName("com.lotuseed.android.Lotuseed").getMethod("onEvent", String.class);
			method.invoke(null, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
