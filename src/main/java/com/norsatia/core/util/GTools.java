/*
 * Small stateless helpers for colors and string splitting.
 */
package com.norsatia.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

public class GTools {

	/** 0xRRGGBBAA 转成颜色。 */
	public static Color getColor(int rgba8888) {
		return new Color(rgba8888);
	}

	/** 按 separator 切分，保留空段。 */
	public static String[] splitString(String str, String separator) {
		Array<String> parts = new Array<String>(String.class);
		int start = 0;
		int index;
		// Example: "a,,b" with "," gives "a", "", "b", and a trailing separator adds a final empty
		// string.
		while ((index = str.indexOf(separator, start)) >= 0) {
			parts.add(str.substring(start, index));
			start = index + separator.length();
		}
		parts.add(str.substring(start));
		return parts.toArray();
	}
}
