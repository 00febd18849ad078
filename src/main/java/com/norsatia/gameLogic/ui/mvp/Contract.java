/*
 * Pairs each panel's view interface with its presenter. Presenters extend IPresenter typed on
 * their view, views extend IUI, and a presenter pushes data into its view through these callbacks.
 * There are four pairs: role, skill, experience book and lock.
 */
package com.norsatia.gameLogic.ui.mvp;

import com.norsatia.gameLogic.data.AlienData;
import com.norsatia.gameLogic.data.ExpBook;
import com.norsatia.gameLogic.data.LockData;
import com.norsatia.gameLogic.data.SkillData;

public interface Contract {
	//主要用于role变形(职业切换)时
	public interface IRoleView extends IUI{
		/**
		 * 
		 * @param alienData:数据 
		 */
		void onShowView(AlienData alienData);
	}
	/**
	 * ISkillView extends IRoleView, so a skill view must also take onShowView, which
	 * SkillPresenter.transform calls.
	 */
	public interface ISkillView extends IRoleView{
		void onShowSkill(int index,SkillData skillData, int level);
		void upSuccess();
	}
	public interface ISkillPresenter extends IPresenter<ISkillView>{
		void transform(int alienId);
		void show(final int alienId, final int index);
		void up(final int id, final int index);
	}
	public interface IRolePresenter extends IPresenter<IRoleView>{
		void transform(int id );
		void oneKeyUp(int id);
		void up(int id);
		void skillUp(int id);
	}
	//经验书
	public interface IBookView extends IUI{
		//显示进度条:==显示经验图标
		void upExp(int exp, int maxE);
		//显示升级动画
		void up(int lastLevel, int currentLevel, int upHp, int upAttack, int upDefence,
				int lastFighting, int nowFighting);
		//显示要更新的经验书数量
		void onShowBook(int index ,ExpBook expBook);
		/**
		 * BookPersenter calls this on initBook and again only after a level rise.
		 */
		void upLevel(int level);
		/**
		 * Receives the slot index when that book has no copies and diamonds are below its price.
		 */
		void buyDiamond(int index);
	}
	public interface IBookPersenter extends IPresenter<IBookView>{
		void initBook(int alienId);
		void use(final int alienId, int bookIndex);
	}
	public interface ILockView extends IUI{
		void onCreateView(LockData lockData);
		void onUpdateView(LockData lockData);
		/**
		 * LockPresenter passes the grid and index read right after charging, before any unlock.
		 * isUp marks a grid change.
		 */
		void onCurrentSpot(int grid, int index, LockData lockData, boolean isUp);
		void unLock(int grid, LockData lockData);
	}
	public interface ILockPersenter extends IPresenter<ILockView>{
		void updateView();
		void charged(int grid);
	}
}
