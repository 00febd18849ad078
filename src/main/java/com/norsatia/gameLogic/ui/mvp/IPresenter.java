package com.norsatia.gameLogic.ui.mvp;

/**
 * Presenter: init stores the view and builds it; remove runs when the view's UIGroup is removed.
 */
public interface IPresenter<V extends IUI> {
	void init(V view);
	void remove();
}
