package com.norsatia.gameLogic.ui.mvp;

/**
 * View: the presenter builds it through create() and shows or hides it.
 */
public interface IUI {
	void create();
	void show();
	void visible(boolean visible);
}
