/*
 * Declares a one-method callback that receives the object that was clicked.
 */
package com.norsatia.gameLogic.listener;

/**
 * 点击回调，把被点中的对象交回
 */
public interface ClickCallListener<T> {
	void clicked(T selected);
}
