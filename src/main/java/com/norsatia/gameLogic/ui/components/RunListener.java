package com.norsatia.gameLogic.ui.components;

/**
 * Callbacks of the expandable activity menu: the open animation ended, the close animation
 * ended, and a request to toggle.
 */
public interface RunListener {
	void startOver();
	void endOver();
	void onAndOff();
}
