/*
 * Base scene2d Group for panels that hold presenters and a close callback. Removing the group
 * calls remove on each registered presenter and then empties the list.
 */
package com.norsatia.gameLogic.ui.mvp;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

public abstract class UIGroup extends Group{
	protected abstract void refresh();
	private Array<IPresenter<?>> allPresenter = new Array<IPresenter<?>>(1);
	public void addPresenters(IPresenter<?> presenter){
		allPresenter.add(presenter);
	}
	private Runnable close;
	public void setClose(Runnable close)
	{
		this.close = close;
	}
	/**
	 * The callback runs at most once per setClose, because it is cleared after running.
	 */
	protected void close(){
		if(this.close != null){
			this.close.run();
		}
		this.close = null;
	}
	@Override
	public boolean remove() {
		for(IPresenter<?> p : allPresenter){
			if(p != null){
				p.remove();
			}
		}
		allPresenter.clear();
		return super.remove();
	}
}
