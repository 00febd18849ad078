/*
 * Single-method contract; each implementer handles both stage removal and pool return inside
 * free().
 */
package com.norsatia.core.animation;

/**
 * 可回收的演员：free() 把自己从舞台移走并还给对象池。
 */
public interface Releasable {
	void free();
}
