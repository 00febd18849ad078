package com.norsatia.gameLogic.constant;

/**
 * A job told when something starts and when it ends, with a value of each moment.
 */
public interface GRunnable<T>
{
	void start(T t);

	void end(T t);
}
